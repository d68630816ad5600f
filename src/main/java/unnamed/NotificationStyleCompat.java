/*
 * Static helpers that each forward one call to a Notification.BigPictureStyle instance, so callers
 * can set the big-picture icon, its content description, and whether the picture stays shown when
 * the notification is collapsed.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class NotificationStyleCompat
{
    public static void setBigPicture(final Notification.BigPictureStyle bigPictureStyle, final Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }

    public static void setContentDescription(final Notification.BigPictureStyle bigPictureStyle, final CharSequence contentDescription) {
        bigPictureStyle.setContentDescription(contentDescription);
    }

    public static void setShowBigPictureWhenCollapsed(final Notification.BigPictureStyle bigPictureStyle, final boolean showWhenCollapsed) {
        bigPictureStyle.showBigPictureWhenCollapsed(showWhenCollapsed);
    }
}
