/*
 * A media-scanner completion listener whose callback does nothing with the result.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** The listener AppHelpers.scanMediaFiles hands to the scanner; nothing waits on a scan. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * uri may be null when a scan fails; neither argument is read.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
