// Stand-in for Play Billing's com.android.billingclient.api.AccountIdentifiers: the account id a
// purchase was made with, read from the purchase's JSON.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
