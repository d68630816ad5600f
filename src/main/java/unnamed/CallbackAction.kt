package unnamed

/** What runs once the database restore (CopyTask 25) has closed its dialog. */
typealias RecoveryCallback = Runnable

/** Kind 14: runs the restore's callback once its dialog is closed (LoadingDialog.dismissThen). */
class CallbackAction(private val callback: RecoveryCallback, private val kind: Int) : () -> Unit {
    override fun invoke() {
        callback.run()
    }
}
