/*
 * Sorts the URIs of a share intent into image and video path lists, then runs LockConfirmTask in a
 * coroutine. Before a lock, requestPathAccess checks the first selected file's root against the SD
 * card path. If no access is recorded, it shows a KitKat notice or opens the tree picker. The
 * picker answers through onActivityResult with code 42. Only the card root is accepted there, and
 * its persistable permission and tree URI are saved in prefs. Any other answer leads to a dialog
 * that reopens the picker.
 */
package kk.imagelocker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwnerKt;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppHelpers;
import unnamed.DebugFlags;
import unnamed.FolderResolver;
import unnamed.LockConfirmTask;
import unnamed.SdCardHelper;
import unnamed.StorageHelper;

/**
 * Receives images and videos shared from another app and asks for confirmation (LockConfirmTask).
 * Each file is then moved into a hidden ".innogallerylocker" folder under its matching root and
 * recorded in the lockedfiles table (GalleryLockTask).
 */
public class LockFromGalleryActivity extends FolderResolver {

    /**
     * Filled in onCreate. isImageFile matches the raw suffix, so both lower-case and upper-case
     * spellings have to be listed.
     */
    ArrayList<String> imageExtensions = new ArrayList<String>();
    /**
     * isVideoFile lower-cases the suffix first, so only lower-case entries are needed here.
     */
    ArrayList<String> videoExtensions = new ArrayList<String>();
    /**
     * Filled by loadSelectedFiles in the order the intent lists the URIs. One path is added per
     * URI, so a URI shared twice appears twice.
     */
    public ArrayList<String> selectedImages = new ArrayList<String>();
    public ArrayList<String> selectedVideos = new ArrayList<String>();
    /**
     * Set by getPathFromUri when a provider has no DATA column. Nothing in this class resets it,
     * so one such file marks the whole batch.
     */
    public boolean unsupportedFormat;

    /**
     * Read once in onCreate. onActivityResult writes the SD card tree URI and grant flag into it.
     */
    private SharedPreferences prefs;

    /**
     * Returns the URI path when it names an existing file. Otherwise it reads the DATA column
     * through the content resolver. When the provider has no such column, it returns "" and sets
     * unsupportedFormat. An empty path matches neither file type, so it is dropped.
     */
    private String getPathFromUri(Uri uri) {
        // Checking existence first lets a path that is already a real file skip the content
        // resolver query.
        File f = new File(uri.getPath());
        if (f.exists()) {
            return uri.getPath();
        }

        String[] filePath = { MediaStore.Images.Media.DATA };
        // The projection is null, so all columns come back, and the DATA column is then looked up
        // by name. Only the first row is read.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // With no cursor, falls back to the raw URI path, which may not exist on disk.
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePath[0]);

        String filePathStr = "";
        if (columnIndex != -1) {
            filePathStr = cursor.getString(columnIndex);
        } else {
            unsupportedFormat = true;
        }
        cursor.close();
        return filePathStr;
    }

    private boolean isImageFile(String path) {
        boolean isImage = false;
        if (path.contains(".")) {
            // Takes the suffix after the last dot, e.g. "/x/a.b.JPG" gives "JPG". Matching is
            // case-sensitive, so only the exact forms in imageExtensions pass.
            String suffix = path.substring(path.lastIndexOf(".") + 1, path.length());
            if (imageExtensions.contains(suffix)) {
                isImage = true;
            }
        }
        return isImage;
    }

    /**
     * Same suffix rule as isImageFile, but case-insensitive. For example, "/x/CLIP.MP4" gives
     * "MP4", which lower-cases to "mp4" and matches.
     */
    private boolean isVideoFile(String path) {
        boolean isVideo = false;
        if (path.contains(".")) {
            String suffix = path.substring(path.lastIndexOf(".") + 1, path.length());
            if (videoExtensions.contains(suffix.toLowerCase())) {
                isVideo = true;
            }
        }
        return isVideo;
    }

    /**
     * Only the first selected file decides, with images checked before videos (LockConfirmTask).
     * If that file lies on an SD card without granted access, the user is told or asked for
     * access, and no lock starts on this tap; otherwise onAccess starts the lock.
     */
    public void requestPathAccess(String firstSelected, Function0<Object> onAccess) {
        // An empty SD card path means no card is known. Every file then passes straight to
        // onAccess.
        String sdcardPath = StorageHelper.instance.getSdcardPath(this);
        if (sdcardPath.length() > 0) {
            String path = "";
            if (!TextUtils.isEmpty(firstSelected)) {
                // Only the value from getMatchingRoot is compared with the card path. An empty
                // result skips the card check entirely.
                path = getMatchingRoot(firstSelected);
            }

            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith(sdcardPath)) {
                    if (!DebugFlags.hasSdCardAccess(this)) {
                        // ACTION_OPEN_DOCUMENT_TREE exists only from API 21, so exactly KitKat
                        // gets a notice instead of the picker.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            AppHelpers.showAlertDialog(this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg));
                        } else {
                            requestSdCardAccess();
                        }
                        // Returning here means onAccess is not run on this call. The user has to
                        // start the lock again once access is recorded.
                        return;
                    }
                }
            }
        }

        // Reached when there is no card, no matching root, a root outside the card, or card access
        // already recorded.
        onAccess.invoke();
    }

    /** The folder picker for the SD card root; its result comes back to onActivityResult (42). */
    private void requestSdCardAccess() {
        // The picker pauses this screen, and the lock-on-leave flag would close it.
        started = false;
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 42);
    }

    /** The folder a picked tree stands for (SdCardHelper.getUriPath). */
    private String getUriPath(Uri treeUri) {
        return SdCardHelper.getUriPath(this, treeUri);
    }

    /** Makes a folder on the SD card through the granted tree of the card (SdCardHelper.makeDirs). */
    public void createDirectory(File dir) {
        SdCardHelper.makeDirs(this, dir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the SD card folder picker
        if (requestCode == 42) {
            // A cancelled picker, or any other non-OK code, goes to the else branch, which insists
            // on the card and offers the picker again.
            if (resultCode == RESULT_OK) {
                Uri treeUri = data.getData();
                String uriPath = getUriPath(treeUri);
                // Access is kept only when the picked tree is the SD card root itself. Picking
                // another folder asks the user to choose again.
                if (StorageHelper.instance.getSdcardPath(this).equals(uriPath)) {
                    grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Persisting the permission keeps the grant after the app restarts. The tree
                    // URI and a flag are stored in prefs for later use.
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Both prefs writes use commit, so they are stored synchronously before this
                    // method returns.
                    prefs.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
                    prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();

                } else {

                    // Confirming reopens the picker, so this round repeats for every wrong folder
                    // the user picks.
                    AppHelpers.showConfirmDialog(this, getString(R.string.Info), getString(R.string.please_select_only_sdcard),
                            getString(R.string.continue_txt),
                            new Function0<Object>() {

                                @Override
                                public Object invoke() {
                                    requestSdCardAccess();
                                    return Unit.INSTANCE;
                                }

                            });

                }
            } else {
                AppHelpers.showConfirmDialog(this, getString(R.string.Info), getString(R.string.must_select_only_sdcard),
                        getString(R.string.continue_txt),
                        new Function0<Object>() {

                            @Override
                            public Object invoke() {
                                requestSdCardAccess();
                                return Unit.INSTANCE;
                            }

                        });
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_from_gallary_activity);

        prefs = AppHelpers.getPreferences(this);

        // Only these exact spellings count as images. For example, "a.Jpg" or "a.jPEG" are
        // rejected by isImageFile.
        imageExtensions.add("jpg");
        imageExtensions.add("JPG");
        imageExtensions.add("png");
        imageExtensions.add("PNG");
        imageExtensions.add("jpeg");
        imageExtensions.add("JPEG");

        // Compared against the lower-cased file suffix
        videoExtensions.add("mp4");
        videoExtensions.add("3gp");
        videoExtensions.add("flv");
        videoExtensions.add("m4v");
        videoExtensions.add("avi");
        videoExtensions.add("wmv");
        videoExtensions.add("mkv");
        videoExtensions.add("mpeg");
        videoExtensions.add("vob");
        videoExtensions.add("mov");
        videoExtensions.add("mpeg4");
        videoExtensions.add("divx");

        // Reads the selection off the main thread, then asks for confirmation.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> new LockConfirmTask(0, this).run((Continuation) continuation));

    }

    /** Sorts the shared files into selectedImages and selectedVideos (LockConfirmTask, on IO). */
    public void loadSelectedFiles() {

        // The lists are only ever appended to here. Nothing in this class clears them.
        Intent receivedIntent = getIntent();
        Bundle extras = receivedIntent.getExtras();
        String receivedAction = receivedIntent.getAction();

        // A single share carries one EXTRA_STREAM URI, and a multiple share carries a list. Files
        // that are neither image nor video are ignored.
        if (Intent.ACTION_SEND.equals(receivedAction)) {

            Uri fileUri = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A missing stream URI, or a path of neither type, leaves both lists empty.
            if (fileUri != null) {
                String path = getPathFromUri(fileUri);
                if (path != null) {
                    if (isImageFile(path)) {
                        selectedImages.add(path);
                    } else if (isVideoFile(path)) {
                        selectedVideos.add(path);
                    }
                }
            }

        } else if (Intent.ACTION_SEND_MULTIPLE.equals(receivedAction)
                && extras.containsKey(Intent.EXTRA_STREAM)) {

            ArrayList<Uri> imageUris = receivedIntent
                    .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imageUris != null) {
                // Each URI is resolved separately, so one unresolvable entry doesn't stop the
                // rest. It does set unsupportedFormat for the whole batch.
                for (Uri uri : imageUris) {

                    String path = getPathFromUri(uri);
                    if (path != null) {
                        if (isImageFile(path)) {
                            selectedImages.add(path);
                        } else if (isVideoFile(path)) {
                            selectedVideos.add(path);
                        }
                    }

                }
            }

        }

    }

}
