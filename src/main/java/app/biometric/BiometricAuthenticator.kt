package app.biometric

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.crypto.CryptoManager
import app.crypto.CryptoManagerHolder
import app.crypto.EncryptionMode
import app.resources.AppContext
import app.resources.StringIds2
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Base class for biometric authentication that provides common functionality.
 * This serves as a base class for API-specific implementations.
 */
abstract class BiometricAuthenticator(
    val context: Context,
    val listener: AuthCallback?,
    private val sharedPreferences: SharedPreferences = AppContext.getPreferences()
) {
    /**
     * Set in init from the shared CryptoManagerHolder instance.
     */
    protected lateinit var cryptographyManager: CryptoManager
    /**
     * Each authenticate method sets this before showing a prompt. The callbacks read it, so no
     * callback may run before a prompt has started.
     */
    protected lateinit var encryptionMode: EncryptionMode
    /**
     * Set to true when a prompt is shown and reset by onKeyInvalidated.
     */
    var isInProgress: Boolean = false

    init {
        cryptographyManager = CryptoManagerHolder.getInstance()
    }

    companion object {
        /**
         * Preference keys. clearCredentials and hasStoredCredentials must cover the same set.
         */
        private const val BIOMETRIC_IV_KEY = "biometric_iv"
        internal const val BIOMETRIC_PASS_KEY = "biometric_pass"
        internal const val BIOMETRIC_EMAIL_KEY = "biometric_email"
        internal const val BIOMETRIC_ENABLED_KEY = "biometric_enabled"

        /**
         * Factory method to create the appropriate biometric authenticator based on API level
         */
        @JvmStatic
        fun getInstance(context: Context): BiometricAuthenticator {
            return getInstanceWithListener(context)
        }

        @JvmStatic
        fun getInstanceWithListener(
            context: Context,
            listener: AuthCallback? = null
        ): BiometricAuthenticator {
            // API 30 and above get ModernAuthenticator; older releases use LegacyAuthenticator.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ModernAuthenticator(context, listener)
            } else {
                LegacyAuthenticator(context, listener)
            }
        }

    }

    // Common biometric callback implementation
    private val authenticationCallback: BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // With no listener, every result is dropped.
                listener ?: return

                // A user cancel and the negative button are both reported as a cancel for the
                // current mode.
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    // User cancelled the biometric authentication
                    when (encryptionMode) {
                        EncryptionMode.ENCRYPT -> listener.onEncryptCanceled()
                        EncryptionMode.DECRYPT -> listener.onDecryptCanceled()
                    }
                    return
                }

                // All other errors
                when (encryptionMode) {
                    EncryptionMode.ENCRYPT -> listener.onEncryptError()
                    EncryptionMode.DECRYPT -> listener.onDecryptError()
                }
            }

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                listener ?: return
                val cryptoObject = result.cryptoObject

                // Without a crypto object there is no authenticated cipher to pass on.
                if (cryptoObject == null) {
                    listener.onEncryptError()
                    return
                }

                // Pass the authenticated cipher to the listener
                listener.onAuthenticated(cryptoObject.cipher)
            }

            // The prompt stays open for another attempt, so nothing is reported.
            override fun onAuthenticationFailed() {
                // Called when a biometric is valid but not recognized
            }
        }

    /**
     * Builds the prompt info for encryption or decryption; returns null if it is invalid
     */
    protected fun createPromptInfo(forEncryption: Boolean): BiometricPrompt.PromptInfo? {
        val title =
            if (forEncryption) context.getString(StringIds2.biometricEncryptTitle) else context.getString(StringIds2.biometricDecryptTitle)
        val cancelText =
            if (forEncryption) context.getString(StringIds2.biometricEncryptNegative) else context.getString(StringIds2.biometricDecryptNegative)

        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(cancelText)

        // Platform-specific configuration
        configurePrompt(builder)

        // build() throws IllegalArgumentException for invalid settings, such as missing negative
        // text. Callers skip the prompt when this returns null.
        return try {
            builder.build()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Platform-specific configuration of the PromptInfo
     */
    protected abstract fun configurePrompt(builder: BiometricPrompt.PromptInfo.Builder)

    /**
     * Creates a fragment-based biometric prompt using our callback handler
     */
    protected fun createPrompt(fragment: Fragment): androidx.biometric.BiometricPrompt {
        // Main executor, so the callbacks and listener run on the main thread.
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        return BiometricPrompt(fragment, executor, authenticationCallback)
    }

    protected fun createPrompt(activity: FragmentActivity): androidx.biometric.BiometricPrompt {
        val executor = ContextCompat.getMainExecutor(activity)
        return BiometricPrompt(activity, executor, authenticationCallback)
    }

    /**
     * Force-clears all saved biometric credentials
     */
    fun clearCredentials() {
        // Leaves the enabled flag stored as false, so isEnabled and hasStoredCredentials both read
        // false afterwards.
        sharedPreferences.edit()
            .remove(BIOMETRIC_IV_KEY)
            .remove(BIOMETRIC_PASS_KEY)
            .remove(BIOMETRIC_EMAIL_KEY)
            .putBoolean(BIOMETRIC_ENABLED_KEY, false)
            .apply()
    }

    /**
     * Saves IV for biometric encryption
     */
    private fun saveIv(iv: String) {
        sharedPreferences.edit().putString(BIOMETRIC_IV_KEY, iv).apply()
    }

    /**
     * Saves encrypted password with biometric auth
     */
    fun saveCredentials(email: String?, password: String?, cipher: Cipher?): Boolean {
        // Any null argument returns false without touching preferences.
        if (email == null || password == null || cipher == null) {
            return false
        }

        return try {
            // NO_WRAP keeps the IV as a single line that matches the decode flags in getIvSpec.
            // The IV is saved before encryption runs.
            val iv = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
            saveIv(iv)
            val encryptedPassword = CryptoManagerHolder.getInstance().encrypt(password, cipher!!)
            val encodedPassword = Base64.encodeToString(encryptedPassword, Base64.NO_WRAP)

            sharedPreferences.edit()
                .putString(BIOMETRIC_PASS_KEY, encodedPassword)
                .putString(BIOMETRIC_EMAIL_KEY, email)
                .putBoolean(BIOMETRIC_ENABLED_KEY, true)
                .apply()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Gets stored IV string from preferences
     */
    private fun getStoredIv(): String {
        // Returns an empty string when no IV is stored.
        return sharedPreferences.getString(BIOMETRIC_IV_KEY, "") ?: ""
    }

    /**
     * Gets stored email from preferences
     */
    fun getStoredEmail(): String? {
        // Returns an empty string rather than null when no email is stored.
        return sharedPreferences.getString(BIOMETRIC_EMAIL_KEY, "")
    }

    /**
     * Creates a GCMParameterSpec from stored IV
     */
    fun getIvSpec(): GCMParameterSpec {
        val iv = getStoredIv()
        // The tag length is 128 bits. Base64.decode throws IllegalArgumentException on malformed
        // data, and LegacyAuthenticator treats that as an invalidated key.
        return GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP))
    }

    /**
     * Decrypts stored password using provided cipher
     */
    fun decryptPassword(cipher: Cipher): String? {
        // A missing value becomes an empty string. Any decoding or doFinal failure, such as a tag
        // mismatch, returns null.
        val encodedData = sharedPreferences.getString(BIOMETRIC_PASS_KEY, "") ?: ""
        return try {
            val decryptedPassword = cipher.doFinal(Base64.decode(encodedData, Base64.NO_WRAP))
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String(decryptedPassword)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Handles invalidated biometric keys
     */
    fun onKeyInvalidated() {
        // Progress and stored credentials are cleared before the throw, so the exception reaches
        // the caller with the state already reset.
        isInProgress = false
        clearCredentials()
        throw JimmyJohnsException(AppContext.getApplication().getString(StringIds2.biometricKeyInvalidated))
    }

    /**
     * Checks if biometric authentication is available on the device
     */
    abstract fun isAvailable(): Boolean

    /**
     * Check if biometric data is stored and enabled
     */
    fun hasStoredCredentials(): Boolean {
        // All three values and the enabled flag are required. After clearCredentials this is
        // always false.
        return sharedPreferences.contains(BIOMETRIC_IV_KEY) &&
                sharedPreferences.contains(BIOMETRIC_PASS_KEY) &&
                sharedPreferences.contains(BIOMETRIC_EMAIL_KEY) &&
                isEnabled()
    }

    /**
     * Check if biometrics are enabled by app preference
     */
    fun isEnabled(): Boolean {
        // Defaults to false when the flag was never written.
        return sharedPreferences.getBoolean(BIOMETRIC_ENABLED_KEY, false)
    }

    /**
     * Enable or disable biometrics by app preference
     */
    fun setEnabled(enabled: Boolean) {
        // Enabling alone does not restore credentials; hasStoredCredentials still needs the stored
        // values.
        sharedPreferences.edit().putBoolean(BIOMETRIC_ENABLED_KEY, enabled).apply()
    }

    /**
     * Authentication method for encryption operations.
     * API-specific implementation required.
     */
    abstract fun authenticateForEncrypt(fragment: Fragment)

    /**
     * Fragment-based decrypt authentication - uses Fragment context
     */
    abstract fun authenticateForDecrypt(fragment: Fragment)

    abstract fun authenticateForEncrypt(activity: FragmentActivity)
}
