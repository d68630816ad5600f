/*
 * Loads the thumbnail for one trash-grid item into its row binding's image view, as a resumable
 * two-state coroutine body. invoke makes a fresh copy through create and runs it. That copy either
 * sets a document icon at once, or fetches the storage root on Dispatchers.IO through withContext.
 * It then builds the item's file path and hands it to one of two FileLockerUtils loaders. label
 * records whether the IO call has been started, so a resume after suspension skips straight to the
 * loading step.
 */
package unnamed

import androidx.appcompat.widget.AppCompatImageView
import inno.gallerylocker.R
import kk.imagelocker.TrashActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers

/**
 * One suspend lambda class serves five unrelated bodies, chosen by variant; only variant 2 (a trash
 * grid thumbnail) is in the build. The three arg fields mean different things in each variant, so
 * create and invokeSuspend must cast them the same way for a given variant.
 */
class SuspendLambdaTask(
    @JvmField var firstArg: Any?,
    @JvmField var secondArg: Any?,
    @JvmField val thirdArg: Any?,
    cont: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambdaBase(2, cont), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run and 1 once the IO call has been issued; any other value on entry is
     * rejected as a resume without invoke.
     */
    @JvmField
    var label = 0

    /**
     * Ignores value and copies the three args into a new instance bound to cont, so each invoke
     * runs on its own label; any variant but 2 throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, cont: Continuation<*>): Continuation<Unit> {
        when (variant) {
            2 -> return SuspendLambdaTask(firstArg as TrashItem?, secondArg as ImageFileLocation?, thirdArg as TrashActivity?, cont as Continuation<Any?>, 2) as Continuation<Unit>
            else -> throw IllegalStateException("variant $variant")
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Result.success<Any?>(Unit)
        return when (variant) {
            // p2 is the caller's continuation; the copy is started with a success Unit result, so
            // its label begins at 0.
            2 -> (create(p1, p2 as Continuation<Any?>) as SuspendLambdaTask).invokeSuspend(unit)
            else -> throw IllegalStateException("variant $variant")
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (variant) {
            2 -> {
                val activity: BaseActivity? = thirdArg as TrashActivity?
                val activityBinding: ImageFileLocation.Binding = (secondArg as ImageFileLocation).binding
                val fileData = firstArg as TrashItem?
                val state = label
                val storageRoot: Any?
                if (state != 0) {
                    if (state != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Rethrows a failure from the IO call before its value is used as the storage
                    // root.
                    result.getOrThrow()
                    storageRoot = result.getOrNull()
                } else {
                    result.getOrThrow()
                    // Documents need no storage lookup: they return after setting an icon chosen
                    // by name, and a null item throws here.
                    if (fileData!!.isDocument) {
                        (activityBinding.imageView as AppCompatImageView).setImageResource(FileLockerUtils.getDocIconResource(fileData.name))
                        return unit
                    }
                    val fileName = fileData.id
                    // If getStorageRoot (SuspendingJob 24 on IO) suspends, the resume arrives with
                    // label 1 and its result becomes storageRoot.
                    label = 1
                    storageRoot = SuspendLambdaBase.withContext(Dispatchers.IO, SuspendingJob(activity, fileName, null, 24), this)
                    // Returning the marker suspends the caller; the later resume re-enters with
                    // label 1 and takes the branch above.
                    if (storageRoot === suspended) {
                        return suspended
                    }
                }
                // The path is built from the storage root, the hidden folder segment and the
                // item's id, in that order.
                val albumPath = StringUtils.concat3(storageRoot as String?, "/.innogallerylocker/", fileData!!.id)
                val imageView = activityBinding.imageView as AppCompatImageView?
                val useCover = FileNames.isGif(fileData.name)
                val fileName = fileData.id
                // GIF names go through loadCoverImage; every other name goes through
                // loadImageWithPlaceholder with the album placeholder, and each callback gets a
                // different tag (0 or 1).
                if (useCover) {
                    FileLockerUtils.loadCoverImage(activity, albumPath, imageView, fileName, CoverResultCallback(fileData, 0))
                } else {
                    FileLockerUtils.loadImageWithPlaceholder(activity, albumPath, imageView, R.drawable.album_placeholder_images, fileName, CoverResultCallback(fileData, 1))
                }
                return unit
            }
            else -> throw IllegalStateException("variant $variant")
        }
    }
}
