/*
 * Plays the current item's locked video from the hidden folder under its storage root. A source is
 * loaded into VideoPlayerView at most once while the flag stays set, and the title, navigation
 * listener and next/previous buttons are updated on each call. If the file is missing, a toast is
 * shown and refreshVideoUi runs after a one-second delay. The delay helpers recheck the activity
 * after waiting, because it may have closed in the meantime.
 */
package unnamed

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sybu.videoplayer.VideoPlayerView
import inno.gallerylocker.R
import java.io.File
import kk.imagelocker.VideoPlayerActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun VideoPlayerActivity.refreshAfterDelay() {
    delay(500.milliseconds)
    if (isFinishing || isDestroyed) return
    refreshVideoUi()
}

internal suspend fun VideoPlayerActivity.refreshAfterLongDelay() {
    delay(1000.milliseconds)
    if (isFinishing || isDestroyed) return
    refreshVideoUi()
}

internal suspend fun VideoPlayerActivity.startVideo() {
    if (isFinishing || isDestroyed) return
    // The item id serves as both the key for finding the storage root and the file name inside the
    // locker folder.
    val fileName = mediaItems[currentIndex].id
    val parentFolder = getStorageRoot(fileName)
    val path = "$parentFolder/.innogallerylocker/${mediaItems[currentIndex].id}"

    val file = File(path)
    if (file.exists()) {
        val videoView: VideoPlayerView = binding.videoView
        val uri = Uri.parse(path)
        // A source is loaded only once; a failed attempt clears the flag again
        if (!videoView.isSourceSet) {
            videoView.isSourceSet = true
            // The overlay is made transparent and its running animation cancelled before the
            // player is reset.
            videoView.binding.overlayView.alpha = 0f
            videoView.binding.overlayView.animate().cancel()
            try {
                videoView.resetPlayer()
                videoView.binding.errorView.visibility = View.GONE
                videoView.binding.loadingView.visibility = View.GONE
                if (videoView.player == null) {
                    videoView.initPlayer()
                }
                videoView.player?.let { player ->
                    player.setMediaItem(uri)
                    player.setPlayWhenReady(true)
                    player.prepare()
                }
                videoView.showControls()
            } catch (e: Exception) {
                // The error view is posted one second later.
                videoView.isSourceSet = false
                e.printStackTrace()
                videoView.postDelayed({ videoView.showError() }, 1000L)
            }
        }
        videoView.titleName = mediaItems[currentIndex].name
        videoView.previousNextListener = VideoNavigationListener(this, 2)
        // For example, with 5 items and currentIndex 4, next is disabled; with currentIndex 0,
        // previous is disabled.
        videoView.enableNext = mediaItems.size - 1 != currentIndex
        videoView.enablePrevious = currentIndex != 0
    } else {
        val message = getString(R.string.video_not_found)
        AppHelpers.showToast(this, message)
        // The refresh is launched rather than awaited, so startVideo returns without waiting for
        // it.
        lifecycleScope.launch(Dispatchers.Main) {
            refreshAfterLongDelay()
        }
    }
}
