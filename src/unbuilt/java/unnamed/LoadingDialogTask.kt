package unnamed

import kk.dialogs.LoadingDialog
import kk.document.DocChildListHiddenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Out of the build: no caller; the list loads through DocumentListCoroutine kind 2.
suspend fun DocChildListHiddenActivity.loadAndShowList() {
    val hide = LoadingDialog()
    ObjectUtils.setDialogArguments("message", "", "showAnimation", false, hide)
    hide.show(supportFragmentManager, "")
    // The list is loaded off the main thread and passed to the callback that runs after dismissal.
    val documentList = withContext(Dispatchers.IO, DocumentListLoader(this, null, 4))
    hide.dismissThen(TaskDispatcher2(this, 6, documentList))
}
