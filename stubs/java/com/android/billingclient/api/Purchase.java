// Stand-in for Play Billing's com.android.billingclient.api.Purchase: a purchase's JSON and its
// signature. The stand-in BillingClient makes none; only a test makes one and hands it to
// BillingClient.addPurchaseForTest.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** Null when the purchase was made without an account id. */
    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = json.optString("obfuscatedAccountId", null);
        return accountId == null ? null : new AccountIdentifiers(accountId);
    }

    /** The token a consume names; "purchaseToken" in the JSON, else "token". */
    String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }
}
