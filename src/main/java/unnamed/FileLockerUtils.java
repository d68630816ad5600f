/*
 * Static helpers that keep locked media, documents and trash entries in one SQLite database, load
 * thumbnails and covers into image views with Glide, store serialized cover maps and a pattern
 * string in the app's files directory, and choose grid column counts and document icons. Each
 * database method first calls getDatabase, which opens the database on demand and caches the
 * handle in a static field, so callers need no setup step. Most methods catch their own exceptions
 * and return an empty, zero, false or no-op result instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;

import inno.gallerylocker.R;
import kk.document.DocChildListHiddenActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import kk.imagelocker.TrashActivity;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public abstract class FileLockerUtils {

    /**
     * Shared handle that getDatabase fills on first use and replaces whenever it is null or
     * closed, so every helper here reuses the same connection.
     */
    public static SQLiteDatabase database = null;

    /**
     * Builds a lockedfiles row from the item and passes it to insertLockedValues. The type column
     * holds "image" or "video"; hasAlbum, updateFilePathByPath and countLockedFiles filter on it.
     * Any failure is only printed.
     */
    public static void insertLockedFile(Context context, GalleryItem fileData, boolean isImage) {
        try {
            ContentValues values = new ContentValues();
            values.put("fileid", fileData.id);
            values.put("filepath", fileData.path);
            values.put("filename", fileData.name);
            values.put("thumbnailpath", fileData.thumbnailPath);
            values.put("duration", fileData.duration);
            values.put("filesize", fileData.size);
            values.put("type", isImage ? "image" : "video");
            insertLockedValues(context, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a prepared row into lockedfiles. SQLiteDatabase.insert reports a failed insert by
     * returning -1 rather than throwing, and that returned row id is not used here.
     */
    public static void insertLockedValues(Context context, ContentValues values) {
        try {
            getDatabase(context).insert("lockedfiles", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a documenttable row with id, name, path and size, with no type or thumbnail column as
     * lockedfiles has. resolver is used as the Context for getDatabase. The inner catch covers
     * only the insert, and the outer catch covers building the values.
     */
    public static void insertDocument(FolderResolver resolver, DocItem docItem) {
        try {
            ContentValues values = new ContentValues();
            values.put("fileid", docItem.id);
            values.put("filename", docItem.name);
            values.put("filepath", docItem.path);
            values.put("filesize", docItem.size);
            try {
                getDatabase(resolver).insert("documenttable", null, values);
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the documenttable rows whose fileid equals id. An id with no match deletes nothing
     * and raises no error.
     */
    public static void deleteDocument(DocChildListHiddenActivity activity, String id) {
        try {
            getDatabase(activity).delete("documenttable", "fileid=?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same column set as insertLockedFile, but to trashtable and directly, without
     * going through insertLockedValues. The lockedfiles table is not touched here.
     */
    public static void insertTrashFile(Context context, GalleryItem fileData, boolean isImage) {
        try {
            ContentValues values = new ContentValues();
            values.put("fileid", fileData.id);
            values.put("filepath", fileData.path);
            values.put("filename", fileData.name);
            values.put("thumbnailpath", fileData.thumbnailPath);
            values.put("duration", fileData.duration);
            values.put("filesize", fileData.size);
            values.put("type", isImage ? "image" : "video");

            getDatabase(context).insert("trashtable", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cursor is closed on both the success and the error path. Any database failure reports
     * the album as missing.
     */
    public static boolean hasAlbum(Context context, String album, boolean isImage) {
        try {
            // An album counts as present when at least one row of the requested type has a
            // filepath exactly equal to album. moveToFirst is true only for a non-empty result.
            Cursor cursor = getDatabase(context).rawQuery("select filepath from lockedfiles where filepath = ? AND type = ?",
                    new String[]{album, isImage ? "image" : "video"});
            boolean moveToFirst;
            try {
                moveToFirst = cursor.moveToFirst();
            } catch (Throwable t) {
                // closeFinally closes the cursor and attaches any close failure to t as
                // suppressed. The rethrow then reaches the outer catch, which returns false.
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
            return moveToFirst;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Glide.with throws for a destroyed activity, so a destroyed or finishing activity skips Glide
     * and only drops the drawable. The catch gives the same fallback if the Glide clear fails for
     * any other reason.
     */
    public static final void clearImage(BaseActivity baseActivity, ImageView imageView) {
        if (baseActivity.isDestroyed() || baseActivity.isFinishing()) {
            imageView.setImageDrawable(null);
            return;
        }
        try {
            Glide.with(baseActivity).clear(imageView);
        } catch (Exception e) {
            imageView.setImageDrawable(null);
        }
    }

    public static final void loadResourceImage(BaseActivity activity, int resource, ImageView imageView) {
        RequestManager with = Glide.with(activity);
        // Boxing selects Glide's Integer load, which treats the value as a drawable resource id.
        // The image is center-cropped with a cross-fade.
        Integer valueOf = Integer.valueOf(resource);
        with.load(valueOf).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).useAnimationPool(true).into(imageView);
    }

    public static final void loadImageWithListener(BaseActivity activity, String imagePath, ImageView imageView, ImageLoadCallback callback) {
        RequestManager with = Glide.with(activity);
        // The path itself is the cache signature, and the load's outcome goes to callback through
        // a CoverLoadListener. Unlike the other loaders here, no crop is applied.
        with.load(imagePath).transition(DrawableTransitionOptions.withCrossFade()).useAnimationPool(true).signature(new ObjectKey(imagePath)).listener(new CoverLoadListener(callback, 0)).into(imageView);
    }

    /**
     * The cache signature is cacheKey when it is given, otherwise the path. The same key therefore
     * reuses a cached result even when the file behind it changes.
     */
    public static final void loadImageWithPlaceholder(BaseActivity baseActivity, String imagePath, ImageView imageView, int placeholder, String cacheKey, ResultCallback callback) {
        RequestManager with = Glide.with(baseActivity);
        with.load(imagePath).centerCrop().placeholder(placeholder).signature(new ObjectKey(cacheKey != null ? cacheKey : imagePath)).listener(new CoverLoadListener(callback, 1)).into(imageView);
    }

    public static final void loadAlbumThumbnail(BaseActivity baseActivity, String path, GalleryItem galleryItem, ImageView imageView, boolean isImage) {
        // A GIF goes through loadCoverImage with no placeholder. Any other file goes through
        // loadImageWithPlaceholder with the images or videos placeholder. Both branches use
        // galleryItem.id as the cache key and report through a CoverResultCallback.
        if (FileNames.isGif(galleryItem.name)) {
            loadCoverImage(baseActivity, path, imageView, galleryItem.id, new CoverResultCallback(galleryItem, 0));
        } else {
            loadImageWithPlaceholder(baseActivity, path, imageView, isImage ? R.drawable.album_placeholder_images : R.drawable.album_placeholder_videos, galleryItem.id, new CoverResultCallback(galleryItem, 1));
        }
    }

    public static final void loadFileThumbnail(BaseActivity activity, GalleryItem data, ImageView cover, boolean isImage) {
        // A GIF gets optionalCenterCrop and no placeholder. Every other file gets centerCrop and
        // its type's placeholder.
        if (FileNames.isGif(data.name)) {
            Uri uri = Uri.parse(data.uri);
            Glide.with(activity).load(uri).optionalCenterCrop().signature(new ObjectKey(uri.toString())).into(cover);
            return;
        }

        // Loads from the item's uri string rather than its path, and uses the parsed Uri's string
        // form as the cache signature.
        Uri parse = Uri.parse(data.uri);
        RequestManager with = Glide.with(activity);
        with.load(parse).centerCrop().placeholder(isImage ? R.drawable.album_placeholder_images : R.drawable.album_placeholder_videos).signature(new ObjectKey(parse.toString())).into(cover);
    }

    /**
     * The cache is keyed by cacheKey instead of by the path. The item id is passed here.
     */
    public static final void loadCoverImage(BaseActivity baseActivity, String imagePath, ImageView imageView, String cacheKey, ResultCallback callback) {
        RequestManager with = Glide.with(baseActivity);
        with.load(imagePath).optionalCenterCrop().signature(new ObjectKey(cacheKey)).listener(new CoverLoadListener(callback, 1)).into(imageView);
    }

    /**
     * Reads the map that writeCoverMap stored in filesDir/cover_data. A missing file, a failed
     * read or a stored object that is not a HashMap all give a new empty map instead of an
     * exception, and in these cases nothing is printed.
     */
    public static final HashMap readCoverMap(BaseActivity context) {
        try {
            if (!FileNames.exists(context.getFilesDir().getAbsolutePath() + "/cover_data")) {
                return new HashMap();
            }
            // getFilesDir returns an absolute File, so its string form names the same file as the
            // existence check above. The nested tries close the object stream and then the file
            // stream on both the success and the error path.
            FileInputStream fin = new FileInputStream(context.getFilesDir() + "/cover_data");
            HashMap map;
            try {
                ObjectInputStream in = new ObjectInputStream(fin);
                try {
                    map = (HashMap) in.readObject();
                } catch (Throwable t) {
                    // The original throwable is kept while the stream closes. The outer catch at
                    // the bottom finally turns it into an empty map.
                    CloseableKt.closeFinally(in, t);
                    throw t;
                }
                in.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fin, t);
                throw t;
            }
            fin.close();
            return map;
        } catch (Exception e) {
            return new HashMap();
        }
    }


    /**
     * Same steps as readCoverMap but for cover_data_video, and failures are printed before the
     * empty map is returned.
     */
    public static final HashMap readVideoCoverMap(BaseActivity context) {
        try {
            if (!FileNames.exists(context.getFilesDir().getAbsolutePath() + "/cover_data_video")) {
                return new HashMap();
            }
            FileInputStream fin = new FileInputStream(context.getFilesDir().getAbsolutePath() + "/cover_data_video");
            HashMap map;
            try {
                ObjectInputStream in = new ObjectInputStream(fin);
                try {
                    map = (HashMap) in.readObject();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(in, t);
                    throw t;
                }
                in.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fin, t);
                throw t;
            }
            fin.close();
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap();
        }
    }

    /**
     * FileOutputStream truncates filesDir/cover_data, so the new map replaces the old one
     * entirely. Every key and value must be Serializable, or writeObject throws
     * NotSerializableException, which is only printed.
     */
    public static final void writeCoverMap(BaseActivity activity, HashMap bitmaps) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(activity.getFilesDir() + "/cover_data");
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                try {
                    objectOutputStream.writeObject(bitmaps);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(objectOutputStream, t);
                    throw t;
                }
                objectOutputStream.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fileOutputStream, t);
                throw t;
            }
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video counterpart of writeCoverMap. It writes cover_data_video, the file readVideoCoverMap
     * reads.
     */
    public static final void writeVideoCoverMap(BaseActivity activity, HashMap bitmaps) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(activity.getFilesDir() + "/cover_data_video");
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                try {
                    objectOutputStream.writeObject(bitmaps);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(objectOutputStream, t);
                    throw t;
                }
                objectOutputStream.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fileOutputStream, t);
                throw t;
            }
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes pattern as a String object into filesDir/pattern2, replacing any earlier one;
     * readPattern reads it back. Errors are printed only when DebugFlags.enabled is set.
     */
    public static final void writePattern(Context context, String pattern) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(context.getFilesDir() + "/pattern2");
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                try {
                    objectOutputStream.writeObject(pattern);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(objectOutputStream, t);
                    throw t;
                }
                objectOutputStream.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fileOutputStream, t);
                throw t;
            }
            fileOutputStream.close();
        } catch (Exception e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" both when pattern2 is absent and when it cannot be read, so the result alone
     * cannot tell these two cases apart.
     */
    public static final String readPattern(Context context) {
        try {
            if (!new File(context.getFilesDir() + "/pattern2").exists()) {
                return "";
            }
            FileInputStream fin = new FileInputStream(context.getFilesDir() + "/pattern2");
            String pattern;
            try {
                ObjectInputStream cinFile = new ObjectInputStream(fin);
                try {
                    // If the file holds an object that is not a String, the cast throws
                    // ClassCastException. The outer catch then returns "".
                    pattern = (String) cinFile.readObject();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(cinFile, t);
                    throw t;
                }
                cinFile.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fin, t);
                throw t;
            }
            fin.close();
            return pattern;
        } catch (Exception e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Collects column 0 of every lockedfiles row in cursor order, with null replaced by "". With
     * "select *", column 0 is the table's first declared column, so the result depends on the
     * table layout rather than on a named column.
     */
    public static ArrayList listLockedFiles(Context context) {
        ArrayList ids = new ArrayList();
        try {
            Cursor cursor = getDatabase(context).rawQuery("select * from lockedfiles", null);
            try {
                // The count check keeps an empty table from reading a row. moveToFirst must come
                // before the do-while because the loop reads the current row before advancing. For
                // example, three rows give three strings, and moveToNext returns false after the
                // third.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String it = cursor.getString(0);
                        String str = it == null ? "" : it;
                        ids.add(str);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // If reading fails partway, the list still holds the entries added before the failure,
        // possibly none.
        return ids;
    }

    /**
     * Returns true only when table str exists and holds at least one row. An existing but empty
     * table also gives false, and so does a missing table, whose query throws and is caught. str
     * is placed into the SQL text because a table name cannot be bound as a ? parameter.
     */
    public static boolean tableExists(Context context, String str) {
        try {
            Cursor cursor = getDatabase(context).rawQuery("SELECT 1 FROM " + str + " LIMIT 1", null);
            boolean moveToFirst;
            try {
                moveToFirst = cursor.moveToFirst();
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
            return moveToFirst;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Sets filepath to newPath on the lockedfiles row with this fileid. An unknown id updates
     * nothing.
     */
    public static void updateFilePathById(Context context, String newPath, String fileId) {
        try {
            ContentValues values = new ContentValues();
            values.put("filepath", newPath);
            getDatabase(context).update("lockedfiles", values, "fileid=?", new String[]{fileId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the rows of oldPath that are of the image or video type to newPath.
     */
    public static void updateFilePathByPath(Context context, String newPath, String oldPath, boolean isImage) {
        // The type filter keeps an image album and a video album that share oldPath apart, so only
        // the requested one is moved.
        try {
            ContentValues values = new ContentValues();
            values.put("filepath", newPath);
            SQLiteDatabase database = getDatabase(context);
            database.update(
                    "lockedfiles",
                    values,
                    "filepath = ? and type = ?",
                    new String[]{oldPath, isImage ? "image" : "video"}
            );
        } catch (Exception e) {
            e.printStackTrace();
            // Besides the stack trace, logs the exception text at info level under the tag "DB
            // Error".
            Log.i("DB Error", e.toString());
        }
    }

    /**
     * Opens the system screen for all-files access, and BaseActivity.launchForResult receives
     * onResult wrapped in a PermissionLauncher.
     */
    public static final void requestAllFilesAccess(BaseActivity activity, Function0<Object> onResult) {
        try {
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            intent.addCategory("android.intent.category.DEFAULT");
            // The one-element array fills %s, giving "package:" followed by this app's package
            // name, which points the settings screen at this app.
            intent.setData(Uri.parse(String.format("package:%s", Arrays.copyOf(new Object[]{activity.getApplicationContext().getPackageName()}, 1))));
            activity.launchForResult(intent, new PermissionLauncher(0, onResult));
        } catch (Exception e) {
            // If building or launching the per-app intent throws, the general all-files-access
            // screen is opened with no data and its own PermissionLauncher. An exception from this
            // fallback is not caught.
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
            activity.launchForResult(intent2, new PermissionLauncher(1, onResult));
        }
    }

    public static final boolean hasCameraPermission(BaseActivity baseActivity) {
        // Checks only the current grant state and never prompts. A denied permission returns
        // false.
        return ContextCompat.checkSelfPermission(baseActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The grid's column count, chosen by the flag, the orientation and the DPI scale. With the flag true (albums):
     * portrait gives 2 at scale 1 and 3 otherwise; landscape gives 4 at scale 2 or 3 and 3
     * otherwise. With the flag false: portrait gives 5 at scale 2 or 3 and 4 otherwise; landscape
     * gives 6 at scale 2 or 3 and 5 otherwise.
     */
    public static final int getGridColumnCount(BaseActivity baseActivity, boolean forAlbums) {
        // Worked example: albums in landscape at scale 2 give 4 columns; files in portrait at
        // scale 1 give 4 columns.
        if (forAlbums) {
            if (AppHelpers.isLandscape(baseActivity)) {
                int dpiScale = AppHelpers.getDpiScale(baseActivity);
                if (dpiScale != 1) {
                    return (dpiScale == 2 || dpiScale == 3) ? 4 : 3;
                }
                return 3;
            }
            int dpiScale2 = AppHelpers.getDpiScale(baseActivity);
            return dpiScale2 == 1 ? 2 : 3;
        }
        if (AppHelpers.isLandscape(baseActivity)) {
            int dpiScale3 = AppHelpers.getDpiScale(baseActivity);
            if (dpiScale3 != 1) {
                if (dpiScale3 == 2 || dpiScale3 == 3) {
                    return 6;
                }
                return 5;
            }
            return 5;
        }
        int dpiScale4 = AppHelpers.getDpiScale(baseActivity);
        // Any scale other than 2 or 3, including 1 or an unexpected value such as 4, falls through
        // to 4 columns.
        if (dpiScale4 == 1 || (dpiScale4 != 2 && dpiScale4 != 3)) {
            return 4;
        }
        return 5;
    }

    /**
     * Lower-casing with Locale.ROOT makes the match independent of the device language. txt and
     * any unrecognized extension fall through to the text icon.
     */
    public static final int getDocIconResource(String name) {
        String lowerCase = FileNames.extension(name).toLowerCase(Locale.ROOT);
        switch (lowerCase) {
            case "doc":
            case "docx":
                return R.drawable.doc_word;
            case "xls":
            case "xlsx":
                return R.drawable.doc_excel;
            case "ppt":
            case "pptx":
                return R.drawable.doc_powerpoint;
            case "pdf":
                return R.drawable.doc_pdf;
            default:
                return R.drawable.doc_text;
        }
    }

    /**
     * Unlike getDocIconResource, txt has its own DocType here, and any other unrecognized
     * extension maps to NONE. For example, an extension of "PDF" becomes "pdf" and gives PDF.
     */
    public static final DocType getDocType(String name) {
        String lowerCase = FileNames.extension(name).toLowerCase(Locale.ROOT);
        switch (lowerCase) {
            case "doc":
            case "docx":
                return DocType.DOC;
            case "xls":
            case "xlsx":
                return DocType.XLS;
            case "ppt":
            case "pptx":
                return DocType.PPT;
            case "txt":
                return DocType.TXT;
            case "pdf":
                return DocType.PDF;
            default:
                return DocType.NONE;
        }
    }

    /**
     * Counts the rows of one type whose filename is neither null nor empty. type can only be one
     * of the two fixed literals, so only those strings go into the SQL text.
     */
    public static int countLockedFiles(Context context, boolean isImage) {
        try {
            String type = isImage ? "image" : "video";
            Cursor cursor = getDatabase(context).rawQuery("select COUNT(*) from lockedfiles where type = '" + type + "' AND filename IS NOT NULL AND filename != ''", null);
            int i;
            try {
                // COUNT(*) with no GROUP BY returns exactly one row, so the 0 fallback is reached
                // only for an empty cursor. Any failure also returns 0.
                i = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
            return i;
        } catch (Exception exe) {
            if (DebugFlags.enabled) {
                exe.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Returns column 0 of the first logininfo row, ignoring any further rows. An empty table, a
     * null value or any failure gives "".
     */
    public static String readLoginInfo(Context context) {
        try {
            Cursor cursor = getDatabase(context).rawQuery("select * from logininfo", null);
            String result = "";
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String it = cursor.getString(0);
                    if (it == null) {
                        it = result;
                    }
                    result = it;
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the database on demand and caches it. The application context is passed so the cached
     * handle does not hold on to the calling activity.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            if (DebugFlags.enabled) {
                // Debug builds log the class at stack index 3, which is taken as the caller.
                // substringAfterLast keeps the text after the last dot, so "a.b.Foo" logs as
                // "Foo", and a name with no dot is kept whole.
                String name = Thread.currentThread().getStackTrace()[3].getClassName();
                Log.i(StringsKt.substringAfterLast(name, ".", name), "@@@@@@@@@@@@ " + "Creating new DB");
            }
            // Opens the database named "filelock" through DatabaseHelper, passing version 3, and
            // stores the writable handle for later calls.
            database = new DatabaseHelper(context.getApplicationContext(), "filelock", null, 3).getWritableDatabase();
        }
        return database;
    }

    /**
     * Deletes only the lockedfiles row with this fileid; trashtable has its own delete in
     * deleteTrashFile.
     */
    public static void deleteLockedFile(Context context, String fileId) {
        try {
            getDatabase(context).delete("lockedfiles", "fileid=?", new String[]{fileId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same column-0 scan as listLockedFiles, but over trashtable, with null values
     * becoming "" and rows collected before a failure kept.
     */
    public static ArrayList listTrashFiles(Context context) {
        ArrayList ids = new ArrayList();
        try {
            Cursor cursor = getDatabase(context).rawQuery("select * from trashtable", null);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String it = cursor.getString(0);
                        String str2 = it == null ? "" : it;
                        ids.add(str2);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return ids;
    }

    /**
     * Deletes the trashtable rows whose fileid equals id. A missing id deletes nothing, and
     * failures are only printed.
     */
    public static void deleteTrashFile(Context trashActivity, String id) {
        try {
            getDatabase(trashActivity).delete("trashtable", "fileid=?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
