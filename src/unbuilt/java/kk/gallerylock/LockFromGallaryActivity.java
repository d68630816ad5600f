package kk.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import inno.gallerylocker.R;

import java.io.File;
import java.util.ArrayList;

import kk.dialog.DialogUtils;
import kk.commonutils.DatabaseHelper;
import kk.commonutils.FileUtils;
import kk.commonutils.FileUtils2;
import kk.commonutils.StorageUtils;
import kk.commonutils.UriUtils;
import kk.commonutils.VersionUtils;
import kk.image.utils.ImageUtils;

/**
 * Receives images and videos shared from another app and asks for confirmation. Each file is then
 * moved into a hidden ".innogallerylocker" folder under its matching root and recorded in the
 * lockedfiles table.
 */
public class LockFromGallaryActivity extends Activity {

    ArrayList<String> imageExtensions = new ArrayList<String>();
    ArrayList<String> videoExtensions = new ArrayList<String>();
    private ProgressDialog progressDialog;
    private ArrayList<String> selectedImages = new ArrayList<String>();
    private ArrayList<String> selectedVideos = new ArrayList<String>();
    private boolean unsupportedFormat;

    private DatabaseHelper dbHelper;
    private ArrayList<String> lockedImages;
    private ArrayList<String> lockedVideos;
    private SharedPreferences prefs;

    /**
     * Returns the URI path when it names an existing file. Otherwise it reads the DATA column
     * through the content resolver. When the provider has no such column, it returns "" and sets
     * unsupportedFormat. An empty path matches neither file type, so it is dropped.
     */
    private String getPathFromUri(Uri uri) {
        File f = new File(uri.getPath());
        if (f.exists()) {
            return uri.getPath();
        }

        String[] filePath = { MediaStore.Images.Media.DATA };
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
     * Returns the distinct file paths of the given type and closes the database afterwards. On an
     * error it logs and returns whatever was read so far, possibly nothing.
     */
    private ArrayList<String> queryLockedPaths(String type) {
        ArrayList<String> mylist = new ArrayList<String>();
        SQLiteDatabase db1 = dbHelper.sqliteHelper.getReadableDatabase();
        try {
            String query = "select distinct filepath from lockedfiles where type=?";
            Cursor cur = db1.rawQuery(query, new String[] { type });
            int length = cur.getCount();
            if (length > 0) {
                cur.moveToFirst();
                do {
                    mylist.add(cur.getString(0));
                } while (cur.moveToNext());
            }

            cur.close();
            db1.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("DB Error", ex.toString());
        }
        return mylist;
    }

    /**
     * Shown only ahead of confirmLock. Cancel finishes without locking anything.
     */
    private void showLargeFileWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String msg = getString(R.string.file_large_msg);

        builder.setTitle(getString(R.string.Info));
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }

        });

        builder.setPositiveButton(getString(R.string.continue_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmLock();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    private void confirmLock() {

        int fileCount = selectedImages.size() + selectedVideos.size();
        String format = getString(R.string.you_are_selected_file_do_you_want_to_lock);
        String msg = String.format(format, fileCount);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.lock));
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
        builder.setPositiveButton(getString(R.string.lock), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the first selected file decides, with images checked before videos. If that
                // file lies on an SD card without granted access, the user is told or asked for
                // access, and no lock starts on this tap.
                if (StorageUtils.hasExternalSdCard()) {
                    String path = "";
                    if (selectedImages.size() > 0) {
                        path = getMatchingRoot(selectedImages.get(0));
                    } else if (selectedVideos.size() > 0) {
                        path = getMatchingRoot(selectedVideos.get(0));
                    }

                    if (!TextUtils.isEmpty(path)) {
                        if (path.startsWith(StorageUtils.getSdCardPath())) {
                            if (!StorageUtils.hasSdCardPermission()) {
                                if (VersionUtils.isKitKat()) {
                                    DialogUtils.showMessageDialog(LockFromGallaryActivity.this, getString(R.string.Info), getString(R.string.kitkat_external_memory_msg), getString(R.string.Ok));
                                } else {
                                    StorageUtils.requestSdCardAccess(LockFromGallaryActivity.this);
                                }
                                return;
                            }
                        }
                    }
                }

                new LockTask().execute();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * The first entry of getImageFolders found anywhere in the path wins; otherwise the default
     * image folder is tried. Returns "" when neither occurs, and LockTask then skips the file.
     */
    private String getMatchingRoot(String path) {
        String matchingRoot = "";
        for (int i = 0; i < ImageUtils.getImageFolders().length; i++) {
            if (path.contains(ImageUtils.getImageFolders()[i])) {
                matchingRoot = ImageUtils.getImageFolders()[i];
                break;
            }
        }

        if (TextUtils.isEmpty(matchingRoot)) {
            if (path.contains(ImageUtils.getDefaultImageFolder())) {
                matchingRoot = ImageUtils.getDefaultImageFolder();
            }
        }

        return matchingRoot;
    }

    /**
     * Ends the activity with a message when nothing usable was selected. Otherwise it warns about
     * large SD card videos before asking for confirmation.
     */
    public void checkSelection() {

        if (selectedImages.size() <= 0 && selectedVideos.size() <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.lock));
            builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            if (unsupportedFormat) {
                builder.setMessage(R.string.this_gallery_not_supported_for_this);
            } else {
                builder.setMessage(R.string.there_are_no_image_file_selected);
            }
            AlertDialog alert = builder.create();
            alert.show();

            return;
        }

        if (selectedVideos.size() > 0) {

            boolean warning = false;

            for (String path : selectedVideos) {

                File videoFile = new File(path);

                boolean isSdCard = false;
                if (StorageUtils.hasExternalSdCard()) {
                    if (path.startsWith(StorageUtils.getSdCardPath())) {
                        isSdCard = true;
                    }
                }

                // Size is judged from the formatted text, so this depends on formatSize using "MB"
                // and "GB" units. E.g. "150.5 MB" is stripped to "150.5", which is over 100 and
                // warns. Any "GB" value warns.
                if (isSdCard) {
                    String size = FileUtils.formatSize(videoFile.length());
                    if (size.contains("MB")) {
                        size = size.replaceAll("[^0-9?!\\.]", "");
                        if (Float.parseFloat(size) > 100) {
                            warning = true;
                            break;
                        }
                    } else if (size.contains("GB")) {
                        warning = true;
                        break;
                    }
                }

            }

            if (warning) {
                showLargeFileWarning();
                return;
            }

        }

        confirmLock();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the SD card folder picker
        if (requestCode == 42) {
            if (resultCode == RESULT_OK) {
                Uri treeUri = data.getData();
                String uriPath = UriUtils.getUriPath(treeUri);
                // Access is kept only when the picked tree is the SD card root itself. Picking
                // another folder asks the user to choose again.
                if (StorageUtils.getSdCardPath().equals(uriPath)) {
                    grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Persisting the permission keeps the grant after the app restarts. The tree
                    // URI and a flag are stored in prefs for later use.
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    prefs.edit().putString("storage_test_external_uri", treeUri.toString()).commit();
                    prefs.edit().putBoolean("storage_test_external_storage_permission", true).commit();

                } else {

                    DialogUtils.showConfirmDialog(this, getString(R.string.Info), getString(R.string.please_select_only_sdcard),
                            getString(R.string.continue_txt), getString(R.string.cancel),
                            new DialogUtils.DialogCallback() {

                                @Override
                                public void onConfirm() {
                                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    startActivityForResult(i, 42);
                                }

                            });

                }
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.Info), getString(R.string.must_select_only_sdcard),
                        getString(R.string.continue_txt), getString(R.string.cancel),
                        new DialogUtils.DialogCallback() {

                            @Override
                            public void onConfirm() {
                                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                startActivityForResult(i, 42);
                            }

                        });
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_from_gallary_activity);

        prefs = getSharedPreferences("kk", MODE_PRIVATE);

        dbHelper = new DatabaseHelper(this);
        // Read once here. LockTask checks these lists so the "From gallery" entry is added only
        // once per type.
        lockedImages = queryLockedPaths("image");
        lockedVideos = queryLockedPaths("video");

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

        Intent receivedIntent = getIntent();
        Bundle extras = receivedIntent.getExtras();
        String receivedAction = receivedIntent.getAction();

        // A single share carries one EXTRA_STREAM URI, and a multiple share carries a list. Files
        // that are neither image nor video are ignored.
        if (Intent.ACTION_SEND.equals(receivedAction)) {

            Uri fileUri = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);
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

        checkSelection();

    }

    /**
     * Moves files off the main thread and reports "n of total" progress for each file. The count
     * restarts at 1 for videos.
     */
    class LockTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(LockFromGallaryActivity.this, null,
                    getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Adds one placeholder row per type, with filepath "From gallery" and an empty file
            // name. It is inserted only when no row with that path exists yet.
            if (selectedImages.size() > 0 && !lockedImages.contains("From gallery")) {
                ContentValues values = new ContentValues();
                values.put("fileid", "" + System.currentTimeMillis());
                values.put("filepath", "From gallery");
                values.put("filename", "");
                values.put("thumbnailpath", "");
                values.put("type", "image");
                dbHelper.insert(values, "lockedfiles");
            }

            for (int i = 0; i < selectedImages.size(); i++) {

                publishProgress(String.format(getString(R.string.locking_items), (i + 1),
                        selectedImages.size()));

                String matchingRoot = getMatchingRoot(selectedImages.get(i));

                if (!TextUtils.isEmpty(matchingRoot)) {

                    File dir = new File(matchingRoot + "/.innogallerylocker");
                    if (!dir.exists()) {
                        FileUtils2.createDir(dir);
                    }
                    // If the hidden folder could not be created, the file stays in place and no
                    // row is written.
                    if (dir.exists()) {
                        // Built from the time in milliseconds with the index appended as text,
                        // e.g. 123456789 and i = 12 give "12345678912". The index keeps names
                        // apart for files handled in the same millisecond. The same value serves
                        // as the row id and the new file name.
                        String fileName = "" + System.currentTimeMillis() + i;
                        ContentValues values = new ContentValues();
                        values.put("fileid", fileName);
                        values.put("filepath", "From gallery");
                        values.put("filename", new File(selectedImages.get(i)).getName());
                        values.put("thumbnailpath", "");
                        values.put("type", "image");
                        dbHelper.insert(values, "lockedfiles");

                        // The row is inserted before the move. Afterwards the media scanner is
                        // notified of the old path so the media store can update its entry.
                        FileUtils2.moveFile(selectedImages.get(i), matchingRoot + "/.innogallerylocker/"
                                + fileName);
                        FileUtils.notifyMediaScanner(LockFromGallaryActivity.this,
                                FileUtils.getMediaPath(selectedImages.get(i)));

                    }

                }

            }

            if (selectedVideos.size() > 0 && !lockedVideos.contains("From gallery")) {
                ContentValues values = new ContentValues();
                values.put("fileid", "" + System.currentTimeMillis());
                values.put("filepath", "From gallery");
                values.put("filename", "");
                values.put("thumbnailpath", "");
                values.put("type", "video");
                dbHelper.insert(values, "lockedfiles");
            }

            for (int i = 0; i < selectedVideos.size(); i++) {

                publishProgress(String.format(getString(R.string.locking_items), (i + 1),
                        selectedVideos.size()));

                String matchingRoot = getMatchingRoot(selectedVideos.get(i));

                if (!TextUtils.isEmpty(matchingRoot)) {

                    File dir = new File(matchingRoot + "/.innogallerylocker");
                    if (!dir.exists()) {
                        FileUtils2.createDir(dir);
                    }
                    if (dir.exists()) {
                        String fileName = "" + System.currentTimeMillis() + i;
                        ContentValues values = new ContentValues();
                        values.put("fileid", fileName);
                        values.put("filepath", "From gallery");
                        values.put("filename", new File(selectedVideos.get(i)).getName());
                        values.put("thumbnailpath", "");
                        values.put("type", "video");

                        // Duration and size are read from the original path, so they must be taken
                        // before the move below.
                        values.put("duration",
                                FileUtils.getDuration(selectedVideos.get(i), false));
                        values.put("filesize",
                                FileUtils.formatSize(new File(selectedVideos.get(i)).length()));
                        dbHelper.insert(values, "lockedfiles");

                        FileUtils2.moveFile(selectedVideos.get(i), matchingRoot + "/.innogallerylocker/" + fileName);
                        FileUtils.notifyMediaScanner(LockFromGallaryActivity.this,
                                FileUtils.getMediaPath(selectedVideos.get(i)));

                    }
                }

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (progressDialog != null) {
                progressDialog.setMessage(values[0]);
            }

        }

        /**
         * Runs once every selected file has been processed. It closes the dialog and the activity.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Toast.makeText(LockFromGallaryActivity.this,
                    getString(R.string.successfully_locked),
                    Toast.LENGTH_LONG).show();

            finish();
        }

    }

}
