/*
 * Runs one of ten short coroutine bodies, picked by kind, that tie screen actions in the locker to
 * background work: opening a hidden document, loading a thumbnail, setting progress text,
 * refreshing an album, handling crop and camera results, and wrapping IO work in a loading dialog.
 * invoke builds a fresh copy through create and starts it with invokeSuspend. Bodies that hand
 * work to another dispatcher set stage to 1, keep any values they need later in target or first,
 * and return COROUTINE_SUSPENDED. On resumption they continue at stage 1 with the background value
 * taken from result. Kinds 12 and 18 never suspend and only change a dialog's message.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import inno.gallerylocker.R
import java.io.File
import kk.dialogs.LoadingDialog
import kk.document.DocChildListHiddenActivity
import kk.imagelocker.ImageChildListActivity
import kk.imagelocker.ImageChildListHiddenActivity
import kk.imagelocker.ImageCropActivity
import kk.imagelocker.ImageFragment
import kk.imagelocker.ImageViewerActivity
import kk.lock.LoginActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers

/**
 * Suspend bodies selected by [kind]. [stage] is the resume point of the state machine; the
 * progress-message bodies (12 and 18) use it as the index of the current item instead.
 */
class CopyTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the body in both create and invokeSuspend and never changes; a value outside the ten
     * handled kinds makes create throw.
     */
    @JvmField val kind: Int
    /**
     * Holds the first captured object; kinds 15, 22 and 25 overwrite it before suspending so the
     * stage 1 branch can get back the dialog or activity.
     */
    @JvmField var target: Any? = null
    /**
     * Kind 22 reuses this field to carry its Intent across the suspension.
     */
    @JvmField var first: Any? = null
    /**
     * Set once by either constructor and only read afterwards.
     */
    @JvmField val second: Any?
    @JvmField var stage: Int = 0

    /**
     * Used by kinds 12 and 18, where stage is set to the item index rather than serving as a
     * resume point.
     */
    constructor(dialog: LoadingDialog, value: Any?, index: Int, list: List<*>, completion: Continuation<Any?>?, kind: Int) :
        super(2, completion) {
        this.kind = kind
        target = dialog
        first = value
        stage = index
        second = list
    }

    /**
     * Leaves stage at 0, so every task built here starts at its first step.
     */
    constructor(value: Any?, other: Any?, extra: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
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
        // Each branch casts the captured fields to the types its body reads, so a wrong type fails
        // here with a ClassCastException. The value argument is not used. Kinds 15, 22 and 25 pass
        // null for fields their bodies fill in themselves.
        val second = this.second
        return when (kind) {
            8 -> CopyTask(target as DocChildListHiddenActivity, first as String, second as String, completion as Continuation<Any?>, 8)
            // stage is copied so that the new task reports the same item position.
            12 -> CopyTask(target as LoadingDialog, first as ImageChildListActivity, stage, second as List<*>, completion as Continuation<Any?>, 12)
            13 -> CopyTask(target as ImageChildListHiddenActivity, first as GalleryItem, second as ImageChildViewHolder, completion as Continuation<Any?>, 13)
            15 -> CopyTask(null, first as ImageChildListHiddenActivity, second as String, completion as Continuation<Any?>, 15)
            18 -> CopyTask(target as LoadingDialog, first as String, stage, second as List<*>, completion as Continuation<Any?>, 18)
            19 -> CopyTask(target as ImageFragment, first as String, second as AlbumItem, completion as Continuation<Any?>, 19)
            21 -> CopyTask(target as ActivityResult, first as ImageViewerActivity, second as String, completion as Continuation<Any?>, 21)
            22 -> CopyTask(null, null, second as ImageViewerActivity, completion as Continuation<Any?>, 22)
            24 -> CopyTask(target as ActivityResult, first as LoginActivity, second as String, completion as Continuation<Any?>, 24)
            25 -> CopyTask(null, first as BaseActivity, second as Runnable, completion as Continuation<Any?>, 25)
            else -> throw IllegalStateException("kind $kind")
        } as Continuation<Unit>
    }

    /**
     * The returned value from invokeSuspend is COROUTINE_SUSPENDED while a body waits on
     * background work, so callers must treat that as not yet finished.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The bodies take no input from the caller; a success of Unit passes the first getOrThrow
        // check and starts each body at its initial step.
        val unit = Result.success<Any?>(Unit)
        return when (kind) {
            // These two kinds always return Unit, since their bodies finish in one step.
            12, 18 -> {
                (create(p1, p2 as Continuation<Any?>) as CopyTask).invokeSuspend(unit)
                Unit
            }
            else -> (create(p1, p2 as Continuation<Any?>) as CopyTask).invokeSuspend(unit)
        }
    }

    /**
     * Called once from invoke and again by the continuation machinery when a withContext call
     * resumes, carrying the background result or failure. Unknown kinds fall through to null,
     * although create has already rejected them.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            8 -> {
                val activity = target as DocChildListHiddenActivity
                val suspended: Any = COROUTINE_SUSPENDED
                val path: Any?
                when (stage) {
                    0 -> {
                        // At stage 0 this rethrows a failure passed in at the start; in the stage
                        // 1 branch it rethrows a failure of the background step, which skips the
                        // rest of the body.
                        result.getOrThrow()
                        val task = IoTask(activity, first as String, second as String, null, 0)
                        stage = 1
                        // The path is resolved on Dispatchers.IO. The rest of this body runs after the
                        // resume.
                        path = SuspendLambdaBase.withContext(Dispatchers.IO, task, this)
                        if (path === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        path = result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                val filePath = path as String
                // The lock-on-leave flag is cleared before startActivity, even when no handler turns
                // out to exist.
                activity.started = false
                val singleton = MimeTypeMap.getSingleton()
                val mimeTypeFromExtension = singleton.getMimeTypeFromExtension(FileNames.extension(filePath))
                val mimeType = mimeTypeFromExtension ?: "*/*"
                val intent = Intent("android.intent.action.VIEW")
                // The package name is used as the FileProvider authority, and only
                // ActivityNotFoundException is caught below.
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.packageName, File(filePath)), mimeType)
                // Without this grant the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val string = activity.getString(R.string.no_handler_for_this_type_of_file)
                    AppHelpers.showToast(activity, string)
                }
                return Unit
            }
            12 -> {
                result.getOrThrow()
                val dialog = target as LoadingDialog
                val string = (first as ImageChildListActivity).getString(R.string.locking_items)
                val size = (second as List<*>).size
                // stage is zero-based: with stage 2 and a list of 7 items, the format receives 3
                // and 7.
                dialog.setMessage(String.format(string, stage + 1, size))
                return Unit
            }
            13 -> {
                val item = first as GalleryItem
                val activity = target as ImageChildListHiddenActivity
                val suspended: Any = COROUTINE_SUSPENDED
                val root: Any?
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        // The item's id is what SuspendingJob 24 receives to resolve the root.
                        val name = item.id
                        stage = 1
                        // FolderResolver.getStorageRoot: SuspendingJob 24 on IO.
                        root = SuspendLambdaBase.withContext(Dispatchers.IO, SuspendingJob(activity, name, null, 24), this)
                        if (root === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        root = result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // For example, root "/data/x" and id "42" give "/data/x/.innogallerylocker/42".
                // The holder's primaryView is cast to AppCompatImageView before it is handed over.
                FileLockerUtils.loadAlbumThumbnail(
                    activity, (root as String) + "/.innogallerylocker/" + item.id, item,
                    (second as ImageChildViewHolder).itemBinding.primaryView as AppCompatImageView, activity.isImage
                )
                return Unit
            }
            15 -> {
                val activity = first as ImageChildListHiddenActivity
                val suspended: Any = COROUTINE_SUSPENDED
                val dialog: LoadingDialog
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        // The dialog is created and shown on the calling thread before the IO
                        // step, so it is visible for the whole duration of that step; its message
                        // is empty.
                        dialog = LoadingDialog()
                        StringUtils.setDialogArguments("message", "", "showAnimation", true, dialog)
                        val supportFragmentManager = activity.supportFragmentManager
                        dialog.show(supportFragmentManager, "")
                        val task = ActivityCoroutine(activity, second as String, null, 2)
                        // The dialog is stored in a field because the local variable does not
                        // survive the return of COROUTINE_SUSPENDED.
                        target = dialog
                        stage = 1
                        if (SuspendLambdaBase.withContext(Dispatchers.IO, task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        // A failure of the background step is not passed on: the dialog is
                        // dismissed and the callback runs all the same.
                        dialog = target as LoadingDialog
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // HiddenImageActionCallback 5 runs through dismissThen, after the dialog is dismissed.
                dialog.dismissThen(HiddenImageActionCallback(activity, 5))
                return Unit
            }
            // Works the same way as kind 12, except that the format string comes from the caller
            // instead of a resource.
            18 -> {
                result.getOrThrow()
                val dialog = target as LoadingDialog
                val format = first as String
                val size = (second as List<*>).size
                dialog.setMessage(String.format(format, stage + 1, size))
                return Unit
            }
            19 -> {
                val fragment = target as ImageFragment
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        val task = IoTask(fragment, first as String, second as AlbumItem, null, 1)
                        stage = 1
                        if (SuspendLambdaBase.withContext(Dispatchers.IO, task, this) === suspended) {
                            return suspended
                        }
                    }
                    // A failure of the IoTask is rethrown here, so refresh does not run.
                    1 -> result.getOrThrow()
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The items are reloaded only after the IoTask on Dispatchers.IO has finished.
                fragment.refresh()
                return Unit
            }
            21 -> {
                val activityResult = target as ActivityResult
                val activity = first as ImageViewerActivity
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        // Only a RESULT_OK result shows the toast and starts the background job;
                        // any other code leaves stage at 0 and goes straight to onCropFinished.
                        if (activityResult.resultCode == Activity.RESULT_OK) {
                            val string = activity.getString(R.string.output_image_saved_in_crop_folder)
                            AppHelpers.showToast(activity, string)
                            val task = SuspendingJob(activity, second as String, null, 9)
                            stage = 1
                            if (SuspendLambdaBase.withContext(Dispatchers.IO, task, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Runs for both outcomes and receives the original result code.
                activity.onCropFinished(activityResult.resultCode)
                return Unit
            }
            22 -> {
                var activity = second as ImageViewerActivity
                val suspended: Any = COROUTINE_SUSPENDED
                val root: Any?
                val intent: Intent
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        // Cleared before the crop screen is launched, in the same way as in kind
                        // 8.
                        activity.started = false
                        intent = Intent(activity, ImageCropActivity::class.java)
                        val name = activity.images[activity.currentPosition].id
                        // The activity and the intent are kept in fields so the stage 1 branch can
                        // restore them after resumption.
                        target = activity
                        first = intent
                        stage = 1
                        // SuspendingJob is invoked directly with this continuation rather than
                        // through withContext, so it runs on the caller's dispatcher. Its result,
                        // or the suspension marker, is returned here.
                        root = SuspendingJob(activity, name, null, 24).invoke(null, this)
                        if (root === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        intent = first as Intent
                        activity = target as ImageViewerActivity
                        result.getOrThrow()
                        root = result.getOrNull()
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                val storagePath = root as String
                // The output name is the current time in milliseconds as decimal text. The same
                // name is passed to ContinuationHandler 7 together with the launch.
                val outputName = System.currentTimeMillis().toString()
                intent.putExtra(
                    "filePath",
                    storagePath + "/.innogallerylocker/" + activity.images[activity.currentPosition].id
                )
                // The output file goes under StorageHelper's internal path, while filePath uses
                // the root returned by SuspendingJob 24.
                intent.putExtra("outputPath", StorageHelper.instance.getInternalPath(activity) + "/.innogallerylocker/" + outputName)
                activity.launchForResult(intent, ContinuationHandler(activity, 7, outputName))
                return Unit
            }
            24 -> {
                val fileName = second as String
                val activity = first as LoginActivity
                val suspended: Any = COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        if ((target as ActivityResult).resultCode == Activity.RESULT_OK) {
                            // The Camera album record is inserted only when hasAlbum reports none,
                            // so repeated captures add no second album entry.
                            if (!FileLockerUtils.hasAlbum(activity, "Camera", true)) {
                                FileLockerUtils.insertLockedFile(
                                    activity,
                                    GalleryItem(System.currentTimeMillis().toString(), null, "Camera", null, null, null, 2042),
                                    true
                                )
                            }
                            // The file record's name is built by StringUtils.concat from fileName
                            // and ".jpg", while its id is fileName itself.
                            val name = StringUtils.concat(fileName, ".jpg")
                            FileLockerUtils.insertLockedFile(
                                activity, GalleryItem(second as String, name, "Camera", null, null, null, 2040), true
                            )
                            val task = LoginTask(activity, null, 1)
                            stage = 1
                            // LoginTask runs on Dispatchers.Main, not on Dispatchers.IO.
                            if (SuspendLambdaBase.withContext(Dispatchers.Main, task, this) === suspended) {
                                return suspended
                            }
                        } else {
                            // If the result is not OK, the file at the internal path plus
                            // "/.innogallerylocker/" plus fileName is deleted and the body ends
                            // without suspending.
                            File(StringUtils.concat3(StorageHelper.instance.getInternalPath(activity), "/.innogallerylocker/", fileName)).delete()
                        }
                    }
                    // Resumption only rethrows a failure of LoginTask; there is no further work
                    // after it.
                    1 -> result.getOrThrow()
                    else -> {
                        throw error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }
            25 -> {
                val activity: FragmentActivity = first as BaseActivity
                val suspended: Any = COROUTINE_SUSPENDED
                val dialog: LoadingDialog
                when (stage) {
                    0 -> {
                        result.getOrThrow()
                        dialog = LoadingDialog()
                        // Unlike kind 15, this dialog shows a fixed message.
                        StringUtils.setDialogArguments("message", "Preparing recovery...", "showAnimation", true, dialog)
                        val supportFragmentManager = activity.supportFragmentManager
                        dialog.show(supportFragmentManager, "")
                        // Each run of the lambda builds a new SuspendCaseLambda 6 that holds the
                        // activity and the shown dialog.
                        val task: suspend (Any?) -> Any? = { SuspendCaseLambda(6, null, null, activity, dialog)(it) }
                        // As in kind 15, the dialog is kept in target so it can be dismissed after
                        // SuspendCaseLambda 6 resumes.
                        target = dialog
                        stage = 1
                        // The lambda is cast to Function2 to match the parameter type that
                        // withContext expects.
                        if (SuspendLambdaBase.withContext(Dispatchers.IO, task as Function2<Any?, Any?, Any?>, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        // A failure of the background step is not passed on: the dialog is
                        // dismissed and the callback runs all the same.
                        dialog = target as LoadingDialog
                    }
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The callback captured in create is wrapped in CallbackAction 14, which
                // dismissThen runs once the dialog has been dismissed.
                val callback = second as Runnable
                dialog.dismissThen(CallbackAction(callback, 14))
                return Unit
            }
        }
        return null
    }
}
