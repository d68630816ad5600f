/*
 * Suspend routines that each take one screen, run a step on the IO dispatcher through withContext,
 * and then apply the result to that screen's views. Each routine follows the same order: set up
 * progress or status views, await the IO step, then update views, show toasts, set a result or
 * finish. The state they work on lives on the screen objects passed in, such as imageList,
 * adapter, firstPattern, stage and recoveredCount. The view changes happen outside withContext, so
 * callers run these routines on Android's main thread.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kk.gallerylock.RecoverOldFilesActivity
import android.view.animation.AnimationUtils

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.andrognito.patternlockview.PatternLockView

import inno.gallerylocker.R

import kk.imagelocker.ImageFragment
import kk.lock.PasswordChangeActivity
import kk.lock.PasswordRecoverySendActivity
import kk.lock.PatternChangesActivity
import kk.lock.RecoveryEmailActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.time.Duration.Companion.milliseconds

/** Suspend steps of several screens, each launched by the screen it takes. */
object ApiStatusSuspend {

    /**
     * The album list is loaded on IO and stored on the fragment, and the layout is chosen after
     * that. The list is stored even when empty, so the fragment's imageList always matches what is
     * shown.
     */
    suspend fun loadAlbums(it: ImageFragment) {
        it.binding.textEmpty.visibility = View.GONE
        it.binding.progressBar.visibility = View.VISIBLE

        // The function-type cast is unchecked, so the element type rests on what the step returns;
        // a mismatch surfaces only when the list is used.
        val imageList = withContext(
            Dispatchers.IO, ScreenStepCoroutine(it, null, 8) as suspend CoroutineScope.() -> List<AlbumItem>
        )

        it.binding.progressBar.visibility = View.GONE
        it.imageList = imageList
        if (imageList.isNotEmpty()) {

            // With no saved preference the default is true, so a first launch shows the grid.
            val isGridView = AppHelpers.getPreferences(it.mainActivity).getBoolean(
                "display_view_GalleryMainActivity", true
            )

            val current = it.adapter

            // Only rebuild the list when the current adapter does not match the chosen view mode
            if (isGridView) {
                // The selectable flag records the mode, because grid adapters are built with true
                // and list adapters with false. For example, a list adapter (selectable false)
                // found while in grid mode forces a rebuild.
                if (current == null || !current.selectable) {
                    // Removing before adding keeps the decoration from being attached twice when
                    // the grid is rebuilt on a later load.
                    it.binding.recyclerView
                        .removeItemDecoration(it.itemDecoration)

                    it.binding.recyclerView
                        .addItemDecoration(it.itemDecoration)

                    it.binding.recyclerView
                        .setHasFixedSize(true)

                    it.binding.recyclerView
                        .layoutManager = GridLayoutManager(
                        it.mainActivity,
                        FileLockerUtils.getGridColumnCount(
                            it.mainActivity,
                            true
                        )
                    )

                    it.adapter = MediaAdapter(it, true)

                    it.binding.recyclerView
                        .adapter = it.adapter
                }
            } else {
                if (current == null || current.selectable) {
                    // List mode drops the grid decoration entirely.
                    it.binding.recyclerView.removeItemDecoration(it.itemDecoration)

                    it.binding.recyclerView.setHasFixedSize(true)

                    it.binding.recyclerView.layoutManager = LinearLayoutManager(
                        it.mainActivity
                    )

                    it.adapter = MediaAdapter(it, false)

                    it.binding.recyclerView.adapter = it.adapter
                }
            }
            // When the mode already matched, the existing adapter is kept and only receives the
            // new list.
            it.adapter?.submitList(imageList)

            it.binding.textEmpty.visibility = View.GONE
            it.binding.recyclerView.visibility = View.VISIBLE
        } else {
            it.binding.textEmpty.visibility = View.VISIBLE
            it.binding.recyclerView.visibility = View.GONE
        }

        val mainActivity = it.mainActivity
        // This step is launched without awaiting it, so loadAlbums returns before it ends.
        // lifecycleScope cancels it when the activity is destroyed.
        mainActivity.lifecycleScope.launch(
            Dispatchers.IO,
            block = GalleryMainCoroutine(
                mainActivity, null, 9
            ) as suspend CoroutineScope.() -> Unit
        )
    }

    suspend fun preparePasswordChange(it: PasswordChangeActivity) {
        LockHelper.prepare(it)

    }

    /**
     * After the IO step completes, the screen waits 500 ms, sets result code 1238 and closes.
     */
    suspend fun sendPassword(it: PasswordRecoverySendActivity) {
        withContext(Dispatchers.IO, ScreenStepCoroutine(it, null, 10) as suspend CoroutineScope.() -> Any?)

        delay(500.milliseconds)
        it.setResult(1238)
        it.finish()
    }

    suspend fun confirmPattern(it: PatternChangesActivity) {
        // The IO step's result is compared with the first pattern the user drew.
        val hashNewPattern = withContext(
            Dispatchers.IO, ScreenStepCoroutine(it, null, 18) as suspend CoroutineScope.() -> Any?
        )

        // The confirmation must match the first pattern, otherwise start over
        if (hashNewPattern != it.firstPattern) {
            AppHelpers.showToastResource(
                it,
                R.string.pattern_change_not_match
            )
            it.binding
                .patternLockView
                .setViewMode(
                    PatternLockView.PatternViewMode.WRONG
                )
            // On a mismatch, stage and firstPattern are reset and the title changes, so the user
            // starts again by drawing a new first pattern.
            it.stage = PatternStage.CONTINUE
            it.binding.patternLockView.setInStealthMode(false)
            val patternView = it.binding.patternLockView
            // The WRONG display stays for 400 ms before the posted runnable runs on the view.
            patternView.postDelayed(ViewRunnable(patternView, 19), 400L)
            it.binding.textTitle.text = it.getString(R.string.draw_new_pattern)
            it.firstPattern = ""
            return
        }

        // Only a confirmed value reaches this IO step, and the saved toast appears after the step
        // returns.
        withContext(Dispatchers.IO, SuspendingJob(it, hashNewPattern, null, 16) as suspend CoroutineScope.() -> Any?)
        AppHelpers.showToast(
            it,
            it.getString(R.string.pattern_saved)
        )

        // The lock type changes only when the screen was opened with from = "create". A missing
        // extra or any other value keeps the current type.
        if (it.intent.hasExtra("from") &&
            it.intent.getStringExtra("from") == "create"
        ) {
            LockPreferences.setLockType(it, "pattern_lock")
        }

        // vv(2, null, 2) ran here on IO: a lambda whose body is nowhere and which is handed no
        // app data; left out.

        it.finish()
    }

    /**
     * The icon rotates while recovery runs on IO, and the count is reported once recovery
     * finishes.
     */
    suspend fun recoverOldFiles(it: RecoverOldFilesActivity) {
        it.binding!!.imageRecover
            .startAnimation(
                AnimationUtils.loadAnimation(
                    it,
                    R.anim.rotate_anim
                )
            )

        it.binding!!.textStatus.text = it.getString(R.string.preparing_recovery)
        withContext(
            Dispatchers.IO
        ) {
            // recoveredCount and lastRecoveredPath are read only after this block returns.
            recoverFilesCoroutine(it)
        }
        it.binding!!.textStatus.text = it.getString(
            R.string.we_have_recovered_files_from_your_device,
            (it.recoveredCount).toString()
        )

        it.binding!!.buttonAction.tag = 2
        it.binding!!.buttonAction.text = it.getString(R.string.done)

        it.binding!!.imageRecover
            .clearAnimation()

        // With zero files recovered, the icon keeps its size and the count text is left untouched.
        if (it.recoveredCount > 0) {
            it.binding!!.imageRecover.layoutParams.width = it.thumbnailSize
            it.binding!!.imageRecover.layoutParams.height = it.thumbnailSize
            // The isFinishing check skips the image load and the count text when the activity is
            // already closing.
            if (!it.isFinishing) {
                FileLockerUtils
                    .loadImageWithPlaceholder(
                        it,
                        it.lastRecoveredPath,
                        it.binding!!.imageRecover,
                        R.drawable.album_placeholder_images,
                        null,
                        null
                    )

                it.binding!!.textRecoveredCount.visibility = View.VISIBLE
                it.binding!!.textRecoveredCount.text = it.getString(
                    R.string.recovered_files,
                    (it.recoveredCount)
                        .toString()
                )
            }
        }
    }

    suspend fun prepareRecoveryEmail(it: RecoveryEmailActivity) {
        // updateUi runs only after prepare has completed.
        LockHelper.prepare(it)
        it.updateUi()
    }
}
