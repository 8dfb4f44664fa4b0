/*
 * Checks Play purchase signatures: verifyPurchase fetches a Base64 public key from the native
 * getKey, decodes it as an X.509 RSA key and verifies a SHA1withRSA signature over the purchase
 * JSON. Empty inputs and malformed keys throw, while bad or mismatched signatures return false.
 */
package com.garvirio.gamecommon.billing;

import android.text.TextUtils;
import android.util.Base64;

import app.text.Log2;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Secure {

    /**
     * Implemented in the library loaded below; its argument comes unchanged from verifyPurchase.
     */
    public static native String getKey(long mainActivityPointer);
    // Native library that provides getKey
    static{
        System.loadLibrary("native-lib");
    }

    /**
     * Flag 0 equals Base64.DEFAULT. A missing RSA provider becomes a RuntimeException and a
     * malformed key an IllegalArgumentException, so callers see only unchecked exceptions.
     */
    public static PublicKey decodePublicKey(String base64PublicKey) {
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log2.verbose("Invalid key specification.");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns false rather than throwing when the signature is not valid Base64, does not match,
     * or the key or algorithm cannot be used.
     */
    public static boolean verifySignature(PublicKey key, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log2.verbose("Base64 decoding failed.");
            return false;
        }

        Signature verificationSign;
        try {
            verificationSign = Signature.getInstance("SHA1withRSA");
            verificationSign.initVerify(key);
            // The bytes use the platform's default charset.
            verificationSign.update(signedData.getBytes());
            if (!verificationSign.verify(signatureBytes)) {
                Log2.verbose("Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            Log2.verbose("NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Log2.verbose("Invalid key specification.");
        } catch (SignatureException e) {
            Log2.verbose("Signature exception.");
        }

        return false;
    }

    /**
     * Throws a RuntimeException naming which of key, data and signature is empty instead of
     * returning false; a malformed key also throws, from decodePublicKey.
     */
    public static boolean verifyPurchase(String signedData, String signature, long mainActivityPointer) {
        String base64PublicKey = getKey(mainActivityPointer);

        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            throw new RuntimeException(String.format("base64PublicKey isEmpty: %s  signedData isEmpty: %s  signature isEmpty: %s",
                    TextUtils.isEmpty(base64PublicKey), TextUtils.isEmpty(signedData), TextUtils.isEmpty(signature)));
        }

        return verifySignature(decodePublicKey(base64PublicKey), signedData, signature);
    }
}
