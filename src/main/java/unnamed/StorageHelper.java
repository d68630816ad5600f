/*
 * Finds the root of the device's shared storage and of a removable SD card, caches both in static
 * fields, and starts the system folder picker on the card. getInternalPath and getSdcardPath are
 * synchronized lazy getters: the first call computes the value (computeInternalPath, or
 * findRemovableSdcardPath and then detectSdcardPath), and later calls return the cached string.
 * getStorageRoots builds its list from those two getters. getExternalFilesDirUri turns the card
 * path into a documents-provider root URI, which startOpenDocumentTree passes as the picker's
 * starting folder. showSdcardAccessDialog shows an explanation dialog whose OK button calls
 * startOpenDocumentTree.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StorageHelper {

    /**
     * Shared instance that the OK button lambda in showSdcardAccessDialog uses to reach
     * startOpenDocumentTree.
     */
    public static final StorageHelper instance = new StorageHelper();

    /**
     * Cache for getInternalPath; an empty string means it has not been computed yet.
     */
    public static String internalPath = "";
    /**
     * Cache for getSdcardPath: empty means not computed yet, "empty" means detection ran and found
     * no card.
     */
    public static String sdcardPath = "";

    /**
     * Filled on the first getStorageRoots call and returned as the same object afterwards, so any
     * change a caller makes alters the cache.
     */
    public static final ArrayList storageRoots = new ArrayList<>();

    /**
     * Lowercase paths compared against each lowercased candidate in detectSdcardPath; a candidate
     * found here is passed over in the fallback step.
     */
    public static final ArrayList knownSdcardPaths = CollectionsKt.arrayListOf(new String[]{"/storage/sdcard1",
            "/storage/extsdcard", "/storage/sdcard0/external_sdcard", "/mnt/extsdcard", "/mnt/sdcard/external_sd",
            "/mnt/external_sd", "/mnt/media_rw/sdcard1", "/removable/microsd", "/mnt/emmc", "/storage/external_sd",
            "/storage/ext_sd", "/storage/removable/sdcard1", "/data/sdext", "/data/sdext2", "/data/sdext3",
            "/data/sdext4", "/sdcard1", "/sdcard2", "/storage/usbdisk0", "/storage/usbdisk1", "/storage/usbdisk2"});

    public StorageHelper() {
    }

    /**
     * Derives the volume id from the card path: "/storage/1A2B-3C4D" splits into "", "storage",
     * "1A2B-3C4D", so the id is element 2. When no card was found the path is "", which gives one
     * piece and a null return; any exception is logged and also yields null.
     */
    public final Uri getExternalFilesDirUri(BaseActivity activity) {
        try {
            String path = getSdcardPath(activity);
            // Splits by hand so the leading empty piece before the first slash is kept; that piece
            // is why the id sits at index 2 and not 1.
            Matcher matcher = Pattern.compile("/").matcher(path);
            Collection segments;
            if (!matcher.find()) {
                segments = CollectionsKt.listOf(path.toString());
            } else {
                ArrayList<String> pieces = new ArrayList<>(10);
                int start = 0;
                do {
                    pieces.add(path.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                pieces.add(path.subSequence(start, path.length()).toString());
                segments = pieces;
            }

            String[] parts = (String[]) segments.toArray(new String[0]);
            // Fewer than three pieces means there is no segment after "/storage", e.g. "" or
            // "/storage".
            if (parts.length < 3) {
                String message = "Could not extract volumeId from app's private files path '" + path + "'";
                if (DebugFlags.enabled) {
                    // Stack frame 3 is taken as the caller, and the text after its last dot
                    // becomes the log tag.
                    String className = Thread.currentThread().getStackTrace()[3].getClassName();
                    Log.i(className.substring(className.lastIndexOf(".") + 1),
                            "@@@@@@@@@@@@ ".concat(message));
                }
                return null;
            }

            String volumeId = parts[2];
            String message = "volumeId :: " + volumeId;
            if (DebugFlags.enabled) {
                String className = Thread.currentThread().getStackTrace()[3].getClassName();
                Log.i(className.substring(className.lastIndexOf(".") + 1),
                        "@@@@@@@@@@@@ ".concat(message));
            }
            // Builds a root URI in Android's external storage documents provider for that volume,
            // which the folder picker can use as its starting location.
            return DocumentsContract.buildRootUri("com.android.externalstorage.documents", volumeId);
        } catch (Exception e) {
            Log.w("TAG", "getExternalFilesDirUri exception", e);
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls compute the path once and publish it once.
     */
    public final synchronized String getInternalPath(Context context) {
        if (internalPath.length() == 0) {
            internalPath = computeInternalPath(context);
        }

        return internalPath;
    }

    /**
     * Takes the app's own files dir, e.g. "/storage/emulated/0/Android/data/<pkg>/files/external",
     * and cuts it before "/Android/data", giving "/storage/emulated/0". If the dir is null or the
     * marker is missing or at index 0, it falls back to Environment.getExternalStorageDirectory.
     */
    public static String computeInternalPath(Context context) {
        if (DebugFlags.enabled) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            Log.i(StringsKt.substringAfterLast(className, ".", className), "@@@@@@@@@@@@ ".concat("bringInternalPath"));
        }

        File file = context.getExternalFilesDir("external");
        String path = "";
        if (file != null) {
            int index = file.getAbsolutePath().lastIndexOf("/Android/data");
            if (index > 0) {
                String root = file.getAbsolutePath().substring(0, index);
                // Passing the prefix through File normalises separators, such as a doubled slash.
                path = new File(root).getPath();
            }
        }

        if (path.length() == 0) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }

    /**
     * Checks each per-volume app files dir. The first non-null one that differs from the primary
     * dir is cut before "/Android/data" and returned as the card root. If there is none, it
     * returns "", which lets getSdcardPath try detectSdcardPath.
     */
    public static String findRemovableSdcardPath(Context context) {
        if (DebugFlags.enabled) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            Log.i(StringsKt.substringAfterLast(className, ".", className),
                    "@@@@@@@@@@@@ ".concat("bringSdcardPath method 1"));
        }

        File[] sdFiles = context.getExternalFilesDirs("external");
        for (File sdFile : sdFiles) {
            if (sdFile != null && !sdFile.equals(context.getExternalFilesDir("external"))) {
                int index = sdFile.getAbsolutePath().lastIndexOf("/Android/data");
                if (index >= 0) {
                    String root = sdFile.getAbsolutePath().substring(0, index);
                    return new File(root).getPath();
                }
                // A dir without the marker is only logged, and the loop goes on to the next
                // volume.
                Log.w("asd", "Unexpected external file dir: " + sdFile.getAbsolutePath());
            }
        }
        return "";
    }

    /**
     * Gathers candidate roots from environment variables and app dirs, strips trailing slashes,
     * and drops the primary storage. It then picks, in order: the first "/storage/XXXX-XXXX"
     * candidate; else the first one not in knownSdcardPaths; else /storage/sdcard1 if it exists;
     * else the last remaining candidate; else a volume-named entry found under /storage.
     */
    public static String detectSdcardPath(Context context) {
        if (DebugFlags.enabled) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            Log.i(StringsKt.substringAfterLast(className, ".", className),
                    "@@@@@@@@@@@@ ".concat("getSDCardPath method 2"));
        }

        // A HashSet removes duplicate candidates, but its iteration order is unspecified, so
        // "first" in the later steps depends on hash order.
        HashSet<String> candidates = new HashSet<>();
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        String emulatedTarget = System.getenv("EMULATED_STORAGE_TARGET");
        // Without EMULATED_STORAGE_TARGET, the candidates come from every non-null app files dir,
        // one per mounted volume.
        if (TextUtils.isEmpty(emulatedTarget)) {
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            List drives = ArraysKt.filterNotNull(externalFilesDirs);
            ArrayList<String> drivePaths = new ArrayList<>(drives.size());
            for (Object drive : drives) {
                drivePaths.add(((File) drive).getAbsolutePath());
            }
            for (String drivePath : drivePaths) {
                // The prefix keeps the slash before "Android/data", so
                // "/storage/1A2B-3C4D/Android/data/..." gives "/storage/1A2B-3C4D/". The trimEnd
                // pass below handles the slash.
                candidates.add(drivePath.substring(0, drivePath.indexOf("Android/data")));
            }
        } else {
            // With an emulated target, the last segment of the primary dir is kept only if it is
            // numeric: "/storage/emulated/0" gives target + "/0", while a name like "sdcard" gives
            // the target alone.
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String[] segments = Pattern.compile("/").split(absolutePath);
            String lastSegment = segments[segments.length - 1];
            try {
                Integer.valueOf(lastSegment);
            } catch (NumberFormatException e) {
                lastSegment = "";
            }
            if (TextUtils.isEmpty(lastSegment)) {
                candidates.add(emulatedTarget);
            } else {
                candidates.add(emulatedTarget + File.separator + lastSegment);
            }
        }

        // SECONDARY_STORAGE holds several roots joined by File.pathSeparator; the manual split
        // keeps the empty pieces, and the block below trims only the trailing ones.
        if (!TextUtils.isEmpty(secondaryStorage)) {
            Matcher matcher = Pattern.compile(File.pathSeparator).matcher(secondaryStorage);
            List parts;
            if (!matcher.find()) {
                parts = CollectionsKt.listOf(secondaryStorage.toString());
            } else {
                ArrayList<String> pieces = new ArrayList<>(10);
                int start = 0;
                do {
                    pieces.add(secondaryStorage.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                pieces.add(secondaryStorage.subSequence(start, secondaryStorage.length()).toString());
                parts = pieces;
            }

            // drop trailing empty entries
            Collection secondaryPaths = Collections.EMPTY_LIST;
            // Scans from the end for the last non-empty entry and keeps everything up to it.
            // "/a::/b:" splits into "/a", "", "/b", "", and keeps the first three. count is always
            // at least 1 here, and an all-empty list stays EMPTY_LIST.
            if (!parts.isEmpty()) {
                ListIterator iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() == 0) {
                        continue;
                    }
                    int count = iterator.nextIndex() + 1;
                    if (count >= 0) {
                        if (count == 0) {
                            break;
                        }
                        if (count >= parts.size()) {
                            secondaryPaths = CollectionsKt.toList(parts);
                            break;
                        }
                        if (count == 1) {
                            secondaryPaths = CollectionsKt.listOf(CollectionsKt.first(parts));
                            break;
                        }
                        ArrayList kept = new ArrayList<>(count);
                        Iterator partIterator = parts.iterator();
                        int taken = 0;
                        while (partIterator.hasNext()) {
                            kept.add(partIterator.next());
                            if (++taken == count) {
                                break;
                            }
                        }
                        secondaryPaths = kept;
                        break;
                    }
                    throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
                }
            }

            String[] secondaryArray = (String[]) secondaryPaths.toArray(new String[0]);
            Collections.addAll(candidates, Arrays.copyOf(secondaryArray, secondaryArray.length));
        }

        ArrayList<String> trimmed = new ArrayList<>(candidates.size());
        // Every candidate goes through trimEnd with '/'. The primary path gets the same
        // treatment, so the equality test below compares both in one form.
        for (String candidate : candidates) {
            trimmed.add(StringsKt.trimEnd(candidate, '/'));
        }
        String[] trimmedArray = trimmed.toArray(new String[0]);

        ArrayList<String> external = new ArrayList<>();
        // The primary path is re-derived for every candidate. A candidate is dropped if it equals
        // that path or starts with "/storage/emulated/0". An empty entry kept from
        // SECONDARY_STORAGE passes this filter.
        for (String path : trimmedArray) {
            String primaryPath;
            if (new File("/storage/emulated/0").exists()) {
                primaryPath = "/storage/emulated/0";
            } else {
                primaryPath = StringsKt.trimEnd(Environment.getExternalStorageDirectory().getAbsolutePath(), '/');
            }
            if (!Intrinsics.areEqual(path, primaryPath) && !path.startsWith("/storage/emulated/0")) {
                external.add(path);
            }
        }

        // Matches volume-id style roots such as "/storage/1A2B-3C4D", which take precedence over
        // all other candidates.
        Pattern volumePattern = Pattern.compile("^/storage/[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$");
        String result = null;
        for (String path : external) {
            if (volumePattern.matcher(path).matches()) {
                result = path;
                break;
            }
        }

        if (result == null) {
            String fallback = null;
            for (String path : external) {
                // A candidate whose lowercase form is in knownSdcardPaths is skipped here. An
                // empty candidate can be chosen, and the next step then treats it as no result.
                if (!knownSdcardPaths.contains(path.toLowerCase(Locale.ROOT))) {
                    fallback = path;
                    break;
                }
            }
            result = fallback;
            if (result == null) {
                result = "";
            }
        }

        // With no usable result, an existing /storage/sdcard1 is returned at once. Otherwise the
        // last filtered candidate is used, even one skipped above.
        if (StringsKt.trimEnd(result, '/').length() == 0) {
            File sdcardFile = new File("/storage/sdcard1");
            if (sdcardFile.exists()) {
                return sdcardFile.getAbsolutePath();
            }
            String last = (String) CollectionsKt.lastOrNull(external);
            result = last != null ? last : "";
        }

        // Last resort: each entry of /storage is checked, and since the loop never breaks, the
        // last volume-named entry in listFiles order wins.
        if (result.length() == 0) {
            Pattern volumeName = Pattern.compile("^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$");
            try {
                File[] files = new File("/storage").listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (volumeName.matcher(file.getName()).matches()) {
                            result = "/storage/" + file.getName();
                        }
                    }
                }
            } catch (Exception ex) {
                // unreadable /storage leaves the path empty
            }
        }

        return StringsKt.trimEnd(result, '/');
    }

    /**
     * Built only once: the internal path always goes first, and the card path is added only when
     * getSdcardPath finds one. The local sdcardPath shadows the static field of the same name.
     */
    public final synchronized ArrayList getStorageRoots(Context context) {
        if (storageRoots.isEmpty()) {
            if (DebugFlags.enabled) {
                String className = Thread.currentThread().getStackTrace()[3].getClassName();
                Log.i(className.substring(className.lastIndexOf(".") + 1),
                        "@@@@@@@@@@@@ ".concat("getStorageRoots call first time"));
            }

            storageRoots.add(getInternalPath(context));
            String sdcardPath = getSdcardPath(context);
            if (sdcardPath.length() > 0) {
                storageRoots.add(sdcardPath);
            }
        }

        return storageRoots;
    }

    /**
     * Builds the explanation dialog from sdcard_access_layout. OK opens the folder picker through
     * startOpenDocumentTree with the caller's callback, and cancel just closes the dialog.
     */
    public static void showSdcardAccessDialog(BaseActivity act, ResultCallback callback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(act, 0);
        builder.setPositiveButton(R.string.ok, (d, which) -> instance.startOpenDocumentTree(act, callback));
        // Any button click dismisses the dialog, so cancel needs no listener of its own.
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        View view = act.getLayoutInflater().inflate(R.layout.sdcard_access_layout, null);

        // The title feature is removed before the view is set and the dialog is shown, because
        // window features must be requested before the dialog's content is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(view);
        dialog.setOnShowListener(new SdcardDialogShowListener(dialog, act));
        dialog.show();
    }

    /**
     * Tries the per-volume app dirs first and the heuristic scan second. It stores "empty" when
     * both fail and returns "" both for that marker and for an empty cache. Nothing in this class
     * clears the cache, so the result stays fixed for the life of the process.
     */
    public final synchronized String getSdcardPath(Context context) {
        if (sdcardPath.length() == 0) {
            if ((sdcardPath = findRemovableSdcardPath(context)).length() == 0) {
                sdcardPath = detectSdcardPath(context);
            }

            // "empty" records that no card was found, so detection is not repeated
            if (sdcardPath.length() == 0) {
                sdcardPath = "empty";
            }
        }

        return sdcardPath.length() == 0 || Intrinsics.areEqual(sdcardPath, "empty") ? "" : sdcardPath;
    }

    /**
     * Requests a folder tree from the system picker and hands the intent and callback to
     * activity.launchForResult.
     */
    public final void startOpenDocumentTree(BaseActivity activity, ResultCallback callback) {
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // On API 26 and up, the card's root URI is offered as the starting folder, and
            // local-only is set only together with it. If no card URI can be built, the picker
            // opens with its default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri externalStoreUri = getExternalFilesDirUri(activity);
                if (externalStoreUri != null) {
                    intent.putExtra("android.provider.extra.INITIAL_URI", externalStoreUri);
                    intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                }
            }

            activity.launchForResult(intent, callback);
        } catch (Exception exception) {
            AppHelpers.showAlertDialog(activity, "Sorry", "Some problems are there, It happens in only few devices.");
        }
    }
}
