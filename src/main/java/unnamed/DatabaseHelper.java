/*
 * Creates the four tables of the locker database through SQLiteOpenHelper, which calls onCreate
 * for a new database and onUpgrade when the stored version is lower. Every column is TEXT, so
 * sizes and durations are stored as strings.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database (opened by FileLockerUtils.getDatabase as "filelock", version 3). The code
 * reads rows by column index, so the column order below is the one every reader expects:
 * lockedfiles and trashtable hold (fileid, filepath = album name, filename, thumbnailpath,
 * duration, filesize, type "image" or "video"); documenttable holds (fileid, filepath, filename,
 * filesize); logininfo holds the login record in column 0 and the date it was saved.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Name, factory and version come from the caller; the version decides whether onUpgrade
        // runs on open.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade run these same statements on a database that already has
        // some of the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS lockedfiles (fileid TEXT, filepath TEXT, filename TEXT, thumbnailpath TEXT, duration TEXT, filesize TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS trashtable (fileid TEXT, filepath TEXT, filename TEXT, thumbnailpath TEXT, duration TEXT, filesize TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS documenttable (fileid TEXT, filepath TEXT, filename TEXT, filesize TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS logininfo (password TEXT, date TEXT)");
    }

    /** Only creates the tables an older database lacks; existing rows stay. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
