/*
 * Starts the bank's billing manager with a listener that records event names, and runs its
 * onCreate with a hand-built lifecycle owner. It then offers one bank package and buys the product
 * details that come back. The store answers the purchase as unpaid, so the only event recorded is
 * the product listing: no server request, no consume and no error.
 */
package com.garvirio.gamecommon.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lobby.AppTypes;
import app.network.HttpRequest;
import app.norlelor.BankPackageItem;
import tournament2.BankPaymentModel;

/** The bank's billing manager against the Play Billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingManagerTest {
    /**
     * Event names in the order the listener receives them; the final assertion compares the whole
     * list.
     */
    private final List<String> events = new ArrayList<>();
    private final List<ProductDetails> listed = new ArrayList<>();
    /**
     * Shared by all tests. Its registry is never moved to another state; the manager's onCreate is
     * called directly instead.
     */
    static final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);
        public LifecycleRegistry getLifecycle() { return registry; }
    };

    /** Starts the manager as the bank does: listener set, then the lifecycle's onCreate connects. */
    static InAppBillingManager startManager(List<String> events, List<ProductDetails> listed, LifecycleOwner owner) {
        InAppBillingManager manager = InAppBillingManager.getInstance(RuntimeEnvironment.getApplication(), "PL");
        manager.setListener(new InAppBillingManager.BillingListener() {
            public void onRequest(HttpRequest request) { events.add("request"); }
            public void onConsumed() { events.add("consumed"); }
            public void onError(AppTypes.ErrorCode errorCode, String msg) { events.add("error " + errorCode); }
            public void onProductDetailsLoaded(List<ProductDetails> details) {
                events.add("products");
                listed.addAll(details);
            }
        });
        manager.onCreate(owner);
        return manager;
    }

    @After
    public void clearPurchases() {
        // Clears the purchases the billing library keeps for tests, so the next test does not see
        // this one's purchase.
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void aPackageBoughtUnpaidSendsNothingToTheServer() {
        InAppBillingManager manager = startManager(events, listed, owner);
        // Runs the connection work posted to the main looper before any products are asked for.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<BankPackageItem> packages = new ArrayList<>();
        // Only the product id "chips_1" is checked; the other constructor values play no part in
        // the assertions.
        packages.add(new BankPackageItem(new BankPaymentModel((short) 1, "chips_1", BankPaymentModel.PaymentType.NONE,
                0, 1000, 0, 0, 0, 0, 0, 0, 0, 0, 0)));
        manager.setAvailableInAppProducts(packages);
        // Lets the product-details callback run, which fills listed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("chips_1", listed.get(0).getProductId());
        // the store's flow ends unpaid: no purchase goes to the server (request), and no error
        manager.buyItem(null, listed.get(0), 1);
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid purchase must add nothing after "products": no request, no consume and no
        // error.
        assertEquals(List.of("products"), events);
    }
}
