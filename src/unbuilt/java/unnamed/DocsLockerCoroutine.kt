package unnamed

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kk.dialogs.LoadingDialog
import kk.document.DocsListActivity

suspend fun lockDocs(activity: DocsListActivity, pd: LoadingDialog) {
    val s = activity.docItems
    for (i in s.indices) {
        // Progress is shown on the main thread.
        withContext(Dispatchers.Main) {
            showProgress(pd, activity, i)
        }
        val kkDocumentItem = s[i]
        val root: String = activity.storageRootFor(kkDocumentItem.path)
        val file = File("$root/.innogallerylocker/Docs")
        if (!file.exists()) {
            try {
                if (AppHelpers.isBeforeR(activity) && DebugFlags.isEnabled(activity)) {
                    val fileAbsolutePath = file.absolutePath
                    if (StringExt.matchesPath(fileAbsolutePath, DebugFlags.rootPath(activity), false)) {
                        StorageDirs.makeDirectory(activity, file)
                    } else {
                        file.mkdirs()
                    }
                } else {
                    file.mkdirs()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Checked again because a failed mkdirs or a swallowed exception leaves no folder, and
        // such an item is then skipped.
        if (file.exists()) {
            // Adding the loop index keeps names distinct when several items are handled within the
            // same millisecond, e.g. clock 1000 gives "1000" for item 0 and "1001" for item 1.
            val newName = (System.currentTimeMillis() + i).toString()
            val docItem = DocItem(newName, 28, kkDocumentItem.name, kkDocumentItem.type)
            FileLockerUtils.insertDocument(activity, docItem)
            FileCopier.copy(activity, kkDocumentItem.path, "$root/.innogallerylocker/Docs/$newName")
        }
    }
}

suspend fun processKinds(
    kindsDropDown: Array<Kind>,
    optionSources: OptionSource,
    cp: CoroutineScopeWrapper
) {
    var i = 0
    for (kind in kindsDropDown) {
        val num = i + 1
        when (kind) {
            // NONE entries still advance i, so handlers get the entry's array position.
            Kind.NONE -> {}
            Kind.PRIMARY -> optionSources.handlePrimary(cp, i)
            Kind.SECONDARY -> optionSources.handleSecondary(cp, i)
        }
        i = num
    }
}
