/*
 * Extensions on DocChildListHiddenActivity that show a LoadingDialog, run a hidden-documents or
 * unlock task on IO, then dismiss the dialog and run ChildListCallback with code 0 or 5.
 * shareSelected builds Uris on IO and then hands them to Callback2.
 */
package unnamed

import kk.dialogs.LoadingDialog
import kk.document.DocChildListHiddenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DocChildListHiddenActivity.showLoadingDialog() {
    val dialog = LoadingDialog().apply {
        StringUtils.setDialogArguments("message", "", "showAnimation", true, this)
        show(supportFragmentManager, "")
    }
    // The dialog is passed to the task, and it is dismissed only after the IO work returns.
    withContext(Dispatchers.IO, HiddenDocumentsTask(this, dialog, null, 1))
    dialog.dismissThen(ChildListCallback(this, 0))
}

suspend fun DocChildListHiddenActivity.unlockAndShowDialog() {
    val dialog = LoadingDialog()
    StringUtils.setDialogArguments("message", "", "showAnimation", true, dialog)
    dialog.show(supportFragmentManager, "")
    withContext(Dispatchers.IO, UnlockDocumentsTask(this, dialog, null))
    dialog.dismissThen(ChildListCallback(this, 5))
}

/** Share of the selection: copies made on IO (DocumentListCoroutine), then the chooser (Callback2 6). */
suspend fun DocChildListHiddenActivity.shareSelected() {
    // The result is used only after the switch back from IO.
    val uris = withContext(Dispatchers.IO) { DocumentListCoroutine(this@shareSelected, 4)(this) }
    Callback2(this, 6, uris).invoke()
}
