/*
 * Narrows the legacy authenticator to strong biometrics: availability checks and the prompt both
 * use BIOMETRIC_STRONG, so they agree on which sensors count.
 */
package app.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt

/**
 * Biometric authentication for Android API 30 and above: only strong (class 3) biometrics, which
 * can unlock a key store cipher, count; the prompt flows are the legacy ones.
 */
class ModernAuthenticator(
    context: Context,
    listener: AuthCallback?
) : LegacyAuthenticator(context, listener) {

    override fun isAvailable(): Boolean {
        // Any status other than BIOMETRIC_SUCCESS, such as no enrolled biometric or no suitable
        // hardware, makes this false.
        return BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun configurePrompt(builder: BiometricPrompt.PromptInfo.Builder) {
        // Limits the prompt to strong biometrics, so device credentials and weak biometrics are
        // not offered.
        builder.setAllowedAuthenticators(BIOMETRIC_STRONG)
    }
}
