/*
 * A view callback: bindView gets the view, then onOpen and onClose follow.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {

    void bindView(View view);

    void onOpen();

    void onClose();
}
