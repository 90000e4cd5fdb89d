/*
 * Makes AES/GCM ciphers for encrypting strings under one named Android key store key. Each cipher
 * method fetches or creates the key, then initializes a fresh cipher. Encryption must run with the
 * cipher from getEncryptionCipher. Decryption needs a GCMParameterSpec holding that encryption
 * cipher's IV.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES/GCM ciphers under one Android key store key that needs user authentication, so a cipher
 * works only once a biometric prompt has unlocked it. The key is created on first use.
 */
class CryptoManager(private val keyName: String) {

    private fun secretKey(): SecretKey {
        // load(null) must run before the key store can be read; the Android key store takes no
        // stream.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (keyStore.getKey(keyName, null) as SecretKey?)?.let { return it }
        // Reached only when no key of this name exists, so later calls reuse the first key.
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build()
        )
        return generator.generateKey()
    }

    private fun cipher() = Cipher.getInstance("AES/GCM/NoPadding")

    /**
     * No IV is given, so the provider picks one; the caller must save cipher.iv to decrypt later.
     */
    fun getEncryptionCipher(): Cipher = cipher().apply { init(Cipher.ENCRYPT_MODE, secretKey()) }

    /**
     * The spec must carry the IV and tag length from encryption, or doFinal fails the GCM tag
     * check.
     */
    fun getDecryptionCipher(spec: GCMParameterSpec): Cipher =
        cipher().apply { init(Cipher.DECRYPT_MODE, secretKey(), spec) }

    /**
     * Kotlin's toByteArray uses UTF-8, and the output is ciphertext followed by the GCM tag.
     */
    fun encrypt(plaintext: String, cipher: Cipher): ByteArray = cipher.doFinal(plaintext.toByteArray())
}
