/*
 * Places a purchase in BillingClient, then starts the billing manager through
 * InAppBillingManagerTest.startManager with an empty event list. Running the main looper makes the
 * purchase's handling fail with a message about an empty base64PublicKey, and no event is
 * recorded.
 */
package com.garvirio.gamecommon.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A purchase that the test itself sets is found by the query and refused: no key verifies it. */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingPurchaseTest {
    @Test
    public void aPurchaseSetByTheTestIsFoundAndRefusedWithoutTheKey() throws Exception {
        List<String> events = new ArrayList<>();
        BillingClient.addPurchaseForTest(new Purchase(
                "{\"productId\":\"chips_1\",\"purchaseToken\":\"token-1\"}", "c2lnbmF0dXJl"));
        InAppBillingManagerTest.startManager(events, new ArrayList<>(), InAppBillingManagerTest.owner);
        // Idling the main looper runs the queued billing callbacks, and the refusal comes out as
        // the RuntimeException thrown from that idle.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(refused.getMessage(), refused.getMessage().contains("base64PublicKey isEmpty: true"));
        assertEquals(List.of(), events);
        // Empties the purchase list that the static BillingClient test methods keep, so later
        // tests start without this purchase.
        BillingClient.clearPurchasesForTest();
    }
}
