/*
 * Callback for the outcome of a biometric prompt, split by encrypt and decrypt flow so each cancel
 * or error can be handled on its own.
 */
package app.biometric;

import javax.crypto.Cipher;

/**
 * Receives the outcome of a biometric prompt. Only the authenticated cipher must be handled; a
 * cancel or an error is ignored unless overridden.
 */
public interface AuthCallback {
    /**
     * Receives the cipher the prompt unlocked, ready for the operation it was started for.
     */
    void onAuthenticated(Cipher cipher);

    default void onEncryptCanceled() {}

    default void onDecryptCanceled() {}

    default void onEncryptError() {}

    default void onDecryptError() {}
}
