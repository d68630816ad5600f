/*
 * Wraps a billing connection to look up one in-app product and to turn purchase lists into a
 * premium or failed state on the main screen. Purchases arrive either from refreshPurchases, which
 * queries them on the IO dispatcher and processes them silently, or from onPurchasesUpdated2,
 * which processes them on the main dispatcher with a success dialog. Both paths end in
 * processPurchaseList2, which reads each purchase's JSON, reports the outcome and acknowledges
 * matching purchases. payload must be set before any purchase list is processed, because both
 * paths cast it to the main activity.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.lifecycleScope
import inno.gallerylocker.R
import kk.gallerylock.GalleryMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The billing part of PurchaseManager (its media3 and custom-tabs parts are library code in
 * src/unbuilt): payload is the main screen, store the billing client, helper the product details,
 * flag whether the client is connected.
 */
class PurchaseManager {

    /**
     * Set only when a product query answers with code 0 and a non-empty list, and then holds the
     * first item; any other answer leaves the earlier value in place.
     */
    @JvmField
    var helper: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var flag = false

    @JvmField
    var payload: Any? = null

    /**
     * Does nothing unless flag is set; otherwise it closes the connection and clears flag, so a
     * second call is a no-op.
     */
    fun disconnect() {
        if (!this.flag) {
            return
        }
        (this.store as BillingConnection).close(
            CloseCallback(
                this,
                4
            )
        )
        this.flag = false
    }

    suspend fun querySkuDetails() {
        logDebug("querySkuDetails()")
        val productList = listOf(ProductQuery())
        val params = ProductParams(22, false)
        if (productList.isEmpty()) {
            BillingErrors.invalid("Product list cannot be empty.")
            return
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            productTypes.add("inapp")
        }
        if (productTypes.size > 1) {
            BillingErrors.invalid("All products should be of the same product type.")
            return
        }
        params.productList = FrozenList.copyOf(productList)
        // The query runs on the IO dispatcher, and the caller is suspended until it returns.
        val result: ProductDetailsResult = withContext(Dispatchers.IO) {
            (store as BillingConnection).queryProductDetails(params)
        }
        val billingResult = result.billingResult
        val detailsList = result.productDetailsList
        if (billingResult.responseCode == 0 && detailsList != null && !detailsList.isEmpty()) {
            this.helper = detailsList[0] as ProductDetailsItem
        }
    }

    suspend fun refreshPurchases() {
        logDebug("Refreshing purchases.")
        val result: PurchasesResult = withContext(Dispatchers.IO) {
            (store as BillingConnection).queryPurchases()
        }
        // Purchases are processed only on response code 0, but the not-premium line is logged for
        // an empty list whatever the code is.
        if (result.billingResult.responseCode == 0) {
            processPurchaseList2(result.purchasesList, false)
        }
        if (result.purchasesList.isEmpty()) {
            logDebug("refreshPurchases() User is NOT PREMIUM")
        }
        logDebug("Refreshing purchases finished.")
    }

    fun onPurchasesUpdated2(billingResult: BillingOutcome, list: List<*>?) {
        DebugFlags.log("onPurchasesUpdated()")
        val responseCode = billingResult.responseCode
        when (responseCode) {
            // A code 0 with a null list does not return here, so it falls through to the generic
            // error log below.
            0 -> if (list != null) {
                val activity = this.payload as GalleryMainActivity
                // Passes true so that a new purchase shows the success dialog, which
                // refreshPurchases does not.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    processPurchaseList2(list, true)
                }
                return
            }

            1 -> {
                DebugFlags.log("user cancelling the purchase flow")
                return
            }
        }
        DebugFlags.log("other error codes")
    }

    suspend fun processPurchaseList2(list: List<*>, showMessage: Boolean) {
        val activity = this.payload as GalleryMainActivity
        logDebug("processPurchaseList() :: " + list.size)
        // An empty list reports failed once, and the loop below then does nothing.
        if (list.isEmpty()) {
            AppHelpers.reportPurchaseState(activity, "failed")
        }
        for (item in list) {
            val purchase = item as PurchaseRecord
            // A missing purchaseState defaults to 1, which is not 4, so such a purchase is still
            // examined.
            if (purchase.json.optInt("purchaseState", 1) != 4) {
                val products = ArrayList<String?>()
                val json = purchase.json
                // A productIds array takes precedence over a single productId, and a purchase with
                // neither ends up with no products and is reported as failed.
                if (json.has("productIds")) {
                    val jSONArray = json.optJSONArray("productIds")
                    if (jSONArray != null) {
                        for (i2 in 0 until jSONArray.length()) {
                            products.add(jSONArray.optString(i2))
                        }
                    }
                } else {
                    if (json.has("productId")) {
                        val s = json.optString("productId")
                        products.add(s)
                    }
                }
                // The outcome is reported once per purchase, so a list with one matching and one
                // non-matching purchase reports Success and then failed, in list order.
                if (products.contains("inno.gallerylocker.inapp")) {
                    AppHelpers.reportPurchaseState(activity, "Success")
                    DebugFlags.log("User is PREMIUM")
                    DebugFlags.log("purchase.isAcknowledged : " + purchase.json.optBoolean("acknowledged", true))
                    if (showMessage) {
                        AppHelpers.showAlertDialog(
                            activity, activity.getString(R.string.message),
                            activity.getString(R.string.in_app_success_message)
                        )
                    }
                    // Acknowledgement is launched for every matching purchase, whatever the
                    // acknowledged field says, and runs apart from the dialog.
                    activity.lifecycleScope.launch {
                        (store as BillingConnection).acknowledge(purchase)
                    }
                } else {
                    AppHelpers.reportPurchaseState(activity, "failed")
                    logDebug("User is NOT PREMIUM")
                }
            } else {
                AppHelpers.reportPurchaseState(activity, "failed")
                logDebug("purchase state not PURCHASED")
            }
        }
    }

    // Logs with a tag taken from the calling class when debug logging is on.
    private inline fun logDebug(message: String) {
        // When debug logging is off, nothing is logged and no stack trace is taken.
        if (DebugFlags.enabled) {
            // The tag drops the package, so a class named a.b.C is logged under C.
            val className = Thread.currentThread().stackTrace[3].className
            Log.i(className.substringAfterLast("."), "@@@@@@@@@@@@ $message")
        }
    }
}
