@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import kk.imagelocker.ImageFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ApiStatusSuspend {

    suspend fun stepBlock14(it: ImageFragment) {
        it.binding.textEmpty.visibility = View.GONE
        // The empty text is hidden and the progress bar shown while the list loads on IO.
        it.binding.progressBar.visibility = View.VISIBLE

        val imageList = withContext(
            Dispatchers.IO, om(it, null, 8) as suspend CoroutineScope.() -> List<AlbumItem>
        )

        it.binding.progressBar.visibility = View.GONE
        it.imageList = imageList
        if (imageList.isNotEmpty()) {

            // With no stored preference the grid view is used.
            val isGridView = AppHelpers.getPreferences(it.mainActivity).getBoolean(
                "display_view_GalleryMainActivity", true
            )

            val h0 = it.adapter

            // Only rebuild the list when the current adapter does not match the chosen view mode
            if (isGridView) {
                // The layout is rebuilt only when there is no adapter yet or its mode differs from
                // the preference. Removing the decoration before adding it keeps it from being
                // added twice.
                if (h0 == null || !h0.selectable) {
                    it.binding.recyclerView
                        .removeItemDecoration(it.itemDecoration)

                    it.binding.recyclerView
                        .addItemDecoration(it.itemDecoration)

                    it.binding.recyclerView
                        .setHasFixedSize(true)

                    it.binding.recyclerView
                        .layoutManager = GridLayoutManager(
                        it.mainActivity,
                        FileLockerUtils.getPermissionState(
                            it.mainActivity,
                            true
                        )
                    )

                    it.adapter = MediaAdapter(it, true)

                    it.binding.recyclerView
                        .adapter = it.adapter
                }
            } else {
                // List mode only removes the grid decoration and does not add it back.
                if (h0 == null || h0.selectable) {
                    it.binding.recyclerView.removeItemDecoration(it.itemDecoration)

                    it.binding.recyclerView.setHasFixedSize(true)

                    it.binding.recyclerView.layoutManager = LinearLayoutManager(
                        it.mainActivity
                    )

                    it.adapter = MediaAdapter(it, false)

                    it.binding.recyclerView.adapter = it.adapter
                }
            }
            // The new list is submitted even when the existing adapter is kept.
            it.adapter?.submitList(imageList)

            it.binding.textEmpty.visibility = View.GONE
            it.binding.recyclerView.visibility = View.VISIBLE
        } else {
            it.binding.textEmpty.visibility = View.VISIBLE
            it.binding.recyclerView.visibility = View.GONE
        }

        val mainActivity = it.mainActivity
        // This is launched in the activity's scope and not awaited, so this function returns
        // without waiting for it.
        mainActivity.lifecycleScope.launch(
            Dispatchers.IO,
            block = GalleryMainCoroutine(
                mainActivity, null, 9
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
