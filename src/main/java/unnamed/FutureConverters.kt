package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class FutureConverters() {
    companion object {

        @JvmStatic
        suspend fun runOnDispatcher(
            activity: BaseActivity,
        ) {
            withContext(Dispatchers.IO) {
                backupDatabase(activity)
            }
        }

        @JvmStatic
        fun backupDatabase(context: Context) {
            try {
                if (DebugFlags.enabled) {
                    val className1 = Thread.currentThread().stackTrace[3].className
                    val tag2 = className1.substring(className1.lastIndexOf(".") + 1)
                    Log.i(tag2, "@@@@@@@@@@@@ " + "close DB")
                }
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
                val backupFile = File(StorageHelper.instance.getInternalPath(context) + "/.innogallerylocker", "db.config")
                FileInputStream(databaseFile).use { inputStream ->
                    FileOutputStream(backupFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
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

        @JvmStatic
        fun encryptDatabaseFile(context: Context, sourceFile: String) {
            try {
                val key = generateKey()
                val secretKeySpec =
                    SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "AES")
                val encryptionCipher = Cipher.getInstance("AES")
                encryptionCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
                val inputFile = File(sourceFile)
                val outputFile = File(sourceFile.substringBeforeLast(File.separator) + "/temp.config")
                FileInputStream(inputFile).use { inputStream ->
                    FileOutputStream(outputFile).use { outputStream ->
                        CipherOutputStream(outputStream, encryptionCipher).use { encryptedOutputStream ->
                            inputStream.copyTo(encryptedOutputStream)
                            encryptedOutputStream.flush()
                        }
                    }
                }
                inputFile.delete()
                outputFile.renameTo(inputFile)
                DebugFlags.log("Encryption finished")
                val encodedKey =
                    Base64.encodeToString(key.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                saveStoredKey(context, encodedKey)
                DebugFlags.log("Key saved")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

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
    }
}
