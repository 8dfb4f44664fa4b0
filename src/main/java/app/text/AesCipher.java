/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns it as Base64. A key comes
 * either from the caller or from Companion.deriveKey, which runs PBKDF2 over a password and the
 * configured salt. The constructor then builds one encrypt Cipher and one decrypt Cipher, both
 * using an IV cut from the configured IV string. The IV, password, salt and integer key are read
 * from GameApplication's config object when the class first loads, so that object must exist
 * before this class is touched.
 */
package app.text;

import android.util.Base64;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.main.GameApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

public final class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5PADDING";
    /**
     * Static fields initialise in textual order, so these three config reads happen before
     * Companion is created and before the static block parses caesarKey.
     */
    private static final String defaultIv = GameApplication.getInstance().getConfigObject().cryptoIVValue;
    private static final String defaultPassword = GameApplication.getInstance().getConfigObject().cryptoPasswordKeyValue;
    private static final String defaultSalt = GameApplication.getInstance().getConfigObject().cryptoSaltValue;
    private static final int caesarKey;
    private final SecretKey key;
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    public static final AesCipher.Companion Companion = new AesCipher.Companion((DefaultConstructorMarker)null);

    public static final String getDefaultPassword() {
        return defaultPassword;
    }

    public static final String getDefaultSalt() {
        return defaultSalt;
    }

    /**
     * Takes the first size bytes of the UTF-8 encoding of the configured IV. For AES, size is 16,
     * so that string must encode to at least 16 bytes or arraycopy throws; any bytes beyond size
     * are ignored.
     */
    private final IvParameterSpec buildIv(int size) {
        byte[] iv = new byte[size];
        String defaultIVValue = defaultIv;
        byte[] ivBytes = defaultIVValue.getBytes(Charsets.UTF_8);
        System.arraycopy(ivBytes, 0, iv, 0, size);
        return new IvParameterSpec(iv);
    }

    public final String encrypt(String text) {
        try {
            // encodeToByteArray turns the text into UTF-8. doFinal returns the cipher to the state
            // set by init, so the same instance serves every call, and with the fixed IV equal
            // inputs give equal output.
            byte[] encryptedBytes = this.encryptCipher.doFinal(kotlin.text.StringsKt.encodeToByteArray(text));
            // Flag 0 is Base64.DEFAULT, which wraps long output and ends it with a line break.
            String encoded = Base64.encodeToString(encryptedBytes, 0);
            return encoded;
        } catch (Throwable thrown) {
            // Checked exceptions from the crypto calls leave unwrapped, with no throws clause
            // needed.
            throw sneakyThrow(thrown);
        }
    }

    public AesCipher(SecretKey key) {
        super();
        try {
            this.key = key;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // getBlockSize is 16 for AES, so buildIv copies 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, key, this.buildIv(cipher.getBlockSize()));
            this.encryptCipher = cipher;
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, this.buildIv(cipher.getBlockSize()));
            this.decryptCipher = cipher;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // default-argument constructor: bit 0 of mask derives the key from the default password
    public AesCipher(SecretKey key, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? AesCipher.Companion.deriveKey(defaultPassword) : key);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), so the
        // compiler sees that path end.
        throw (T) thrown;
    }

    public static final class Companion {
        /**
         * Derives a 256-bit AES key with PBKDF2-HMAC-SHA1 and the configured salt. A blank
         * password (empty or whitespace only) falls back to the configured default, so
         * deriveKey("") and deriveKey(getDefaultPassword()) give the same key.
         */
        public final SecretKey deriveKey(String password) {
            try {
                String saltBytes = AesCipher.getDefaultSalt();
                String truePassword = null;

                if(kotlin.text.StringsKt.isBlank(password)){
                    truePassword =  AesCipher.getDefaultPassword();

                } else {
                     truePassword = password;
                }

                char[] passChars =  truePassword.toCharArray();

                byte[] saltByte = saltBytes.getBytes(Charsets.UTF_8);


                SecretKeyFactory factory = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                KeySpec keySpec = new PBEKeySpec(passChars, saltByte, '\uffff' + 1, 256);
                SecretKey skey = factory.generateSecret(keySpec);

                byte[] keyByte = skey.getEncoded();

                // Rewraps the raw PBKDF2 bytes under the algorithm name AES so that Cipher accepts
                // them as an AES key.
                SecretKey s = new SecretKeySpec(keyByte, "AES");

                return   s;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        String caesarKeyString = GameApplication.getInstance().getConfigObject().cryptoCaesarKeyValue;
        // parseInt throws NumberFormatException if the config value is not a decimal integer, and
        // that fails class initialisation.
        caesarKey = Integer.parseInt(caesarKeyString);
    }
}
