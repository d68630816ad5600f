package unnamed

import com.github.chrisbanes.photoview.PhotoView
import inno.gallerylocker.R
import kk.imagelocker.ImageSlideshowActivity
import kk.imagelocker.ImageViewerActivity
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun closeImageViewer(activity: ImageViewerActivity, delayFinish: Boolean) {
    activity.setResult(1235)
    if (delayFinish) ImageViewerActivity.finishWithResult(activity) else activity.finish()
}

suspend fun runImageSlideshow(activity: ImageSlideshowActivity, delayFinish: Boolean) {
    // slideDelaySeconds is in seconds, so 3 becomes a 3000 ms wait before the image is shown.
    if (delayFinish) delay((activity.slideDelaySeconds * 1000).milliseconds)
    val index = activity.currentIndex
    // Once the index passes the last image, the slideshow ends with a toast and closes the
    // activity.
    if (index < activity.imageCount) {
        val path = activity.getStoragePath(activity.images[index].path)
        val fullPath = "$path/.innogallerylocker/${activity.images[activity.currentIndex].path}"
        FileLockerUtils.loadImageWithListener(
            activity,
            fullPath,
            activity.binding.imageView as PhotoView,
            null
        )
        // The index advances only after the load call, so the next run shows the following image.
        // The next step is scheduled only while playing and not paused.
        activity.currentIndex++
        if (activity.isPlaying && !activity.isPaused) activity.showNext(true)
    } else {
        AppHelpers.showToastResource(activity, R.string.slideshow_finished)
        activity.finish()
    }
}
