/*
 * Runs Google Play in-app purchases for the game: a lifecycle owner's onCreate builds and connects
 * a BillingClient, and each successful setup queries owned INAPP purchases. Every purchase,
 * whether fresh from onPurchasesUpdated or found by that query, is signature-checked through
 * Secure and then handed to the listener as an HttpRequest.PackageInfoRequest; when that request
 * completes, the purchase is consumed. Products whose id begins with "android.test." skip the
 * request and are consumed at once. Failed setups and disconnects reconnect after a doubling
 * delay, and one shared instance comes from getInstance.
 */
package com.garvirio.gamecommon.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import app.norlelor.BankPackageItem;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.main.GameApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.Log2;

import app.network.HttpRequest;
import app.network.RequestListener;

import app.lobby.AppTypes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class InAppBillingManager
    implements androidx.lifecycle.LifecycleObserver,
        com.android.billingclient.api.PurchasesUpdatedListener,
        com.android.billingclient.api.PurchasesResponseListener,
        com.android.billingclient.api.BillingClientStateListener,
        com.android.billingclient.api.ProductDetailsResponseListener,
        androidx.lifecycle.DefaultLifecycleObserver {
  /**
   * Shared by all instances; reconnect attempts are posted here, so they run on the main thread.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Application application;
  private final String country;
  private final long baseRetryDelay;
  private final long maxRetryDelay;
  /**
   * Delay in milliseconds for the next reconnect; it starts at baseRetryDelay, doubles after each
   * scheduled reconnect and goes back to baseRetryDelay on a successful setup.
   */
  private long retryDelay;
  private BillingClient billingClient;
  private BillingListener listener;
  /**
   * Verified purchases from the most recent onQueryPurchasesResponse; each response clears and
   * refills the list.
   */
  private final ArrayList<OwnedItem> ownedItems;
  /**
   * Tokens currently inside consumePurchase; if a token is already present, a repeat call returns
   * without consuming.
   */
  private final Set<String> pendingConsumes;

  private InAppBillingManager(Application application, String country) {
    this.baseRetryDelay = 1_000;
    // 15 minutes in milliseconds, which is 900,000.
    this.maxRetryDelay = 15 * 60 * 1_000;
    this.retryDelay = baseRetryDelay;
    this.application = application;
    this.country = country;
    ownedItems = new ArrayList<>();
    pendingConsumes = new HashSet<>();
  }

  /**
   * Builds a new client with this as the purchases listener and starts connecting; the outcome
   * arrives in onBillingSetupFinished or onBillingServiceDisconnected.
   */
  private void startConnection() {
    billingClient =
        BillingClient.newBuilder(application)
            .enablePendingPurchases()
            .setListener(this)
            .build();
    billingClient.startConnection(this);
  }

  /**
   * Asks Play to consume the purchase with this token so the product can be bought again; a failed
   * consume is reported as ERROR_CANT_FINISH_PAYMENT with an empty message.
   */
  private void consumePurchase(String pToken) {
    Log2.verbose("[7] %s.consumePurchase", InAppBillingManager.class.getName());
    if (pendingConsumes.contains(pToken)) return;
    pendingConsumes.add(pToken);
    com.android.billingclient.api.ConsumeParams consumeParams = com.android.billingclient.api.ConsumeParams.newBuilder().setPurchaseToken(pToken).build();
    billingClient.consumeAsync(
        consumeParams,
        (BillingResult billingResult, String outPurchaseToken) -> {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log2.verbose("[7] You have consume purchase!");
          } else {
            if (listener != null) {
              BillingListener.ListenerDefaults.onError(
                  listener, AppTypes.ErrorCode.ERROR_CANT_FINISH_PAYMENT, null, 2, null);
            }
          }
        });
    pendingConsumes.remove(pToken);
  }

  /**
   * Requests the owned INAPP purchases; the answer arrives in onQueryPurchasesResponse, which
   * verifies each one and passes it to sendRequest.
   */
  private void getUnconsumedPurchaseItems() {
    if (!billingClient.isReady()) {
      Log2.error("[7] getUnconsumedPurchaseItems: BillingClient is not ready");
    }
    billingClient.queryPurchasesAsync(
        com.android.billingclient.api.QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this);
  }

  private void scheduleReconnect() {
    // Retry with a doubling delay, capped at maxRetryDelay
    mainHandler.postDelayed(
        () -> {
          // Reuses the existing client rather than building a new one through startConnection.
          billingClient.startConnection(this);
        },
        retryDelay);
    // The delay grows only for the next attempt: 1,000 ms, then 2,000, 4,000 and so on up to
    // 512,000, after which 1,024,000 is capped to 900,000 until onBillingSetupFinished resets it.
    retryDelay = Math.min(retryDelay * 2, maxRetryDelay);
  }

  public final void clearListener() {
    listener = null;
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    androidx.lifecycle.DefaultLifecycleObserver.super.onCreate(owner);
    // billingClient exists only from this point, so buyItem, setAvailableInAppProducts and the
    // other client calls need onCreate to have run first.
    startConnection();
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    androidx.lifecycle.DefaultLifecycleObserver.super.onDestroy(owner);
    // The listener is dropped first, so callbacks that arrive later report nothing.
    clearListener();

    if (billingClient.isReady()) {
      billingClient.endConnection();
    }
  }

  /**
   * Handles the result of a purchase flow started by buyItem; on OK, each purchase is checked
   * against the key that Secure fetches for the current scene id.
   */
  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    Log2.verbose("[7] %s.onPurchasesUpdated", InAppBillingManager.class.getName());
    switch (billingResult.getResponseCode()) {
      case BillingClient.BillingResponseCode.OK:
        if (list == null) Log2.error("[7] onPurchasesUpdated: Null Purchase List Returned from OK response!");
        if (list != null) {
          for (Purchase purchase : list) {
            boolean verify =
                Secure.verifyPurchase(
                    purchase.getOriginalJson(),
                    purchase.getSignature(),
                    GameApplication.getCurrentScene().id);
            if (verify) {
              OwnedItem ownedItem = new OwnedItem(purchase);
              // An id starting with "android.test." is consumed at once, with no server request.
              if (kotlin.text.StringsKt.startsWith(ownedItem.getProductId(), "android.test.", false)) {
                consumePurchase(ownedItem.getToken());
              } else {
                sendRequest(ownedItem);
              }
            } else if (listener != null) {
              BillingListener.ListenerDefaults.onError(
                  listener, AppTypes.ErrorCode.ANDROID_PAYMENT_CANT_VERIFY_PURCHASE, null, 2, null);
            }
          }
        }
        return;
      case BillingClient.BillingResponseCode.USER_CANCELED:
        Log2.verbose(
            "[7] %s.onPurchasesUpdated: BillingResponseCode.USER_CANCELED",
            InAppBillingManager.class.getName());
        break;
      // Any other response code goes to the listener along with the code and Play's debug message.
      default:
        if (listener != null)
          listener.onError(
              AppTypes.ErrorCode.ANDROID_BILLING_RESPONSE_UNEXPECTED,
              "onPurchasesUpdated: unexpected BillingResult [ "
                  + billingResult.getResponseCode()
                  + " ]: "
                  + billingResult.getDebugMessage());
        break;
    }
  }

  /**
   * Wraps a purchase in a PackageInfoRequest and hands it to the listener through onRequest; on
   * completion the listener first hears onConsumed, then the token is consumed, while progress
   * error codes are mapped through AppTypes.ErrorCode.fromCode.
   */
  private void sendRequest(OwnedItem ownedItem) {
    Log2.verbose("[7] %s.sendRequest", InAppBillingManager.class.getName());
    String purchaseToken = ownedItem.getToken();
    String packageName = ownedItem.getProductId();
    final String token = purchaseToken;

    Long amountMicros = ownedItem.getAmountMicros();
    if (amountMicros != null) {
      HttpRequest.PackageInfoRequest packageRequest =
          new HttpRequest.PackageInfoRequest(
              packageName,
              country,
              purchaseToken,
              amountMicros,
              new RequestListener() {
                @Override
                public void onProgress(HttpRequest request, int errorCode) {
                  if (listener != null)
                    BillingListener.ListenerDefaults.onError(
                        listener, AppTypes.ErrorCode.fromCode(errorCode), null, 2, null);
                }

                @Override
                public void onComplete(HttpRequest request) {
                  if (listener != null) listener.onConsumed();
                  consumePurchase(token);
                }
              });
      // With no listener, the request is never handed off and nothing is reported either, since
      // the error below also needs a listener.
      if (listener != null) {
        listener.onRequest(packageRequest);
        return;
      }
    }
    // Reached when the amount is missing or not numeric, and reported as ERROR_CANT_FINISH_PAYMENT
    // with an empty message.
    if (listener != null) {
      BillingListener.ListenerDefaults.onError(
          listener,
          AppTypes.ErrorCode.ERROR_CANT_FINISH_PAYMENT,
          null,
          2,
          null);
    }
  }

  /**
   * On success the backoff is reset, owned purchases are queried again and the items kept from the
   * last query are consumed; any other result schedules a reconnect.
   */
  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    int responseCode = billingResult.getResponseCode();
    String debugMessage = billingResult.getDebugMessage();
    Log2.verbose(
        "[7] %s.onBillingSetupFinished: " + responseCode + " " + debugMessage,
        InAppBillingManager.class.getName());
    if (responseCode == BillingClient.BillingResponseCode.OK) {
      retryDelay = baseRetryDelay;
      getUnconsumedPurchaseItems();
      // ownedItems still holds what the previous onQueryPurchasesResponse collected; the new query
      // refills the list later through its callback.
      for (OwnedItem ownedItem : ownedItems) consumePurchase(ownedItem.getToken());
    } else scheduleReconnect();
  }

  @Override
  public void onBillingServiceDisconnected() {
    Log2.verbose("[7] %s.onBillingServiceDisconnected", InAppBillingManager.class.getName());
    // Each disconnect schedules another attempt with the current backoff delay.
    scheduleReconnect();
  }

  public final void buyItem(
      Activity activity,
      ProductDetails productDetails,
      long pAccountId) {

    Log2.verbose("[7] %s.buyItem", InAppBillingManager.class.getName());

    // If the client is not connected, no flow starts and the listener gets
    // ANDROID_BILLING_MANAGER_EXCEPTION.
    if (!billingClient.isReady()) {
      Log2.error("[7] buyItem: BillingClient is not ready");

      if (listener != null) {
        BillingListener.ListenerDefaults.onError(
            listener, AppTypes.ErrorCode.ANDROID_BILLING_MANAGER_EXCEPTION, null, 2, null);
      }
      return;
    }

    List<BillingFlowParams.ProductDetailsParams> productParams =
        kotlin.collections.CollectionsKt.listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
        );

    BillingFlowParams billingFlowParams =
        BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(String.valueOf(pAccountId))
            .setProductDetailsParamsList(productParams)
            .build();

    billingClient.launchBillingFlow(activity, billingFlowParams);
  }

  public final void setListener(BillingListener billingManagerListener) {
    listener = billingManagerListener;
  }

  /**
   * Sorts pItems in place by ascending virtual cash, because packageItems is the same list, then
   * asks Play for details of each item's store packet id; the results arrive in
   * onProductDetailsResponse. The sort runs even when the client is not ready.
   */
  public final void setAvailableInAppProducts(ArrayList<BankPackageItem> pItems) {
    ArrayList packageItems = pItems;
    kotlin.collections.CollectionsKt.sortWith(packageItems, new InAppBillingManager$ItemComparator<>());

    if (!billingClient.isReady()) {
      Log2.error(
          "[7] setAvailableInAppProducts: try to queryProductDetailsAsync: BillingClient is not ready");

      if (listener != null) {
        listener.onError(
            AppTypes.ErrorCode.ANDROID_BILLING_MANAGER_EXCEPTION,
            "setAvailableInAppProducts: try to queryProductDetailsAsync: BillingClient is not ready");
      }
      return;
    }

    ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<QueryProductDetailsParams.Product>();
    for (BankPackageItem ChestPackItem : pItems) {
      String PacketName = ChestPackItem.getModel().getStorePacketId();
      QueryProductDetailsParams.Product p =
          QueryProductDetailsParams.Product.newBuilder().setProductId(PacketName)
              .setProductType(BillingClient.ProductType.INAPP)
              .build();
      productList.add(p);
    }
    QueryProductDetailsParams query =
        QueryProductDetailsParams.newBuilder().setProductList(productList)
            .build();
    billingClient.queryProductDetailsAsync(query, this);
  }

 /**
  * Forwards the details only when the list is non-empty; the result code is not checked, and an
  * empty list reaches no listener.
  */
 @Override
  public void onProductDetailsResponse(
      BillingResult billingResult,
      List<ProductDetails> responseList) {

    if (!responseList.isEmpty()) {
      if (listener != null) {
        listener.onProductDetailsLoaded(responseList);
      }
    }
  }

  @Override
  public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
    // Clearing first limits ownedItems to this response alone.
    ownedItems.clear();

    // Collect the owned purchases whose signature verifies
    for (Purchase purchase : purchasesList) {
      boolean verify =
          Secure.verifyPurchase(
              purchase.getOriginalJson(),
              purchase.getSignature(),
              GameApplication.getCurrentScene().id);
      if (verify) {
        ownedItems.add(new OwnedItem(purchase));
      } else if (listener != null) {
        BillingListener.ListenerDefaults.onError(
            listener, AppTypes.ErrorCode.ANDROID_PAYMENT_CANT_VERIFY_PURCHASE, null, 2, null);
      }
    }

    // Deliver each owned purchase
    for (OwnedItem ownedItem : ownedItems) {
      sendRequest(ownedItem);
    }
  }

  /**
   * Wraps a Purchase and reads its product id and purchase token from the original JSON; a missing
   * key gives an empty string.
   */
  public static final class OwnedItem {
    private String productId;
    private String token;
    private final Purchase purchase;

    public OwnedItem(Purchase pPurchase) {
      productId = "";
      token = "";

      purchase = pPurchase;

      try {
        JSONObject purchaseJson = new JSONObject(pPurchase.getOriginalJson());
        productId = purchaseJson.optString("productId");
        // Uses the "token" key when present, otherwise "purchaseToken", otherwise an empty string.
        token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
      } catch (JSONException e) {
        // Unreadable purchase JSON leaves both empty, as for JSON that lacks them.
      }
    }

    public final String getProductId() {
      return productId;
    }

    public final String getToken() {
      return token;
    }

    public final Long getAmountMicros() {
      AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
      if (identifiers != null) {
        String value = identifiers.getObfuscatedAccountId();
        if (value != null) {
          return kotlin.text.StringsKt.toLongOrNull(value);
        }
      }
      return null;
    }
  }

  /**
   * Callbacks through which the manager hands off server requests and reports consumption, errors
   * and loaded product details.
   */
  public interface BillingListener {
    void onRequest(HttpRequest pRequest);

    void onConsumed();

    void onError(AppTypes.ErrorCode errorCode, String pMsg);

    void onProductDetailsLoaded(List<ProductDetails> details);

    final class ListenerDefaults {
      /**
       * Bit 2 of choise replaces the message with "": every call in this document passes 2 and
       * null, so the listener receives onError(errorCode, ""). A non-null last argument throws
       * UnsupportedOperationException.
       */
      public static void onError(final BillingListener listener, AppTypes.ErrorCode errorCode, String pMsg, int choise, Object i) {
        if (i != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onError");
        }
        if ((choise & 0x2) != 0) {
          pMsg = "";
        }

        listener.onError(errorCode, pMsg);
      }
    }
  }

  /**
   * Returns the single shared manager; application and country take effect only on the first call,
   * and later arguments are ignored.
   */
  public static final InAppBillingManager getInstance(Application application, String country) {
    return companion.obtain(application, country);
  }

  public static final class InstanceFactory {
    private InstanceFactory() {}

    /**
     * Double-checked locking: the volatile read skips the lock once an instance exists, and the
     * second read under the lock keeps two threads from both constructing one.
     */
    public final InAppBillingManager obtain(final Application application, final String country) {
      InAppBillingManager instance = InAppBillingManager.instance;
      if (instance == null) {
        synchronized (companion) {
          instance = InAppBillingManager.instance;
          if (instance == null) {
            instance = new InAppBillingManager(application, country);
            InAppBillingManager.instance = instance;
          }
        }
      }

      return instance;
    }
  }

  private static volatile InAppBillingManager instance = null;
  public static final InstanceFactory companion = new InstanceFactory();
}
