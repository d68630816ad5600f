package unnamed

import androidx.activity.result.ActivityResult
import android.content.Intent
import inno.gallerylocker.R
import java.io.File
import kk.dialogs.LoadingDialog
import kk.imagelocker.ImageCropActivity
import kk.imagelocker.ImageFragment
import kk.imagelocker.ImageViewerActivity
import kk.lock.LoginActivity
import kotlin.coroutines.Continuation

/**
 * Suspend bodies selected by [kind]. [stage] is the resume point of the state machine; the
 * progress-message bodies (12 and 18) use it as the index of the current item instead.
 */
class CopyTask : pr2, c01 {
    /**
     * kind is fixed at construction and selects the body in invokeSuspend. It is also copied by
     * create.
     */
    @JvmField val kind: Int
    /**
     * What target and first hold depends on kind. Several bodies also overwrite them to keep local
     * values across a suspension.
     */
    @JvmField var target: Any? = null
    @JvmField var first: Any? = null
    /**
     * second is the only field that is not reassigned after construction.
     */
    @JvmField val second: Any?
    @JvmField var stage: Int = 0

    /**
     * create uses this constructor for kind 18. The index goes into stage because that body
     * finishes without suspending and reads stage as the item position, not a resume point.
     */
    constructor(dialog: LoadingDialog, value: Any?, index: Int, list: List<*>, completion: w80?, kind: Int) :
        super(2, completion) {
        this.kind = kind
        target = dialog
        first = value
        stage = index
        second = list
    }

    /**
     * Kinds that need three captured values use this order: target, first, second.
     */
    constructor(value: Any?, other: Any?, extra: Any?, completion: w80?, kind: Int) : super(2, completion) {
        this.kind = kind
        target = value
        first = other
        second = extra
    }

    /**
     * Each call builds a fresh task from this one's captured fields, so one CopyTask can be
     * invoked many times without the copies sharing a stage.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val second = this.second
        return when (kind) {
            18 -> CopyTask(target as LoadingDialog, first as String, stage, second as List<*>, completion as w80, 18)
            19 -> CopyTask(target as ImageFragment, first as String, second as AlbumItem, completion as w80, 19)
            21 -> CopyTask(target as ActivityResult, first as ImageViewerActivity, second as String, completion as w80, 21)
            22 -> CopyTask(null, null, second as ImageViewerActivity, completion as w80, 22)
            24 -> CopyTask(target as ActivityResult, first as LoginActivity, second as String, completion as w80, 24)
            else -> throw IllegalStateException("kind $kind")
        } as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Result.success<Any?>(l03.a)
        return when (kind) {
            // Kind 18 never suspends, so unit is returned whatever invokeSuspend gives back.
            18 -> {
                (create(p1, p2 as w80) as CopyTask).invokeSuspend(unit)
                l03.a
            }
            else -> (create(p1, p2 as w80) as CopyTask).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            18 -> {
                ky.w(result.fold({ it }, { ky.fail(it) }))
                val dialog = target as LoadingDialog
                val format = first as String
                val size = (second as List<*>).size
                // Same zero-based index as kind 12. The format string comes from first instead of
                // a resource.
                dialog.setMessage(String.format(format, stage + 1, size))
                return l03.a
            }
            19 -> {
                val fragment = target as ImageFragment
                val suspended: Any = ca0.COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        ky.w(result.fold({ it }, { ky.fail(it) }))
                        val task = IoTask(fragment, first as String, second as AlbumItem, null, 1)
                        stage = 1
                        if (jy.r(ne0.Z, task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ky.w(result.fold({ it }, { ky.fail(it) }))
                    else -> {
                        nl0.e("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The items are reloaded only after the IoTask on ne0.Z has finished.
                fragment.refresh()
                return l03.a
            }
            21 -> {
                val activityResult = target as ActivityResult
                val activity = first as ImageViewerActivity
                val suspended: Any = ca0.COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        ky.w(result.fold({ it }, { ky.fail(it) }))
                        // Only a result code of -1 shows the toast and runs the SuspendTask.
                        // onCropFinished still receives every result code.
                        if (activityResult.resultCode == -1) {
                            val string = activity.getString(R.string.output_image_saved_in_crop_folder)
                            AppHelpers.showToast(activity, string)
                            val task = SuspendingJob(activity, second as String, null, 9)
                            stage = 1
                            if (jy.r(ne0.Z, task, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> ky.w(result.fold({ it }, { ky.fail(it) }))
                    else -> {
                        nl0.e("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                activity.onCropFinished(activityResult.resultCode)
                return l03.a
            }
            22 -> {
                var activity = second as ImageViewerActivity
                val suspended: Any = ca0.COROUTINE_SUSPENDED
                val root: Any?
                val intent: Intent
                when (stage) {
                    0 -> {
                        ky.w(result.fold({ it }, { ky.fail(it) }))
                        activity.started = false
                        intent = Intent(activity, ImageCropActivity::class.java)
                        val name = activity.images[activity.currentPosition].id
                        // The activity and intent are stored before resolving the root path, and
                        // stage 1 restores them.
                        target = activity
                        first = intent
                        stage = 1
                        root = SuspendingJob(activity, name, null, 24).invoke(null, this)
                        if (root === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        intent = first as Intent
                        activity = target as ImageViewerActivity
                        ky.w(result.fold({ it }, { ky.fail(it) }))
                        root = result.getOrNull()
                    }
                    else -> {
                        nl0.e("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val storagePath = root as String
                // The same millisecond-based outputName goes into outputPath and into the
                // ResultCallback.
                val outputName = System.currentTimeMillis().toString()
                intent.putExtra(
                    "filePath",
                    storagePath + "/.innogallerylocker/" + activity.images[activity.currentPosition].id
                )
                intent.putExtra("outputPath", StorageHelper.instance.getInternalPath(activity) + "/.innogallerylocker/" + outputName)
                activity.launchForResult(intent, ContinuationHandler(activity, 7, outputName))
                return l03.a
            }
            24 -> {
                val fileName = second as String
                val activity = first as LoginActivity
                val suspended: Any = ca0.COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        ky.w(result.fold({ it }, { ky.fail(it) }))
                        // With any result code other than -1, the captured file under appRoot is
                        // deleted and nothing is inserted.
                        if ((target as ActivityResult).resultCode == -1) {
                            // The Camera folder record is created only when missing, and it is
                            // inserted before the file record that refers to that folder.
                            if (!FileLockerUtils.isFileLocked(activity, "Camera", true)) {
                                FileLockerUtils.insertLockedFile(
                                    activity,
                                    GalleryItem(System.currentTimeMillis().toString(), null, "Camera", null, null, null, 2042),
                                    true
                                )
                            }
                            // The stored name adds ".jpg" to fileName, so "123" is recorded as
                            // "123.jpg".
                            val name = StringUtils.concat(fileName, ".jpg")
                            FileLockerUtils.insertLockedFile(
                                activity, GalleryItem(second as String, name, "Camera", null, null, null, 2040), true
                            )
                            val task = LoginTask(activity, null, 1)
                            stage = 1
                            // LoginTask runs on ui1.a, not on ne0.Z.
                            if (jy.r(ui1.a, task, this) === suspended) {
                                return suspended
                            }
                        } else {
                            File(StringUtils.concat3(StorageHelper.instance.getInternalPath(activity), "/.innogallerylocker/", fileName)).delete()
                        }
                    }
                    1 -> ky.w(result.fold({ it }, { ky.fail(it) }))
                    else -> {
                        throw nl0.e("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return l03.a
            }
        }
        return null
    }
}
