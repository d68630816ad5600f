/*
 * Adapts a Runnable to a Kotlin function type; each invoke runs the Runnable once.
 */
package unnamed

/** Kind 14: runs the restore's callback once its dialog is closed (LoadingDialog.dismissThen). */
class CallbackAction(private val callback: Runnable, private val kind: Int) : () -> Unit {
    override fun invoke() {
        callback.run()
    }
}
