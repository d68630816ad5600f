/*
 * Static one-line wrappers around menu item shortcut, description, tooltip and icon tint setters,
 * foreground service start, notification builder setup, adaptive icons, scroll factors and billing
 * broadcast receivers. Each method forwards to exactly one platform call and adds no checks, so
 * null or invalid arguments behave as they do in that platform call.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.android.billingclient.api.ProxyBillingActivity;

public abstract class NotificationCompatHelper {
    public static void setAlphabeticShortcutCompat(MenuItem menuItem, char alphaChar, int alphaModifiers) {
        menuItem.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    public static void setNumericShortcutCompat(MenuItem menuItem, char numericChar, int numericModifiers) {
        menuItem.setNumericShortcut(numericChar, numericModifiers);
    }

    public static void setContentDescriptionCompat(MenuItem menuItem, CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    public static void setTooltipTextCompat(MenuItem menuItem, CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }

    public static void setIconTintListCompat(MenuItem menuItem, ColorStateList iconTintList) {
        menuItem.setIconTintList(iconTintList);
    }

    public static void setIconTintModeCompat(MenuItem menuItem, PorterDuff.Mode iconTintMode) {
        menuItem.setIconTintMode(iconTintMode);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * channelId is passed straight to the two-argument Notification.Builder constructor; the
     * channel is neither created nor checked here.
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * These five setters apply fixed values: BADGE_ICON_NONE, GROUP_ALERT_ALL, a null shortcut id,
     * a timeout of 0 milliseconds and null settings text.
     */
    public static void setBadgeIconTypeNone(Notification.Builder builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void setGroupAlertBehaviorAll(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void clearTimeoutAfter(Notification.Builder builder) {
        builder.setTimeoutAfter(0L);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    /**
     * Returns the platform's scaled horizontal factor; the vertical getter below mirrors it.
     */
    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Only senders holding the Play Billing broadcast permission can deliver to this receiver. The
     * null handler makes onReceive run on the main thread, and the flags value 0 is the one
     * difference from the variant below.
     */
    public static Intent registerBillingReceiver(ProxyBillingActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        return activity.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, 0);
    }

    /**
     * Identical to the method above except for the flags value 2.
     */
    public static Intent registerBillingReceiverExported(ProxyBillingActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        return activity.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, 2);
    }
}
