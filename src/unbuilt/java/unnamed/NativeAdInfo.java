/*
 * Binder interface that exposes a native ad's text, rating, images, icon, logo, media and video
 * controller, and records an impression with a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface NativeAdInfo extends IInterface {
    List getAssets();

    void recordImpression(Bundle extras);

    q51 getAdChoicesContent();

    String getCallToAction();

    String getAdvertiser();

    double getStarRating();

    qy4 getVideoController();

    String getHeadline();

    String getBody();

    c05 getMediaContent();

    o54 getIcon();

    String getPrice();

    k54 getLogo();

    List getImages();

    q51 getMediaView();

    String getStore();
}
