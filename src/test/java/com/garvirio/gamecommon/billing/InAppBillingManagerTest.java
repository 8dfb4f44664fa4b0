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

/** The bank's billing manager against the Play Billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingManagerTest {
    private final List<String> events = new ArrayList<>();
    static final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);
        public LifecycleRegistry getLifecycle() { return registry; }
    };

    /** Starts the manager as the bank does: listener set, then the lifecycle's onCreate connects. */
    static void startManager(List<String> events, LifecycleOwner owner) {
        InAppBillingManager manager = InAppBillingManager.getInstance(RuntimeEnvironment.getApplication(), "PL");
        manager.setListener(new InAppBillingManager.BillingListener() {
            public void onRequest(HttpRequest request) { events.add("request"); }
            public void onConsumed() { events.add("consumed"); }
            public void onError(AppTypes.ErrorCode errorCode, String msg) { events.add("error " + errorCode); }
            public void onProductDetailsLoaded(List<ProductDetails> details) { events.add("products"); }
        });
        manager.onCreate(owner);
    }

    @After
    public void clearPurchases() {
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void theStandInReportsNoPurchase() {
        startManager(events, owner);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);
    }
}
