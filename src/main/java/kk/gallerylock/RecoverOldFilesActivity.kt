/*
 * Runs the recovery once, in onCreate. When no locked rows exist, the backup restore runs first
 * and gets the recovery step to run after it; otherwise recovery runs straight away. Recovery is a
 * suspending job, after which the status is set to "3" on the main thread. recoverFile inserts one
 * file's row and advances recoveredCount and lastRecoveredPath on the activity it is given.
 */
package kk.gallerylock

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import inno.gallerylocker.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiStatusSuspend
import unnamed.BaseActivity
import unnamed.CopyTask
import unnamed.FileLockerUtils
import unnamed.GalleryItem
import unnamed.RecoverOldFilesBinding
import unnamed.SuspendingJob

/** Brings locked files on the storage roots that the database no longer lists back into an album. */
class RecoverOldFilesActivity : BaseActivity() {
    @JvmField var binding: RecoverOldFilesBinding? = null
    @JvmField var recoveredCount = 0
    @JvmField var lastRecoveredPath = ""
    @JvmField var thumbnailSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recover_old_files_activity)
        updateWinInsets(findViewById(R.id.root))
        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        configureActionBar(supportActionBar)
        // A third of the screen width: 1080 pixels gives 360.
        thumbnailSize = resources.displayMetrics.widthPixels / 3
        binding = RecoverOldFilesBinding(findViewById(R.id.root))
        // The action button only finishes the screen. Any recovery still running is cancelled with
        // the lifecycle scope when the activity is destroyed.
        binding!!.buttonAction.setOnClickListener { finish() }
        // Wrapped in a Runnable so the same step can either run directly or be handed to CopyTask
        // 25 to run afterwards.
        val recover = Runnable {
            lifecycleScope.launch {
                ApiStatusSuspend.recoverOldFiles(this@RecoverOldFilesActivity)
                updateStatus("3")
            }
        }
        // With no locked rows (as after a reinstall), the rows of the database backup come back
        // first (CopyTask 25), so the files they list are not recovered twice.
        if (listLockedFiles().isEmpty()) {
            lifecycleScope.launch(block = CopyTask(null, this, recover, null, 25) as suspend CoroutineScope.() -> Unit)
        } else {
            recover.run()
        }
    }

    /** The status title (SuspendingJob 19), on the main thread. */
    suspend fun updateStatus(status: String) {
        withContext(Dispatchers.Main, SuspendingJob(status, this, null) as suspend CoroutineScope.() -> Any?)
    }

    fun listLockedFiles(): MutableList<String> = FileLockerUtils.listLockedFiles(this) as MutableList<String>

    fun listTrashFiles(): MutableList<String> = FileLockerUtils.listTrashFiles(this) as MutableList<String>

    companion object {
        /** Lists the file again as a locked file of the album "Recovered". */
        @JvmStatic
        fun recoverFile(activity: RecoverOldFilesActivity, file: File, type: String) {
            val item = GalleryItem(file.name, file.name, activity.getString(R.string.recovered_album))
            item.thumbnailPath = file.absolutePath
            item.duration = ""
            // The size is the length in bytes as text: a 2048-byte file gives "2048", and a
            // missing file gives "0".
            item.size = file.length().toString()
            // Any type other than exactly "image" passes false.
            FileLockerUtils.insertLockedFile(activity, item, type == "image")
            activity.recoveredCount++
            activity.lastRecoveredPath = file.absolutePath
        }
    }
}
