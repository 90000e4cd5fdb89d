/*
 * Robolectric tests of BiometricAuthenticator's stored credentials. Each test encrypts through an
 * AES-GCM cipher on a test key, and decryption reuses the IV the authenticator kept, so a password
 * only comes back under the same key. The tests cover saving and clearing, a missing cipher,
 * enabling and disabling, a corrupted stored IV, and availability following the shadowed
 * BiometricManager.
 */
package app.biometric

import android.hardware.biometrics.BiometricManager
import androidx.fragment.app.Fragment
import app.resources.AppContext
import app.resources.StringIds2
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class BiometricAuthenticatorTest {
    /**
     * Property initializers run top to bottom, so AppContext is set here before the authenticator
     * field below is built.
     */
    private val app = RuntimeEnvironment.getApplication().also { AppContext.setApplication(it) }
    private val authenticator = BiometricAuthenticator.getInstance(app)

    /**
     * Each call makes a new random 128-bit AES key, which is what the wrong-key check depends on.
     */
    private fun newKey(): SecretKey = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
    private val key = newKey()

    /**
     * Encrypt mode lets the cipher choose its own IV; decrypt mode must use the IV the
     * authenticator stored, because GCM cannot decrypt under a different one.
     */
    private fun cipher(mode: Int, k: SecretKey = key) = Cipher.getInstance("AES/GCM/NoPadding").apply {
        if (mode == Cipher.ENCRYPT_MODE) init(mode, k) else init(mode, k, authenticator.getIvSpec())
    }

    @Test
    fun savedPasswordDecryptsOnlyWithItsKeyUntilCleared() {
        assertTrue(authenticator is ModernAuthenticator)
        assertTrue(authenticator.saveCredentials("a@b.c", "secret", cipher(Cipher.ENCRYPT_MODE)))
        assertTrue(authenticator.hasStoredCredentials())
        assertEquals("a@b.c", authenticator.getStoredEmail())
        assertEquals("secret", authenticator.decryptPassword(cipher(Cipher.DECRYPT_MODE)))
        // Under another key GCM's tag check fails, and decryptPassword returns null instead of
        // throwing.
        assertNull(authenticator.decryptPassword(cipher(Cipher.DECRYPT_MODE, newKey())))

        authenticator.clearCredentials()
        // Enabling after a clear must not bring the old credentials back.
        authenticator.setEnabled(true)
        assertFalse(authenticator.hasStoredCredentials())
        assertEquals("", authenticator.getStoredEmail())
    }

    @Test
    fun missingCipherStoresNothingAndDisablingHidesCredentials() {
        assertFalse(authenticator.saveCredentials("a@b.c", "secret", null))
        // A save without a cipher stores nothing and leaves the feature off.
        assertFalse(authenticator.isEnabled())
        assertTrue(authenticator.saveCredentials("a@b.c", "secret", cipher(Cipher.ENCRYPT_MODE)))
        authenticator.setEnabled(false)
        assertFalse(authenticator.hasStoredCredentials())
    }

    @Test
    fun corruptStoredIvClearsCredentialsAndReportsInvalidatedKey() {
        authenticator.saveCredentials("a@b.c", "secret", cipher(Cipher.ENCRYPT_MODE))
        // commit() writes synchronously, so the bad IV is in place before authentication reads it.
        AppContext.getPreferences().edit().putString("biometric_iv", "not base64!").commit()
        val error = runCatching { authenticator.authenticateForDecrypt(Fragment()) }.exceptionOrNull()
        assertTrue(error is JimmyJohnsException)
        assertEquals(app.getString(StringIds2.biometricKeyInvalidated), error!!.message)
        assertFalse(authenticator.hasStoredCredentials())
        assertFalse(authenticator.isInProgress)
    }

    @Test
    fun availableOnlyWhenBiometricsCanAuthenticate() {
        val manager = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        manager.setCanAuthenticate(false)
        assertFalse(authenticator.isAvailable())
        manager.setCanAuthenticate(true)
        assertTrue(authenticator.isAvailable())
    }
}
