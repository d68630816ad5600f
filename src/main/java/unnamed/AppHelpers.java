/*
 * Static helpers used by the app's activities: they start screens, read a string saved with Java
 * serialization in the private files folder, measure files and media length, ask the media scanner
 * or content resolver to index or remove paths, share URIs through a chooser, show or hide system
 * bars, and build toasts and dialogs. Three static fields hold state shared between calls. One is
 * the last toast, so a new toast cancels it. Another is a SharedPreferences instance created on
 * first use. The third is the last purchase state passed to reportPurchaseState, which isPurchased
 * reads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public abstract class AppHelpers {
    /**
     * The last toast made by showToast, kept so the next call can cancel it, so each new message
     * replaces the old one instead of waiting behind it.
     */
    public static Toast toast;
    /**
     * Null until the first getPreferences call, which fills it.
     */
    public static SharedPreferences preferences;

    public static final void launchActivity(BaseActivity baseActivity, Class<?> cls) {
        // The getClass call throws NullPointerException for a null activity before any intent is
        // built; the other helpers use the same pattern for their arguments.
        baseActivity.getClass();
        baseActivity.startActivity(new Intent(baseActivity, cls));
    }

    /**
     * The context is only null-checked; the answer depends on the device API level alone, with 30
     * being Android 11.
     */
    public static final boolean isBeforeR(Context context) {
        context.getClass();
        return Build.VERSION.SDK_INT < 30;
    }

    public static final boolean isAtLeastR(Context context) {
        context.getClass();
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Returns the String stored in the file data3 under the app's files directory. It returns an
     * empty string when the file is missing or cannot be opened, when it holds something other
     * than a String, or when reading fails in any way.
     */
    public static final String readSavedString(BaseActivity baseActivity) {
        FileInputStream fileInputStream;
        try {
            // Checking for the file first turns a missing file into an empty result without
            // opening a stream.
            if (!new File(baseActivity.getFilesDir() + "/data3").exists()) {
                return "";
            }
            fileInputStream = new FileInputStream(baseActivity.getFilesDir() + "/data3");
        } catch (Exception e) {
            return "";
        }
        try {
            String str;
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                try {
                    Object readObject = objectInputStream.readObject();
                    // A stored null throws here, so it ends as an empty result like any other
                    // failure; a non-String object fails the cast on the next line the same way.
                    readObject.getClass();
                    str = (String) readObject;
                } catch (Throwable th) {
                    // On any failure the open stream is handed to CloseableKt.closeFinally with the throwable, and the
                    // throwable is rethrown to end in the outer catch. On success the object
                    // stream is closed before the file stream.
                    CloseableKt.closeFinally(objectInputStream, th);
                    throw th;
                }
                objectInputStream.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            fileInputStream.close();
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    public static final String formatFileSize(Context context, String str) {
        // File.length gives 0 for a path that does not exist, so a bad path yields the formatted
        // zero size rather than an exception.
        String formatFileSize = Formatter.formatFileSize(context, new File(str).length());
        formatFileSize.getClass();
        return formatFileSize;
    }

    /**
     * Returns the duration formatted by DurationFormatter, or the plain string "0" when any step
     * throws.
     */
    public static String getMediaDuration(Context context, String str) {
        // An empty path falls back to this empty Uri as the data source instead of a file path.
        Uri uri = Uri.EMPTY;
        uri.getClass();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (str.length() > 0) {
                mediaMetadataRetriever.setDataSource(str);
            } else {
                mediaMetadataRetriever.setDataSource(context, uri);
            }
            String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing duration metadata is treated as 0 milliseconds. A value that is not a number
            // makes parseLong throw, and the method then returns "0".
            String extractMetadata2 = extractMetadata == null ? "0" : extractMetadata;
            return DurationFormatter.format(Long.parseLong(extractMetadata2));
        } catch (Exception e) {
            return "0";
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                // the retriever is gone either way
            }
        }
    }

    /**
     * Sends every path in the list to the media scanner in one call, with a null MIME-type array
     * so the scanner infers the types; an empty list does nothing.
     */
    public static final void scanMediaFiles(Context context, List list) {
        context.getClass();
        list.getClass();
        if (!list.isEmpty()) {
            String message = "scanMediaFile - scanList.size " + list.size();
            if (DebugFlags.enabled) {
                // The class at stack frame 3 gives the log tag: the part after the last dot, or
                // the whole name if it has no dot. For example, a.b.Foo logs under Foo.
                String className = Thread.currentThread().getStackTrace()[3].getClassName();
                Log.i(StringsKt.substringAfterLast(className, ".", className), "@@@@@@@@@@@@ ".concat(message));
            }
            MediaScannerConnection.scanFile(context, (String[]) list.toArray(new String[0]), null, new ScanCompletedListener());
        }
    }

    public static void shareUris(AppCompatActivity activity, List list) {
        list.getClass();
        ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(activity);
        intentBuilder.setType("*/*");
        intentBuilder.setChooserTitle(activity.getString(R.string.share));
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Uri uri = (Uri) it.next();
                intentBuilder.addStream(uri);
            }
        }
        // Starting the chooser can throw, for example when a large selection makes the intent too
        // big to send. That failure is shown to the user as a toast instead of being thrown to the
        // caller.
        try {
            Intent chooserIntent = intentBuilder.createChooserIntent();
            activity.startActivity(chooserIntent);
        } catch (Exception e2) {
            String string = activity.getString(R.string.selection_is_too_large_to_share_at_once_);
            string.getClass();
            showToast(activity, string);
        }
    }

    public static final void configureWindowBehavior(BaseActivity baseActivity) {
        // Below API 29 the window is left unchanged. At or above it, the system bars are shown.
        if (Build.VERSION.SDK_INT >= 29) {
            Window window = baseActivity.getWindow();
            View decorView = baseActivity.getWindow().getDecorView();
            new WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.systemBars());
        }
    }

    public static final Spanned fromHtmlText(String str) {
        Spanned fromHtml;
        // From API 24 the legacy mode flag is passed; below that the one-argument Html.fromHtml is
        // used, which takes no flags.
        if (Build.VERSION.SDK_INT >= 24) {
            fromHtml = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            fromHtml = Html.fromHtml(str);
        }
        fromHtml.getClass();
        return fromHtml;
    }

    /**
     * The previous toast is cancelled first, even when the activity is already destroyed. In that
     * case nothing new is shown and null is returned; otherwise the new toast is stored in the
     * static field and returned.
     */
    public static final Toast showToast(AppCompatActivity activity, String str) {
        activity.getClass();
        Toast toast2 = toast;
        if (toast2 != null) {
            toast2.cancel();
        }
        if (activity.isDestroyed()) {
            return null;
        }
        Toast toast3 = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
        toast = toast3;
        toast3.show();
        return toast3;
    }

    /**
     * Resolves the string resource and passes it to showToast, so it cancels and replaces earlier
     * toasts the same way.
     */
    public static final void showToastResource(AppCompatActivity activity, int i) {
        activity.getClass();
        String string = activity.getString(i);
        string.getClass();
        showToast(activity, string);
    }

    /** The premium state the billing refresh reported last: "Success" when bought, else "failed". */
    private static String purchaseState = "failed";

    /**
     * The context is unused; the string overwrites the previous state.
     */
    public static final void reportPurchaseState(Context context, String state) {
        purchaseState = state;
    }

    /**
     * True only when the last reported state equals "Success" exactly; before any report, the
     * default "failed" makes this false.
     */
    public static final boolean isPurchased(Context context) {
        return "Success".equals(purchaseState);
    }

    /**
     * Shows a single OK button with no listener, so tapping it only closes the dialog; a destroyed
     * activity gets no dialog.
     */
    public static final void showAlertDialog(AppCompatActivity activity, String title, String message) {
        if (activity.isDestroyed()) {
            return;
        }
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(activity.getString(R.string.ok), null);
        dialogBuilder.create().show();
    }

    public static final void showAlertDialogWithCallback(AppCompatActivity activity, String title, String message, Function0<Object> callback) {
        if (activity.isDestroyed()) {
            return;
        }
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        // DialogClickListener receives 0 and the callback here, while showConfirmDialog passes 1
        // with its own callback.
        dialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogClickListener(0, callback));
        dialogBuilder.create().show();
    }

    /**
     * The caller-labelled confirm button runs the callback through DialogClickListener; Cancel has
     * no listener and only closes the dialog.
     */
    public static final void showConfirmDialog(AppCompatActivity activity, String title, String message, String confirmLabel, Function0<Object> callback) {
        activity.getClass();
        if (activity.isDestroyed()) {
            return;
        }
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(confirmLabel, new DialogClickListener(1, callback));
        dialogBuilder.setNegativeButton(activity.getString(R.string.cancel), null);
        dialogBuilder.create().show();
    }

    /**
     * Deletes the MediaStore row in the external files table whose _data column equals the path.
     * An empty path is skipped, and any exception is printed and swallowed, so the caller carries
     * on.
     */
    public static final void deleteMediaFile(FolderResolver folderResolver, String str) {
        try {
            if (str.length() > 0) {
                String message = "deleteMediaFile :: ".concat(str);
                if (DebugFlags.enabled) {
                    String className = Thread.currentThread().getStackTrace()[3].getClassName();
                    className.getClass();
                    // This uses the same tag rule as scanMediaFiles: lastIndexOf returns -1 when
                    // there is no dot, so adding 1 starts at 0 and keeps the whole name.
                    String substring = className.substring(className.lastIndexOf(".") + 1);
                    Log.i(substring, "@@@@@@@@@@@@ ".concat(message));
                }
                folderResolver.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{str});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the dpi_indicator string resource to a scale: "1" to "3" give 1, "5" gives 3, and "4"
     * or any other value gives 2.
     */
    public static final int getDpiScale(BaseActivity baseActivity) {
        baseActivity.getClass();
        String string = baseActivity.getResources().getString(R.string.dpi_indicator);
        switch (string) {
            case "1":
            case "2":
            case "3":
                return 1;
            case "4":
            default:
                return 2;
            case "5":
                return 3;
        }
    }

    /**
     * Opens the private preferences file "kk" once and caches it; later calls return the cached
     * instance whatever context they pass.
     */
    public static final SharedPreferences getPreferences(Context context) {
        context.getClass();
        if (preferences == null) {
            if (DebugFlags.enabled) {
                String className = Thread.currentThread().getStackTrace()[3].getClassName();
                Log.i(StringsKt.substringAfterLast(className, ".", className), "@@@@@@@@@@@@ ".concat("preference null, create first time"));
            }
            preferences = context.getSharedPreferences("kk", Context.MODE_PRIVATE);
        }
        SharedPreferences sharedPreferences = preferences;
        sharedPreferences.getClass();
        return sharedPreferences;
    }

    public static final void applyLightStatusBar(BaseActivity baseActivity) {
        // Same API gate as configureWindowBehavior; the system bars are hidden and come back
        // for a while on a swipe.
        if (Build.VERSION.SDK_INT >= 29) {
            Window window = baseActivity.getWindow();
            View decorView = baseActivity.getWindow().getDecorView();
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * Compares the current display width and height in pixels; a square display counts as portrait
     * because the test is strict.
     */
    public static final boolean isLandscape(BaseActivity baseActivity) {
        baseActivity.getClass();
        return baseActivity.getResources().getDisplayMetrics().widthPixels > baseActivity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True only when there is an active network whose capabilities list Wi-Fi, cellular, Ethernet
     * or Bluetooth transport; a missing network, missing capabilities or any other transport gives
     * false.
     */
    public static final boolean isNetworkAvailable(AppCompatActivity activity) {
        activity.getClass();
        Object systemService = activity.getSystemService("connectivity");
        // A null from getSystemService throws here rather than returning false.
        systemService.getClass();
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return false;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return true;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return true;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return true;
        }
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
    }
}
