/*
 * Extension functions on GalleryMainActivity that run the main screen's background and UI steps.
 * They count locked images and videos and open the album list screens after background work has
 * finished. They also show the startup prompts that depend on stored counters, and keep the
 * premium views and the purchase bottom sheet in line with the billing state. The album openers
 * and the intruder prompt clear the activity's `started` flag first. The functions share
 * preference keys: "value" holds the rating counter, "status" stops it, "new_intruder_count" takes
 * priority over it, and "pin_already_created" is written on every startup pass.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import inno.gallerylocker.R
import kk.gallerylock.GalleryMainActivity
import kk.imagelocker.ImageListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Counts run one after the other on the caller's dispatcher. The flag is true for images and false
 * for videos, which matches page 0 being the image tab in the album openers. Only after both
 * counts are taken does the code switch to Main, where UpdateCountsLambda receives both counts.
 */
suspend fun GalleryMainActivity.loadFolderCounts() {
    val imageCount = FileLockerUtils.countLockedFiles(this, true)
    val videoCount = FileLockerUtils.countLockedFiles(this, false)
    withContext(Dispatchers.Main, UpdateCountsLambda(this, imageCount, videoCount, null) as suspend CoroutineScope.() -> Any?)
}

suspend fun GalleryMainActivity.openImageAlbum() {
    // The pager moves to page 0 without animation, and only when it is not already there. The IO
    // block then finishes before the intent starts, because withContext suspends until it returns.
    if (binding.viewPager.currentItem != 0) {
        binding.viewPager.setCurrentItem(0, false)
    }

    withContext(Dispatchers.IO, BackgroundCoroutine(this, null, 0) as suspend CoroutineScope.() -> Any?)

    // The result comes back through ActivityResultHandler with code 6; the video opener uses 7.
    started = false
    val intent = Intent(this, ImageListActivity::class.java)
    intent.putExtra("is_image_view", true)
    intent.putExtra("folder", "Main album")
    launchForResult(intent, ActivityResultHandler(this, 6))
}

/**
 * Mirrors openImageAlbum for page 1, with is_image_view false, BackgroundCoroutine index 1 and
 * result code 7.
 */
suspend fun GalleryMainActivity.openVideoAlbum() {
    if (binding.viewPager.currentItem != 1) {
        binding.viewPager.setCurrentItem(1, false)
    }

    withContext(Dispatchers.IO, BackgroundCoroutine(this, null, 1) as suspend CoroutineScope.() -> Any?)

    started = false
    val intent = Intent(this, ImageListActivity::class.java)
    intent.putExtra("is_image_view", false)
    intent.putExtra("folder", "Main album")
    launchForResult(intent, ActivityResultHandler(this, 7))
}

suspend fun GalleryMainActivity.handleStartupPrompts() {
    // A pending intruder count wins over the rating prompt. The one-second delay can outlast the
    // screen, so the prompt runs only if the activity is still alive and at least STARTED.
    if (AppHelpers.getPreferences(this).getInt("new_intruder_count", 0) >= 1) {
        delay(1000.milliseconds)
        if (!isFinishing && !isDestroyed && lifecycle.currentState >= Lifecycle.State.STARTED) {
            started = false
            withContext(Dispatchers.Main, BackgroundCoroutine(this, null, 3) as suspend CoroutineScope.() -> Any?)
        }
    } else if (!AppHelpers.getPreferences(this)
            .getBoolean("status", false)
    ) {
        // "value" starts at 1 and goes up once per startup until it reaches 5. For example, a
        // fresh install reads 1 and writes 2, and later runs write 3, 4 and then 5. From then on
        // the dialog shows on each startup, and the counter is no longer increased while "status"
        // stays false.
        if (AppHelpers.getPreferences(this).getInt("value", 1) == 5) {
            val builder = MaterialAlertDialogBuilder(this, 0)
            builder.setMessage(getString(R.string.rating_string))

            // Add the buttons
            builder.setPositiveButton(
                getString(R.string.yes),
                GalleryDialogClickListener(this, 0)
            )

            builder.setNegativeButton(
                getString(R.string.not_now),
                GalleryDialogClickListener(this, 1)
            )

            // Create the AlertDialog and show it
            val dialog = builder.create()
            dialog.show()
        } else {
            val counter =
                AppHelpers.getPreferences(this).getInt("value", 1) + 1
            val editor = AppHelpers.getPreferences(this).edit()
            editor.putInt("value", counter)
            editor.apply()
        }
    }
    // Runs after every branch, including the intruder one.
    val editor = AppHelpers.getPreferences(this).edit()
    editor.putBoolean("pin_already_created", true)
    editor.apply()
}

suspend fun GalleryMainActivity.runMiscTask() {
    FutureConverters.runOnDispatcher(this)
}

fun GalleryMainActivity.postHeaderUpdate(count: Int) {
    // The post puts the update on the header view's message queue, so it runs on the UI thread
    // after the work already queued there.
    binding.headerText.post(DispatchRunnable(this, count, 6))
}

suspend fun GalleryMainActivity.refreshCurrentTabCount() {
    // Reads the pager's current page, so the count follows whichever tab is showing at the time of
    // the call.
    val filesCount = FileLockerUtils.countLockedFiles(
        this,
        binding.viewPager.currentItem == 0
    )
    withContext(Dispatchers.Main) { postHeaderUpdate(filesCount) }
}

suspend fun GalleryMainActivity.updatePurchaseViews() {
    val purchased = AppHelpers.isPurchased(this)
    if (!purchased) {
        // menuItem may be null; in that case only the header text changes.
        menuItem?.isVisible = true
        headerBinding.premiumText.visibility = View.VISIBLE
        headerBinding.premiumText.setOnClickListener(HeaderClickListener(this, 1))
    } else {
        menuItem?.isVisible = false
        headerBinding.premiumText.visibility = View.GONE
    }
}

suspend fun GalleryMainActivity.hidePurchaseMenuIfBought() {
    if (AppHelpers.isPurchased(this)) {
        menuItem?.isVisible = false
    }
}

suspend fun GalleryMainActivity.showPurchaseDialog() {
    if (AppHelpers.isPurchased(this)) {
        AppHelpers.showAlertDialog(
            this,
            getString(R.string.message),
            getString(R.string.you_have_already_purchased),
        )
    } else {
        // When details or its offer is missing, sku is null and the button reads "Buy " with
        // nothing after it.
        val details = purchaseInfo?.helper as ProductDetailsItem?
        val sku = details?.offerDetails()?.sku
        val buyCallback = PurchaseFlowCallback(this, 2)

        // Create a dialog with the view and set the content view
        val sheetDialog = BottomSheetDialog(this, 0)
        val sheetView =
            sheetDialog.layoutInflater.inflate(R.layout.in_app_info_dialog, null, false)
        val bottomSpace = sheetView.findViewById<View>(R.id.bottom_space)
        val buyButton = sheetView.findViewById<MaterialButton>(R.id.buy_button)
        val verifiedText = sheetView.findViewById<MaterialTextView>(R.id.verified_img_text)
        val verifiedTitle = sheetView.findViewById<MaterialTextView>(R.id.verified_title)

        // All views of the layout are required
        val missingId = when {
            // The checks run in order, and the first missing view decides the resource name in the
            // exception; 0 means all four views were found.
            bottomSpace == null -> R.id.bottom_space
            buyButton == null -> R.id.buy_button
            verifiedText == null -> R.id.verified_img_text
            verifiedTitle == null -> R.id.verified_title
            else -> 0
        }
        if (missingId != 0) {
            throw NullPointerException(
                "Missing required view with ID: " + sheetView.resources.getResourceName(missingId)
            )
        }

        // The cast throws if the layout's root is not a ConstraintLayout.
        sheetDialog.setContentView(sheetView as ConstraintLayout)

        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The sheet opens fully expanded with a peek height of 0.
        sheetDialog.behavior.peekHeight = 0
        sheetDialog.behavior.skipCollapsed = false

        buyButton.text = "Buy ${sku ?: ""}"

        // Set a click listener for the buyButton to handle button clicks
        buyButton.setOnClickListener(DialogActionClickListener(buyCallback, 3, sheetDialog))
        sheetDialog.show()
    }
}

// The main screen's billing check on start: purchases, then the product, then the premium views.
suspend fun GalleryMainActivity.refreshPurchaseViews() {
    purchaseInfo.refreshPurchases()
    purchaseInfo.querySkuDetails()
    updatePurchaseViews()
}
