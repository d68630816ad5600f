@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import inno.gallerylocker.R
import kk.gallerylock.GalleryMainActivity
import kk.imagelocker.ImageListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

suspend fun GalleryMainActivity.loadFolderCounts() {
    // Both counts are taken before switching to Main. True counts images and false counts videos,
    // matching the tab check in refreshCurrentTabCount.
    val imageCount = FileLockerUtils.countLockedFiles(this, true)
    val videoCount = FileLockerUtils.countLockedFiles(this, false)
    withContext(Dispatchers.Main, UpdateCountsLambda(this, imageCount, videoCount, null) as suspend CoroutineScope.() -> Any?)
}

suspend fun GalleryMainActivity.openImageAlbum() {
    if (binding.viewPager.currentItem != 0) {
        binding.viewPager.setCurrentItem(0, false)
    }

    // The list screen is started only after this IO work has finished.
    withContext(Dispatchers.IO, BackgroundCoroutine(this, null, 0) as suspend CoroutineScope.() -> Any?)

    started = false
    val intent = Intent(this, ImageListActivity::class.java)
    intent.putExtra("is_image_view", true)
    intent.putExtra("folder", "Main album")
    launchForResult(intent, ActivityResultHandler(this, 6))
}

suspend fun GalleryMainActivity.openVideoAlbum() {
    if (binding.viewPager.currentItem != 1) {
        binding.viewPager.setCurrentItem(1, false)
    }

    withContext(Dispatchers.IO, BackgroundCoroutine(this, null, 1) as suspend CoroutineScope.() -> Any?)

    started = false
    val intent = Intent(this, ImageListActivity::class.java)
    intent.putExtra("is_image_view", false)
    intent.putExtra("folder", "Main album")
    launchForResult(intent, ActivityResultHandler(this, 7))
}

suspend fun GalleryMainActivity.handleStartupPrompts() {
    // A pending intruder count takes priority: the rating prompt and the launch counter are
    // skipped on that call.
    if (AppHelpers.getPreferences(this).getInt("new_intruder_count", 0) >= 1) {
        delay(1000.milliseconds)
        // The activity may have been closed or sent to the background during the one-second delay,
        // so the prompt is shown only while it is still at least STARTED.
        if (!isFinishing && !isDestroyed && lifecycle.currentState >= Lifecycle.State.STARTED) {
            started = false
            withContext(Dispatchers.Main, BackgroundCoroutine(this, null, 3) as suspend CoroutineScope.() -> Any?)
        }
    } else if (!AppHelpers.getPreferences(this)
            .getBoolean("status", false)
    ) {
        // "value" counts calls and starts at 1, going 1→2→3→4→5. At 5 it stops increasing, so the
        // rating dialog appears on every later call while "status" is still false.
        if (AppHelpers.getPreferences(this).getInt("value", 1) == 5) {
            val builder = MaterialAlertDialogBuilder(this, 0)
            builder.setMessage(getString(R.string.rating_string))

            // Add the buttons
            builder.setPositiveButton(
                getString(R.string.yes),
                GalleryDialogClickListener(this, 0)
            )

            builder.setNegativeButton(
                getString(R.string.not_now),
                GalleryDialogClickListener(this, 1)
            )

            // Create the AlertDialog and show it
            val dialog = builder.create()
            dialog.show()
        } else {
            val counter =
                AppHelpers.getPreferences(this).getInt("value", 1) + 1
            val editor = AppHelpers.getPreferences(this).edit()
            editor.putInt("value", counter)
            editor.apply()
        }
    }
    // This runs on every path, including after the intruder prompt and the rating dialog.
    val editor2 = AppHelpers.getPreferences(this).edit()
    editor2.putBoolean("pin_already_created", true)
    editor2.apply()
}

suspend fun GalleryMainActivity.runMiscTask() {
    FutureConverters.runOnDispatcher(this)
}

fun GalleryMainActivity.postHeaderUpdate(count: Int) {
    // Posting to the header view runs the update on the UI thread, after the view's already queued
    // work.
    binding.headerText.post(DispatchRunnable(this, count, 6))
}

suspend fun GalleryMainActivity.refreshCurrentTabCount() {
    // Tab 0 counts images and any other tab counts videos.
    val filesCount = FileLockerUtils.countLockedFiles(
        this,
        binding.viewPager.currentItem == 0
    )
    withContext(Dispatchers.Main) { postHeaderUpdate(filesCount) }
}
