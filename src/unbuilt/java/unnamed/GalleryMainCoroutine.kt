package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import inno.gallerylocker.R
import kk.gallerylock.GalleryMainActivity

suspend fun GalleryMainActivity.updatePurchaseViews() {
    val purchased = AppHelpers.isPurchased(this)
    if (!purchased) {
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
        // The cast is nullable, so without purchaseInfo the sku is null and the button reads "Buy
        // ".
        val details = purchaseInfo?.payload as PurchaseDetails?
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
            bottomSpace == null -> R.id.bottom_space
            buyButton == null -> R.id.buy_button
            verifiedText == null -> R.id.verified_img_text
            verifiedTitle == null -> R.id.verified_title
            else -> 0
        }
        // This fails immediately and names the missing view's resource, instead of a later null
        // dereference.
        if (missingId != 0) {
            throw NullPointerException(
                "Missing required view with ID: " + sheetView.resources.getResourceName(missingId)
            )
        }

        // The cast requires the layout's root to be a ConstraintLayout. Any other root throws
        // ClassCastException.
        sheetDialog.setContentView(sheetView as ConstraintLayout)

        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheetDialog.behavior.peekHeight = 0
        sheetDialog.behavior.skipCollapsed = false

        buyButton.text = "Buy ${sku ?: ""}"

        // Set a click listener for the buyButton to handle button clicks
        buyButton.setOnClickListener(DialogActionClickListener(buyCallback, 3, sheetDialog))
        sheetDialog.show()
    }
}

