/*
 * LegacyAuthenticator is the implementation the base factory returns when the SDK level is below
 * R. Each authenticate method builds prompt info through the base class and gets an encrypt or
 * decrypt cipher from the crypto manager. It wraps that cipher in a CryptoObject, records the
 * mode, marks the flow as in progress and shows the prompt. The shared base callback then routes
 * the result to the listener. Key or parameter failures go through onKeyInvalidated, which clears
 * the stored credentials and throws.
 */
package app.biometric

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.crypto.EncryptionMode
import java.security.InvalidKeyException

/**
 * Legacy implementation of biometric authentication for Android API < 30
 */
open class LegacyAuthenticator(
    context: Context,
    listener: AuthCallback?
) : BiometricAuthenticator(context, listener) {

    override fun isAvailable(): Boolean {
        val biometricManager = BiometricManager.from(context)
        // The no-argument canAuthenticate() is used here; any status other than BIOMETRIC_SUCCESS,
        // such as missing hardware or nothing enrolled, gives false.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun configurePrompt(builder: BiometricPrompt.PromptInfo.Builder) {
        // With device credentials disallowed, the prompt needs the negative button text that
        // createPromptInfo sets; if build() still rejects the info, createPromptInfo returns null.
        builder.setDeviceCredentialAllowed(false)
    }

    override fun authenticateForDecrypt(fragment: Fragment) {
        val promptInfo = createPromptInfo(false)
        // A null prompt ends the call silently: no listener callback fires and isInProgress is
        // left unchanged.
        promptInfo ?: return

        try {
            // The decrypt cipher needs the IV that saveCredentials stored; a bad or missing IV
            // that raises IllegalArgumentException is handled like an invalidated key.
            val decipher = cryptographyManager.getDecryptionCipher(getIvSpec())
            val cryptoObject = BiometricPrompt.CryptoObject(decipher)
            // The mode must be set before authenticate so the shared callback picks the decrypt
            // branch for cancel and error events.
            encryptionMode = EncryptionMode.DECRYPT
            isInProgress = true
            createPrompt(fragment).authenticate(promptInfo, cryptoObject)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // onKeyInvalidated clears the credentials and then throws, so the exception reaches
            // whoever called authenticateForDecrypt.
            onKeyInvalidated()
        } catch (e: InvalidKeyException) {
            onKeyInvalidated()
        } catch (e: IllegalArgumentException) {
            onKeyInvalidated()
        }
    }

    override fun authenticateForEncrypt(fragment: Fragment) {
        val promptInfo = createPromptInfo(true)
        promptInfo ?: return

        try {
            // The IV of this fresh cipher is read later by saveCredentials and persisted for
            // decryption.
            val cipher = cryptographyManager.getEncryptionCipher()
            val cryptoObject = BiometricPrompt.CryptoObject(cipher)
            encryptionMode = EncryptionMode.ENCRYPT
            isInProgress = true
            createPrompt(fragment).authenticate(promptInfo, cryptoObject)
        } catch (e: KeyPermanentlyInvalidatedException) {
            onKeyInvalidated()
        } catch (e: InvalidKeyException) {
            onKeyInvalidated()
        } catch (e: IllegalArgumentException) {
            onKeyInvalidated()
        }
    }

    /**
     * This follows the same flow as the Fragment overload, but the activity hosts the prompt.
     */
    override fun authenticateForEncrypt(activity: FragmentActivity) {
        val promptInfo = createPromptInfo(true)
        promptInfo ?: return

        try {
            val cipher = cryptographyManager.getEncryptionCipher()
            val cryptoObject = BiometricPrompt.CryptoObject(cipher)
            encryptionMode = EncryptionMode.ENCRYPT
            isInProgress = true
            createPrompt(activity).authenticate(promptInfo, cryptoObject)
        } catch (e: KeyPermanentlyInvalidatedException) {
            onKeyInvalidated()
        } catch (e: InvalidKeyException) {
            onKeyInvalidated()
        } catch (e: IllegalArgumentException) {
            onKeyInvalidated()
        }
    }
}
