/*
 * Shows a loading dialog, loads the document list on the IO dispatcher, and then dismisses the
 * dialog with a task that receives that list. The suspend call sits between show and dismiss, so
 * the dialog stays up for the whole load.
 */
package unnamed

import kk.dialogs.LoadingDialog
import kk.document.DocChildListHiddenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Out of the build: no caller; the list loads through DocumentListCoroutine kind 2.
suspend fun DocChildListHiddenActivity.loadAndShowList() {
    val dialog = LoadingDialog()
    ObjectUtils.setDialogArguments("message", "", "showAnimation", false, dialog)
    dialog.show(supportFragmentManager, "")
    // The list is loaded off the main thread and passed to the callback that runs after dismissal.
    val documentList = withContext(Dispatchers.IO, DocumentListLoader(this, null, 4))
    dialog.dismissThen(TaskDispatcher2(this, 6, documentList))
}
