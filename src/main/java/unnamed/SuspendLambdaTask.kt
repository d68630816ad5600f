package unnamed

import androidx.appcompat.widget.AppCompatImageView
import inno.gallerylocker.R
import kk.imagelocker.TrashActivity
import kotlin.coroutines.Continuation

/**
 * One suspend lambda class serves five unrelated bodies, chosen by variant. The three arg fields
 * mean different things in each variant, so create and invokeSuspend must cast them the same way
 * for a given variant.
 */
class SuspendLambdaTask(
    @JvmField var firstArg: Any?,
    @JvmField var secondArg: Any?,
    @JvmField val thirdArg: Any?,
    cont: w80?,
    @JvmField val variant: Int
) : pr2(2, cont), c01 {
    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, cont: Continuation<*>): Continuation<Unit> {
        val kind = variant
        val third = thirdArg
        when (kind) {
            2 -> return SuspendLambdaTask(firstArg as TrashItem?, secondArg as ImageFileLocation?, third as TrashActivity?, cont as w80, 2) as Continuation<Unit>
            else -> throw IllegalStateException("variant $kind")
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = variant
        val unit = Result.success<Any?>(l03.a)
        return when (kind) {
            2 -> (create(p1, p2 as w80) as SuspendLambdaTask).invokeSuspend(unit)
            else -> throw IllegalStateException("variant $kind")
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val kind = variant
        val unit: Any? = l03.a
        val third = thirdArg
        val suspended = ca0.COROUTINE_SUSPENDED
        when (kind) {
            2 -> {
                val activity: BaseActivity? = third as TrashActivity?
                val activityBinding: ImageFileLocation.Binding = (secondArg as ImageFileLocation).binding
                val fileData = firstArg as TrashItem?
                val state = label
                val storageRoot: Any?
                if (state != 0) {
                    if (state != 1) {
                        nl0.e("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ky.w(result.fold({ it }, { ky.fail(it) }))
                    storageRoot = result.getOrNull()
                } else {
                    ky.w(result.fold({ it }, { ky.fail(it) }))
                    // Documents show a type icon and return early without looking up the storage
                    // root.
                    if (fileData!!.isDocument) {
                        (activityBinding.imageView as AppCompatImageView).setImageResource(FileLockerUtils.getDocIconResource(fileData.name))
                        return unit
                    }
                    val fileName = fileData.id
                    // If getStorageRoot (SuspendingJob 24 on IO) suspends, the resume arrives with
                    // label 1 and its result becomes storageRoot.
                    label = 1
                    storageRoot = jy.r(ne0.Z, SuspendingJob(activity, fileName, null, 24), this)
                    if (storageRoot === suspended) {
                        return suspended
                    }
                }
                // The path is built from the storage root, the hidden folder segment and the file
                // name.
                val albumPath = StringUtils.concat3(storageRoot as String?, "/.innogallerylocker/", fileData!!.id)
                val imageView = activityBinding.imageView as AppCompatImageView?
                val useCover = FileNames.isGif(fileData.name)
                val fileName = fileData.id
                if (useCover) {
                    FileLockerUtils.loadCoverImage(activity, albumPath, imageView, fileName, CoverResultCallback(fileData, 0))
                } else {
                    FileLockerUtils.loadImageWithPlaceholder(activity, albumPath, imageView, R.drawable.album_placeholder_images, fileName, CoverResultCallback(fileData, 1))
                }
                return unit
            }
            else -> throw IllegalStateException("variant $kind")
        }
    }
}
