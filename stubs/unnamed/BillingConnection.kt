package unnamed

import org.json.JSONObject

/*
 * Stand-in for the Play Billing client and the types the app uses of it (Play Billing is not served
 * here): BillingConnection = BillingClient, BillingOutcome = BillingResult, PurchaseRecord = Purchase,
 * ProductDetailsItem = ProductDetails, ProductParams/ProductQuery/FrozenList/BillingErrors = the
 * product-details query. It has no products and no purchases: queryPurchases answers OK with an empty
 * list, queryProductDetails answers "not available" with no list, the purchase flow answers "user
 * cancelled". Only a test's own call to setPurchases makes it answer otherwise.
 */
class BillingConnection(private val listener: PurchaseManager) {
    fun close(callback: Runnable) = callback.run()

    fun queryProductDetails(params: ProductParams) = ProductDetailsResult(BillingOutcome(2), null)

    fun queryPurchases() = PurchasesResult(BillingOutcome(0), purchases)

    suspend fun acknowledge(purchase: PurchaseRecord) {}

    fun launchBillingFlow() {
        listener.onPurchasesUpdated2(BillingOutcome(if (purchases.isEmpty()) 1 else 0), purchases)
    }

    companion object {
        private var purchases: List<PurchaseRecord> = emptyList()

        /** For tests only: the purchases the stand-in answers with from now on. */
        @JvmStatic
        fun setPurchases(list: List<PurchaseRecord>) {
            purchases = list
        }
    }
}

class BillingOutcome(@JvmField val responseCode: Int)

class PurchaseRecord(@JvmField val json: JSONObject)

class ProductDetailsItem {
    class OfferDetails(@JvmField val sku: String)

    fun offerDetails(): OfferDetails? = null
}

class ProductDetailsResult(val billingResult: BillingOutcome, val productDetailsList: List<ProductDetailsItem>?)

class PurchasesResult(val billingResult: BillingOutcome, val purchasesList: List<PurchaseRecord>)

class ProductQuery

class ProductParams(variant: Int, option: Boolean) {
    var productList: List<ProductQuery> = emptyList()
}

object FrozenList {
    fun <T> copyOf(list: List<T>): List<T> = list.toList()
}

object BillingErrors {
    fun invalid(message: String): Nothing = throw IllegalArgumentException(message)
}
