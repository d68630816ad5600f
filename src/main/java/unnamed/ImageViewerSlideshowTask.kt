/*
 * Launches coroutines on the activity's lifecycleScope that close the image viewer with a result
 * or move a slideshow forward one image per run, and gets share Uris on the IO dispatcher. Each
 * slideshow run may wait one interval, loads the image at position, then increments position.
 * While the slideshow is playing and not paused it asks the activity to showNext; once position
 * reaches count it shows a toast and finishes.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import inno.gallerylocker.R
import kk.imagelocker.ImageSlideshowActivity
import kk.imagelocker.ImageViewerActivity
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

suspend fun closeImageViewer(activity: ImageViewerActivity, delayFinish: Boolean) {
    // Result 1235 is set first, so both finishing paths return it.
    activity.setResult(1235)
    if (delayFinish) ImageViewerActivity.finishWithResult(activity) else activity.finish()
}

suspend fun runImageSlideshow(activity: ImageSlideshowActivity, delayFirst: Boolean) {
    // intervalSeconds 3 becomes a 3000 ms wait before the image is shown.
    if (delayFirst) delay((activity.intervalSeconds * 1000).milliseconds)
    val index = activity.position
    // An empty list (count 0) or a run past the last image goes straight to the finish branch.
    if (index < activity.count) {
        val path = activity.getRootPath(activity.images[index].id)
        val fullPath = "$path/.innogallerylocker/${activity.images[activity.position].id}"
        FileLockerUtils.loadImageWithListener(
            activity,
            fullPath,
            activity.imageView,
            null
        )
        // Incremented after the load, so the next run picks up the following image.
        activity.position++
        if (activity.isPlaying && !activity.isPaused) activity.showNext(true)
    } else {
        AppHelpers.showToastResource(activity, R.string.slideshow_finished)
        activity.finish()
    }
}

/**
 * Returning the Job lets the caller cancel a pending wait; lifecycleScope also cancels it when the
 * activity is destroyed.
 */
fun startImageSlideshow(activity: ImageSlideshowActivity, delayFirst: Boolean): Job =
    activity.lifecycleScope.launch { runImageSlideshow(activity, delayFirst) }

fun closeImageViewerNow(activity: ImageViewerActivity, delayFinish: Boolean) {
    activity.lifecycleScope.launch { closeImageViewer(activity, delayFinish) }
}

/** The share copy of the viewer's shown image, made on IO (ViewerLaunchBlock). */
suspend fun prepareShareFiles(activity: ImageViewerActivity): ArrayList<Uri> =
    withContext(Dispatchers.IO) { activity.prepareFiles() }
