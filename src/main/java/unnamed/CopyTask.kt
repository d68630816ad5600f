package unnamed

import androidx.activity.result.ActivityResult
import java.io.File
import kotlin.coroutines.Continuation
import kk.lock.LoginActivity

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
     * invoked many times without the copies sharing a stage. For kinds 3, 4, 9, 23, 27 and 28 the
     * invoke receiver goes into target. For the fallback kind it goes into first. Other kinds drop
     * it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val second = this.second
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            24 -> CopyTask(target as ActivityResult, first as LoginActivity, second as String, completion as w80, 24)
            else -> throw IllegalStateException("kind $kind")
        } as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = l03.a
        return (create(p1 as ba0, p2 as w80) as CopyTask).invokeSuspend(Result.success(unit))
    }

    override fun invokeSuspend(r: Result<Any?>): Any? {
        val result = r.fold({ it }, { ky.fail(it) })
        when (kind) {
            24 -> {
                val fileName = second as String
                val activity = first as LoginActivity
                val suspended: Any = ca0.COROUTINE_SUSPENDED
                when (stage) {
                    0 -> {
                        ky.w(result)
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
                    1 -> ky.w(result)
                    else -> {
                        throw nl0.e("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return l03.a
            }
            else -> throw IllegalStateException("kind $kind")
        }
    }
}
