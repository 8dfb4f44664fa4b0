/*
 * Drives a biometric prompt that is bound to a Keystore-backed AES cipher and reports the outcome
 * to a Listener. start stores the error handler and listener, builds the prompt on the main
 * executor and tries to prepare the crypto object. authenticate reuses that object, or prepares it
 * again if it is missing. prepareCryptoObject chains createKey and initCipher, which share
 * keyStore and cipher through fields. reset cancels any prompt and clears all state, so start must
 * run again before the next authenticate.
 */
package app.text

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.errors.ErrorHandlerImpl
import app.lobby.AppTypes
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

internal class FingerprintAuthenticator {
    companion object {
        /**
         * Needs API 23 or later, a fingerprint feature on the device, and biometric hardware.
         * Other results such as no enrolled fingerprint still count as available here.
         */
        fun isAvailable(context: Context): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) &&
                    BiometricManager.from(context).canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        }
    }

    /**
     * onError gets a message for failed or errored attempts, onSuccess gets a recognised
     * fingerprint, and onUnavailable gets the raw BiometricManager code whenever authenticate
     * finds it is not BIOMETRIC_SUCCESS.
     */
    internal interface Listener {
        fun onError(info: String?)
        fun onSuccess()
        fun onUnavailable(canAuthenticate: Int)
    }

    private var keyguardManager: KeyguardManager? = null
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cipher: Cipher? = null
    private var cryptoObject: BiometricPrompt.CryptoObject? = null
    private var prompt: BiometricPrompt? = null
    private var errorHandler: ErrorHandlerImpl? = null
    private var listener: Listener? = null

    /**
     * The negative button text is set because the prompt allows no device-credential fallback.
     * Disabling confirmation lets a recognised fingerprint finish the prompt at once.
     */
    private fun buildPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
                .setTitle(AppUtils.localize("fingerprint_prompt_title"))
                .setSubtitle(AppUtils.localize("fingerprint_prompt_subtitle"))
                .setDescription(AppUtils.localize("fingerprint_prompt_description"))
                .setConfirmationRequired(false)
                .setNegativeButtonText(AppUtils.localize("cancel"))
                .build()
    }

    /**
     * Does nothing below API 23 or without a secure lock screen, because a key that requires user
     * authentication needs one. In that case cryptoObject stays null.
     */
    private fun prepareCryptoObject() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (keyguardManager?.isKeyguardSecure == true) {
                createKey()
                if (initCipher()) {
                    val cipher = this.cipher
                    if (cipher != null)
                        cryptoObject = BiometricPrompt.CryptoObject(cipher)
                    else {
                        errorHandler?.reportWithParams(
                                AppTypes.ErrorCode.ANDROID_FINGERPRINT_EXCEPTION,
                                "cipher object not initialized")
                    }
                }
                else {
                    errorHandler?.reportWithParams(
                            AppTypes.ErrorCode.ANDROID_FINGERPRINT_EXCEPTION,
                            "initCipher() returns false")
                }
            }
        }

    }

    /**
     * If cryptoObject is missing, it prepares it once and calls itself again only when preparation
     * produced one, so the recursion stops after one extra level. If start has not run, prompt is
     * null and nothing is shown.
     */
    fun authenticate(context: Context) {
        val promptInfo = buildPromptInfo()
        val canAuthenticate = BiometricManager.from(context).canAuthenticate()
        if(canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            cryptoObject?.let {
                prompt?.authenticate(promptInfo, it)
            } ?: run {
                prepareCryptoObject()
                if (cryptoObject != null) {
                    authenticate(context)
                }
                else {
                    errorHandler?.reportWithParams(
                            AppTypes.ErrorCode.ANDROID_FINGERPRINT_EXCEPTION,
                            "cryptoObject not initialized")
                }
            }
        }
        else {
            this.listener?.onUnavailable(canAuthenticate)
        }
    }

    fun cancel() {
        this.prompt?.cancelAuthentication()
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

            keyStore?.load(null)
            keyGenerator?.init(
                    KeyGenParameterSpec.Builder("KEY_PRINT_CLUB_FINGER",
                            KeyProperties.PURPOSE_ENCRYPT or
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build())
            keyGenerator?.generateKey()
        } catch (exc: Exception) {
            // Only the listed types print a stack trace, but every exception reaches the error
            // handler.
            when (exc) {
                is KeyStoreException
                , is NoSuchAlgorithmException
                , is NoSuchProviderException
                , is InvalidAlgorithmParameterException
                , is CertificateException
                , is IOException -> exc.printStackTrace()
            }
            errorHandler?.reportWithParams(
                    AppTypes.ErrorCode.ANDROID_FINGERPRINT_EXCEPTION,
                    String.format("Failed to create key: %s", exc.message))
        }
    }

    fun initCipher(): Boolean {
        try {
            // Builds the transformation "AES/CBC/PKCS7Padding" to match the generated key.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: Exception) {
            // Only these two types are rethrown. Any other failure is swallowed, and cipher keeps
            // its previous value.
            when (e) {
                is NoSuchAlgorithmException,
                is NoSuchPaddingException -> throw RuntimeException("Failed to get Cipher", e)
            }
        }

        try {
            // Loads the AndroidKeyStore with no input stream, which is how that provider is
            // opened.
            keyStore?.load(null)
            val key = keyStore?.getKey("KEY_PRINT_CLUB_FINGER",
                    null) as SecretKey
            cipher?.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: Exception) {
            // Every exception returns false, but only the listed types are reported.
            // KeyPermanentlyInvalidatedException arises when the enrolled biometrics change after
            // the key was made.
            when (e) {
                is KeyPermanentlyInvalidatedException,
                is KeyStoreException,
                is CertificateException,
                is UnrecoverableKeyException,
                is IOException,
                is NoSuchAlgorithmException,
                is InvalidKeyException -> {
                    errorHandler?.reportWithParams(
                            AppTypes.ErrorCode.ANDROID_FINGERPRINT_EXCEPTION,
                            String.format("Failed to init Cipher: %s", e.message))
                }
            }
            return false
        }
    }

    /**
     * Cancels first, while the prompt reference still exists, and then drops every field,
     * including the listener, so late callbacks reach nobody.
     */
    fun reset() {
        cancel()
        this.prompt = null
        this.cipher = null
        this.keyStore = null
        this.keyGenerator = null
        this.cryptoObject = null
        this.keyguardManager = null
        this.errorHandler = null
        this.listener = null
    }

    /**
     * Must run before authenticate. The callbacks read the listener field at call time, so a later
     * reset silences them.
     */
    fun start(fragment: Fragment, context: Context, pErrorHandler: ErrorHandlerImpl, pListener: Listener) {
        this.errorHandler = pErrorHandler
        this.listener = pListener
        this.keyguardManager =
                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        val executor = ContextCompat.getMainExecutor(context)
        prompt = BiometricPrompt(fragment, executor,
                object : BiometricPrompt.AuthenticationCallback() {

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        // The Cancel button and user dismissal are treated as a normal exit and
                        // are not reported as errors.
                        if(errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED)
                            this@FingerprintAuthenticator.listener?.onError(errString.toString())
                    }

                    // This is one rejected attempt while the prompt stays open, so onError may
                    // fire several times before success or an error.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        this@FingerprintAuthenticator.listener?.onError(AppUtils.localize("fingerprint_auth_failed"))
                    }

                    override fun onAuthenticationSucceeded(
                            result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        this@FingerprintAuthenticator.listener?.onSuccess()
                    }
                })

        prepareCryptoObject()
    }
}
