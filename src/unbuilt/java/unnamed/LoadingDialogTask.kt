package unnamed

import kk.dialogs.LoadingDialog
import kk.document.DocChildListHiddenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DocChildListHiddenActivity.showLoadingDialog() {
    val hide = LoadingDialog().apply {
        ObjectUtils.setDialogArguments("message", "", "showAnimation", true, this)
        show(supportFragmentManager, "")
    }
    // The IO work runs while the dialog is showing. The callback runs only after the work returns
    // and the dialog is dismissed.
    withContext(Dispatchers.IO, HiddenDocumentsTask(this, hide, null, 1))
    hide.dismissThen(ChildListCallback(this, 0))
}

suspend fun DocChildListHiddenActivity.loadAndShowList() {
    val hide = LoadingDialog()
    ObjectUtils.setDialogArguments("message", "", "showAnimation", false, hide)
    hide.show(supportFragmentManager, "")
    // The list is loaded off the main thread and passed to the callback that runs after dismissal.
    val documentList = withContext(Dispatchers.IO, DocumentListLoader(this, null, 4))
    hide.dismissThen(TaskDispatcher2(this, 6, documentList))
}

suspend fun DocChildListHiddenActivity.unlockAndShowDialog() {
    val hide = LoadingDialog()
    ObjectUtils.setDialogArguments("message", "", "showAnimation", true, hide)
    hide.show(supportFragmentManager, "")
    withContext(Dispatchers.IO, UnlockDocumentsTask(this, hide, null))
    hide.dismissThen(ChildListCallback(this, 5))
}
