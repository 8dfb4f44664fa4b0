/*
 * Loads store packages and a bonus banner from the server, passes the packages to the billing
 * manager, and shows priced payments once product details come back. Data flows from
 * requestPaymentItems, usually started by updatePaymentItems, into the shared StoreCatalog model.
 * applyBillingState then registers this presenter with the billing manager, and
 * onProductDetailsLoaded adds prices and updates the view. Server calls go through onRequest, and
 * request failures go to onError. After reset the view is gone, so every listener?. call does
 * nothing.
 */
package app.account

import android.app.Activity
import android.content.Context
import app.bank.BankPaymentView
import app.errors.ErrorHandler
import app.game2.StoreCatalog
import app.lobby.AppTypes
import app.main.GameController
import app.network.HttpRequest
import app.network.RequestListener
import app.network.ResultListener
import app.text.DebugLogger
import app.text.Log2
import org.json.JSONException
import org.json.JSONObject
import com.android.billingclient.api.ProductDetails
import com.garvirio.gamecommon.billing.InAppBillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BankPaymentPresenter(
    iHttpClient: ResultListener,
    iErrorHandler: ErrorHandler,
    listener: BankPaymentView?
) : InAppBillingManager.BillingListener {

    private var errorHandler: ErrorHandler = iErrorHandler
    private var listener: BankPaymentView? = listener
    /**
     * The parse step and the billing callback share this one catalog, so packages parsed from the
     * response are the same ones that later get product details.
     */
    private var model: StoreCatalog = StoreCatalog()
    private var httpClient: ResultListener = iHttpClient
    /**
     * Uses the main dispatcher so view updates from billing callbacks and the delayed refresh run
     * on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val billingManager = GameController.getInstance().getBillingManager()

    private fun requestPaymentItems() {
        onRequest(HttpRequest.StatsRequest(object : RequestListener {
            override fun onComplete(httpRequest: HttpRequest?) {
                val stringResult = (httpRequest as HttpRequest.StatsRequest).result
                try {
                    // getJSONObject and getJSONArray throw JSONException when a key is missing, so
                    // a missing "bonus", "packets" or "colors" section lands in the catch below as
                    // a reader error.
                    val json = JSONObject(stringResult)
                    val bonusObject = json.getJSONObject("bonus")
                    bonusObject?.let {
                        model.isReady = it.optBoolean("isBonusActive")
                        model.currencyCode = it.optString("bonusName1")
                        model.countryCode = it.optString("bonusName2")
                    }
                    val packetsObject = json.getJSONArray("packets")
                    packetsObject?.let { model.parsePackets(it) }
                    val colorsObject = json.getJSONObject("colors")
                    colorsObject?.let {
                        model.region = it.optString("virtualCashColor")
                        model.priceSymbol = it.optString("spadesColor")
                    }
                    // Runs only after the whole response parsed, so the billing manager gets the
                    // full package list and bonus state.
                    applyBillingState()
                } catch (e: JSONException) {
                    onError(AppTypes.ErrorCode.NETWORK_READER_EXCEPTION, e.message)
                    e.printStackTrace()
                }
            }

            // Failure path of the request. A code of 0 reports the generic payment-items error,
            // and any other code goes through fromCode.
            override fun onProgress(httpRequest: HttpRequest?, pErrorCode: Int) {
                if (pErrorCode == 0) {
                    onError(AppTypes.ErrorCode.ANDROID_GET_PAYMENT_ITEMS_EXCEPTION, "")
                } else {
                    onError(AppTypes.ErrorCode.fromCode(pErrorCode.toLong()), "")
                }
                Log2.error("GetPaymentItemsRequest.onResponseError %d %s", pErrorCode, httpRequest?.url)
            }
        }))
    }

    private fun applyBillingState() {
        billingManager.setListener(this)
        billingManager.setAvailableInAppProducts(model.getPackages())
        // The bonus flag parsed above decides whether the banner shows, using the two strings read
        // from bonusName1 and bonusName2.
        if (model.isReady) {
            listener?.showBonus(model.currencyCode, model.countryCode)
        } else {
            listener?.hideBonusGroup()
        }
    }

    override fun onProductDetailsLoaded(responseList: List<ProductDetails>) {
        // Prices are applied to the catalog before showPayments reads the packages.
        scope.launch {
            model.applyProductDetails(responseList)
            listener?.showPayments(model.getPackages(), model.region, model.priceSymbol)
        }
    }

    override fun onConsumed() {
        // Logs only in test mode with a view attached, so in any other case a consumed purchase
        // does nothing here.
        if (GameController.getInstance().isTestMode && listener != null) {
            DebugLogger.d("DEBUG: Payment Response Success", 0)
        }
    }

    /**
     * Every request this presenter builds is passed to the injected client's onResult.
     */
    override fun onRequest(httpRequest: HttpRequest) {
        httpClient.onResult(httpRequest)
    }

    /**
     * After this, view calls are skipped and the billing manager's listener is cleared.
     */
    fun reset() {
        listener = null
        billingManager.clearListener()
    }

    // Requests the payment items first and starts the purchase flow once they arrive.
    fun purchaseProduct(context: Context, skuDetails: ProductDetails?, price: Long) {
        // A null product skips both the request and the purchase.
        skuDetails?.let {
            onRequest(HttpRequest.StatsRequest(object : RequestListener {
                override fun onComplete(request: HttpRequest?) {
                    // The context must be an Activity, or this cast throws ClassCastException.
                    billingManager.buyItem(context as Activity, it, price)
                }
                override fun onProgress(request: HttpRequest?, pErrorCode: Int) {
                    if (pErrorCode == 0) {
                        onError(AppTypes.ErrorCode.ANDROID_GET_PAYMENT_ITEMS_EXCEPTION, "")
                    } else {
                        onError(AppTypes.ErrorCode.fromCode(pErrorCode.toLong()), "")
                    }
                    Log2.error("GetPaymentItemsRequest.onResponseError %d %s", pErrorCode, request?.url)
                }
            }))
        }
    }

    /**
     * Starts the server request 300 ms after this call, on the main scope.
     */
    fun updatePaymentItems() {
        scope.launch {
            delay(300)
            requestPaymentItems()
        }
    }

    /**
     * Disabled payments only notify the view and are not reported. Any other error asks the view
     * to retry and is reported, with the detail when it is non-null. For example, a JSON failure
     * passes e.message, which falls back to reportError when null.
     */
    override fun onError(error: AppTypes.ErrorCode, detailedError: String?) {
        if (error == AppTypes.ErrorCode.ERROR_PAYMENTS_DISABLED) {
            listener?.onPaymentError(error)
            return
        }
        listener?.onRetry()
        if (detailedError != null) {
            errorHandler.reportWithParams(error, detailedError)
        } else {
            errorHandler.reportError(error)
        }
    }
}
