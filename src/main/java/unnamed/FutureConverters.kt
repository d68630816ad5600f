/*
 * Backs up the "filelock" SQLite database as an AES-encrypted copy named db.config in a
 * dot-prefixed directory under the internal storage path. It also copies rows from another open
 * database into the live tables during a restore. A backup closes the shared connection,
 * checkpoints the WAL and copies the raw file. It then encrypts that copy in place through
 * temp.config and stores the Base64 of the random key in db1.config. Decryption reads that key
 * back and reverses the swap, so it only works while db1.config still holds the key used for the
 * file. The copy methods walk a cursor row by row, insert each row, raise the shared insertCount
 * and post progress to the main thread.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import kk.dialogs.LoadingDialog
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The database backup (an encrypted copy, db.config, under `<internal>/.innogallerylocker`) and the
 * table copies of its restore.
 */
abstract class FutureConverters() {
    companion object {

        /**
         * Runs the whole backup on the IO dispatcher and suspends the caller until it ends;
         * failures inside the backup are caught there and do not reach the caller.
         */
        @JvmStatic
        suspend fun runOnDispatcher(
            activity: BaseActivity,
        ) {
            withContext(Dispatchers.IO) {
                backupDatabase(activity)
            }
        }

        /**
         * Produces db.config by closing the shared connection, flushing the WAL into the main file
         * and copying the bytes, then hands the copy to encryptDatabaseFile, which overwrites it
         * with ciphertext.
         */
        @JvmStatic
        fun backupDatabase(context: Context) {
            try {
                // The log tag is the simple class name taken from one frame of the current stack
                // trace.
                if (DebugFlags.enabled) {
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.i(tag, "@@@@@@@@@@@@ " + "close DB")
                }
                // The shared handle is closed and cleared before the copy, so the file is not
                // copied while that connection holds it open; later readers of
                // FileLockerUtils.database see null.
                FileLockerUtils.database?.close()
                FileLockerUtils.database = null
                SQLiteDatabase.releaseMemory()
                val database = SQLiteDatabase.openDatabase(context.getDatabasePath("filelock").path, null, 0)
                database.rawQuery("PRAGMA wal_checkpoint(FULL);", null).close()
                database.close()
                val absolutePath = context.getDatabasePath("filelock").absolutePath
                val databaseFile = File(absolutePath)
                DebugFlags.log("backupDatabase() : $absolutePath")
                val backupDir = File(StorageHelper.instance.getInternalPath(context) + "/.innogallerylocker")
                if (!backupDir.exists()) {
                    backupDir.mkdirs()
                }
                // Each backup overwrites any earlier db.config in the same directory.
                val backupFile = File(StorageHelper.instance.getInternalPath(context) + "/.innogallerylocker", "db.config")
                FileInputStream(databaseFile).use { inputStream ->
                    FileOutputStream(backupFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                // Only sizes are compared, so a 40960-byte database must give a 40960-byte copy;
                // the outcome is only logged, and encryption runs either way.
                if (backupFile.exists() && backupFile.length() == databaseFile.length()) {
                    DebugFlags.log("Database backup successful")
                } else {
                    DebugFlags.log("Database backup failed.")
                }
                encryptDatabaseFile(context, backupFile.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
                if (DebugFlags.enabled) {
                    val className = Thread.currentThread().stackTrace[3].className
                    Log.i(className.substring(className.lastIndexOf(".") + 1), "@@@@@@@@@@@@ " + "Database backup failed.")
                }
            }
        }

        /**
         * Encrypts the file at sourceFile in place with a new random key, then saves that key. The
         * same transformation string "AES" is used in decryptDatabaseFile, so the two must change
         * together.
         */
        @JvmStatic
        fun encryptDatabaseFile(context: Context, sourceFile: String) {
            try {
                val key = generateKey()
                val secretKeySpec =
                    SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "AES")
                val encryptionCipher = Cipher.getInstance("AES")
                encryptionCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
                val inputFile = File(sourceFile)
                // The temp file sits beside the source: ".../db.config" gives ".../temp.config".
                // Decryption uses the same name, so the two must not run at the same time.
                val outputFile = File(sourceFile.substringBeforeLast(File.separator) + "/temp.config")
                FileInputStream(inputFile).use { inputStream ->
                    FileOutputStream(outputFile).use { outputStream ->
                        CipherOutputStream(outputStream, encryptionCipher).use { encryptedOutputStream ->
                            inputStream.copyTo(encryptedOutputStream)
                            // Closing the CipherOutputStream at the end of its use block writes
                            // the final cipher block, and it closes before the file stream it
                            // wraps.
                            encryptedOutputStream.flush()
                        }
                    }
                }
                // The ciphertext takes the source's name, so callers keep using the same path.
                inputFile.delete()
                outputFile.renameTo(inputFile)
                DebugFlags.log("Encryption finished")
                // The key is saved only after the swap, so an exception earlier leaves the
                // previous db1.config in place. The Base64 text wraps the key's UTF-8 bytes, which
                // decryptDatabaseFile unwraps in reverse order.
                val encodedKey =
                    Base64.encodeToString(key.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                saveStoredKey(context, encodedKey)
                DebugFlags.log("Key saved")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Writes the key string as a serialized Java object into db1.config, replacing any earlier
         * key; readStoredKey must read it back with ObjectInputStream. Errors are only printed.
         */
        @JvmStatic
        fun saveStoredKey(context: Context, key: String) {
            try {
                val dbDir = StorageHelper.instance.getInternalPath(context) + "/.innogallerylocker"
                val file = File(dbDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val path = StorageHelper.instance.getInternalPath(context) + "/.innogallerylocker/db1.config"
                FileOutputStream(path).use { fout ->
                    ObjectOutputStream(fout).use { oos ->
                        oos.writeObject(key)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Picks 16 characters from 26 upper-case letters, 26 lower-case letters and 10 digits (62
         * in all) with a SecureRandom. Every character is ASCII, so the UTF-8 bytes form a 16-byte
         * AES key.
         */
        @JvmStatic
        fun generateKey(): String {
            val upper = 'A'..'Z'
            val lowerCase = 'a'..'z'
            val digits = '0'..'9'
            val allCharacters = upper + lowerCase
            val keyCharacters = allCharacters + digits
            val random = SecureRandom().asKotlinRandom()
            val key = (1..16).map { keyCharacters.random(random) }.joinToString("")
            return key
        }

        // Number of rows copied so far by the table copy operations
        @JvmField
        var insertCount: Int = 0

        /**
         * Decrypts sourceFile in place with the key from db1.config, using the same temp-file swap
         * as encryption; any failure is printed and the caller gets no signal.
         */
        @JvmStatic
        fun decryptDatabaseFile(context: Context, sourceFile: String) {
            try {
                val store = readStoredKey(context)

                // Reverses the key encoding: Base64 text back to the 16 UTF-8 bytes, to a string,
                // then to the same bytes for the key spec.
                val rawKey = Base64.decode(store, Base64.DEFAULT)
                val keyStr = String(rawKey, Charsets.UTF_8)

                val secretKeySpec = SecretKeySpec(keyStr.toByteArray(Charset.forName("UTF-8")), "AES")
                val decryptionCipher = Cipher.getInstance("AES")
                decryptionCipher.init(Cipher.DECRYPT_MODE, secretKeySpec)

                val inputFile = File(sourceFile)
                val outputFile = File(sourceFile.substringBeforeLast(File.separator) + "/temp.config")
                FileInputStream(inputFile).use { inputStream ->
                    CipherInputStream(inputStream, decryptionCipher).use { decryptedInputStream ->
                        FileOutputStream(outputFile).use { outputStream ->
                            decryptedInputStream.copyTo(outputStream)
                            outputStream.flush()
                        }
                    }
                }

                // After the swap, the same path holds the plaintext database in place of the
                // ciphertext.
                inputFile.delete()
                outputFile.renameTo(inputFile)
                if (DebugFlags.enabled) {
                    val className = Thread.currentThread().stackTrace[3].className
                    Log.i(className.substring(className.lastIndexOf(".") + 1), "@@@@@@@@@@@@ " + "Decryption finished")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the stored key string. Both a missing db1.config and any read or cast error give
         * "", so callers cannot tell the two cases apart.
         */
        @JvmStatic
        fun readStoredKey(context: Context): String {
            try {
                var path = StorageHelper.instance.getInternalPath(context) + "/.innogallerylocker/db1.config"
                val file = File(path)
                if (!file.exists()) {
                    return ""
                }

                path = StorageHelper.instance.getInternalPath(context) + "/.innogallerylocker/db1.config"
                return FileInputStream(path).use { fileInputStream ->
                    ObjectInputStream(fileInputStream).use { objectInputStream ->
                        objectInputStream.readObject() as String
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Posts progress to the main thread, where updateProgress runs. Each call suspends the
         * copy loop until that update has run, so updates arrive in row order.
         */
        @JvmStatic
        suspend fun reportProgress(
            it: BaseActivity,
            progress: String,
            lock: LoadingDialog,
        ) {
            withContext(Dispatchers.Main) {
                it.updateProgress(progress, lock)
            }
        }

        /**
         * Copies every documenttable row from the given database into the live documenttable. It
         * reads columns 0 to 3 by position as strings and stores them as fileid, filepath,
         * filename and filesize, so the source column order must match.
         */
        @JvmStatic
        suspend fun copyFileTable(it: BaseActivity, database: SQLiteDatabase, lock: LoadingDialog) {
            try {
                database.rawQuery("select * from " + "documenttable", null).use { cursor ->
                    val strVal0 = "cursor.count : " + cursor.count
                    if (DebugFlags.enabled) {
                        val className = Thread.currentThread().stackTrace[3].className
                        val tag = className.substring(className.lastIndexOf(".") + 1)
                        Log.i(tag, "@@@@@@@@@@@@ $strVal0")
                    }
                    // The count check keeps an empty table out of the loop. The loop handles the
                    // current row and then breaks once moveToNext returns false, so a cursor of 3
                    // rows gives 3 inserts.
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        while (true) {
                            val values = ContentValues()
                            values.put("fileid", cursor.getString(0))
                            values.put("filepath", cursor.getString(1))
                            values.put("filename", cursor.getString(2))
                            values.put("filesize", cursor.getString(3))
                            // A failed insert is caught per row, so the copy goes on with the next
                            // row.
                            try {
                                FileLockerUtils.getDatabase(it)
                                    .insert("documenttable", null, values)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The counter goes up even when the insert above failed.
                            insertCount++
                            reportProgress(it, "3", lock)
                            if (!cursor.moveToNext()) {
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Copies seven-column rows by position from table into the live database. A table named
         * "lockedfiles" goes through insertLockedValues; any other name, such as "trashtable" or
         * "foo", goes into trashtable.
         */
        @JvmStatic
        suspend fun copyTableRows(
            it: BaseActivity,
            database: SQLiteDatabase,
            table: String,
            lock: LoadingDialog,
        ) {
            try {
                database.rawQuery("select * from $table", null).use { cursor ->
                    val strVal0 = "cursor.count : " + cursor.count
                    if (DebugFlags.enabled) {
                        val className = Thread.currentThread().stackTrace[3].className
                        val tag = className.substring(className.lastIndexOf(".") + 1)
                        Log.i(tag, "@@@@@@@@@@@@ $strVal0")
                    }
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        while (true) {
                            val values = ContentValues()
                            values.put("fileid", cursor.getString(0))
                            values.put("filepath", cursor.getString(1))
                            values.put("filename", cursor.getString(2))
                            values.put("thumbnailpath", cursor.getString(3))
                            values.put("duration", cursor.getString(4))
                            values.put("filesize", cursor.getString(5))
                            values.put("type", cursor.getString(6))
                            // Unlike the trashtable insert, this call has no per-row catch, so an
                            // exception here ends the whole copy through the outer catch.
                            if (table == "lockedfiles") {
                                FileLockerUtils.insertLockedValues(
                                    it,
                                    values
                                )
                            } else {
                                try {
                                    FileLockerUtils.getDatabase(it)
                                        .insert("trashtable", null, values)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Each row is counted and reported before the cursor moves on,
                            // matching copyFileTable.
                            insertCount++
                            reportProgress(it, "3", lock)

                            if (!cursor.moveToNext()) {
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
