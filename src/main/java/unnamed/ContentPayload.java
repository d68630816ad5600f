/*
 * Read-only view of content given to a view: its clip, flags and source, plus conversion to the
 * platform's ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    int getFlags();

    ClipData getClip();

    ContentInfo toContentInfo();

    int getSource();
}
