/*
 * Shows a full-screen prompt for a fingerprint that unlocks an AES/CBC/PKCS7 key in the Android
 * keystore. A flag passed through newInstance picks the mode: encrypting with a newly generated
 * key, or decrypting with the existing key. onCreateDialog binds the layout and calls
 * startAuthentication. That call prepares the key with createKey and the shared cipher field with
 * initCipher, then hands a CryptoObject wrapping that cipher to FingerprintAuthenticator. The
 * encrypt path saves the cipher's IV into FingerprintState and the decrypt path reads it back, so
 * decrypting depends on an earlier encrypt session. On success the unlocked cipher goes to the
 * AuthenticationListener; on dismissal the prompt is cancelled and the listener is told which mode
 * ran.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject;
import androidx.core.os.CancellationSignal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.App2;
import com.welrovan.jimmyjohns.helpers.DialogLayoutHelper;
import com.welrovan.jimmyjohns.helpers.FingerprintState;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class FingerprintEntryDialogFragment extends AppCompatDialogFragment {
    /**
     * Arguments key for the encrypt/decrypt mode flag.
     */
    private static final String NEW_FINGERPRINT_AUTH_KEY = "NEW_FINGERPRINT_AUTH_KEY";
    /**
     * Keystore alias used by createKey, initCipher and deleteKey; all three must agree on it.
     */
    private static final String KEY_NAME = "jjFprint";

    protected @BindView(R.id.fingerprint_status) TextView fingerprintStatus;
    protected @BindView(R.id.fingerprint_icon) ImageView fingerprintIcon;

    /**
     * Holds the IV and the support check. FingerprintAuthenticator makes its own separate instance
     * for the enabled check.
     */
    private final FingerprintState state = new FingerprintState();
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;

    private boolean newKeyRequested;
    private FingerprintManagerCompat fingerprintManager;
    private CryptoObject cryptoObject;
    private FingerprintAuthenticator authenticator = new FingerprintAuthenticator();
    @Nullable
    private AuthenticationListener listener;

    /**
     * Returns early when FingerprintState reports no support, leaving keyStore unset. With
     * alwaysReturn true it generates a key under KEY_NAME. With false it only loads the store and
     * initialises the generator, so initCipher uses whatever key is already stored.
     */
    private void createKey(boolean alwaysReturn) throws KeyCreationException {
        if (!state.isSupported()) {
            return;
        }
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
            throw new KeyCreationException(e);
        }

        try {
            // An AndroidKeyStore must be loaded with null before entries can be read or generated.
            keyStore.load(null);

            // The key serves both encrypt and decrypt, and setUserAuthenticationRequired means it
            // only works after user authentication, which is why the cipher has to go through the
            // fingerprint prompt.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
                                                                                  KeyProperties.PURPOSE_ENCRYPT |
                                                                                  KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyGenerator.init(builder.build());

            if (alwaysReturn) {
                keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            e.printStackTrace();
            throw new KeyCreationException(e);
        }
    }

    @CheckResult(suggest = "Notify user of fingerprint system failure")
    @SuppressLint("NewApi")
    private boolean initCipher(boolean alwaysReturn) {
        if (keyStore == null) {
            return false;
        }
        try {
            // The transformation matches the block mode and padding the key was generated with.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return false;
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);

            PreferenceManager.getDefaultSharedPreferences(getContext());
            if (alwaysReturn) {
                // Encrypt mode without an IV lets the cipher choose one. It is Base64-encoded with
                // NO_WRAP, with no line breaks, and saved for the later decrypt session.
                cipher.init(Cipher.ENCRYPT_MODE, key);
                // Store the IV used to encrypt
                state.saveIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));

            } else {

                // Decrypt using the stored IV
                byte[] dataForAuth = Base64.decode(state.getIv(), Base64.NO_WRAP);
                // Decryption must use the exact IV the encrypt session saved.
                IvParameterSpec param = new IvParameterSpec(dataForAuth);
                try {
                    cipher.init(Cipher.DECRYPT_MODE, key, param);

                } catch (InvalidAlgorithmParameterException e) {

                    // An unusable saved IV deletes the key, so a new encrypt session is needed to
                    // create a fresh key and IV.
                    deleteKey();
                    return false;
                }
            }
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {

            // Thrown when the keystore has permanently invalidated an authentication-bound key,
            // for example after fingerprint enrollment changes; the dead key is removed.
            deleteKey();
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            deleteKey();
            return false;

        }
    }

    /**
     * The flag travels in the arguments Bundle so it survives fragment recreation;
     * startAuthentication reads it back.
     */
    public static FingerprintEntryDialogFragment newInstance(boolean newAuthenticationKeyRequested) {
        FingerprintEntryDialogFragment fragment = new FingerprintEntryDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(NEW_FINGERPRINT_AUTH_KEY, newAuthenticationKeyRequested);

        fragment.setArguments(args);
        return fragment;
    }

    public void cancelAuthentication() {
        // The signal exists only after the first authenticate call, so before that this does
        // nothing.
        if (authenticator.cancellationSignal != null) {
            authenticator.cancellationSignal.cancel();
        }
    }

    private void deleteKey() {
        // Relies on keyStore being non-null; its only callers in initCipher run after that check.
        try {
            keyStore.deleteEntry(KEY_NAME);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    private class KeyCreationException extends Exception {
        private KeyCreationException(Exception e) {
            super(e);
        }
    }

    @SuppressLint("NewApi")
    private void startAuthentication() {
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        newKeyRequested = getArguments().getBoolean(NEW_FINGERPRINT_AUTH_KEY);

        fingerprintManager = FingerprintManagerCompat.from(getContext());

        try {
            // A creation failure is only logged; the outcome of initCipher below decides between
            // prompting and showing an error.
            createKey(newKeyRequested);
        } catch (KeyCreationException e) {
            e.printStackTrace();
        }

        if( initCipher(newKeyRequested) ) {
            cryptoObject = new CryptoObject(cipher);

            authenticator.authenticate(fingerprintManager, cryptoObject);
        } else {
            showInvalidKeyError();
        }
    }

    @OnClick(R.id.fingerprint_cancel)
    void cancelFingerprint() {
        FingerprintEntryDialogFragment.this.dismiss();
    }

    public void restartAuthentication() {
        // showError runs after the restart, so its message replaces any status startAuthentication
        // set, including the invalid-key message.
        startAuthentication();
        showError(App2.getString(R.string.error_confirmation_fingerprint));
    }

    private void showError(String errorString) {
        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
        fingerprintStatus.setText(errorString);
    }

    public void showInvalidKeyError() {
        this.showError(App2.getString(R.string.confirm_fingerprint_invalid_key));

        // Also resets the stored fingerprint state after the error is shown.
        state.reset();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.CustomViewDialogStyle)
                .create();

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = DialogLayoutHelper.wrapView(dialog, inflater.inflate(R.layout.dialog_fragment_fingerpint, null));
        dialog.setView(dialogView);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Views must be bound before startAuthentication, because its error paths write to
        // fingerprintIcon and fingerprintStatus.
        ButterKnife.bind(this, dialogView);
        startAuthentication();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment keeps no reference to its host after the view is gone.
        this.listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cancels the pending fingerprint scan so the sensor stops listening when the dialog
        // closes.
        cancelAuthentication();
        if (this.listener != null) {
            this.listener.onDismissed(newKeyRequested);
        }
    }

    public void setAuthenticationListener(@Nullable AuthenticationListener listener) {
        this.listener = listener;
    }

    /**
     * onAuthenticated gets the cipher from the authentication result, ready for encrypt or decrypt
     * according to the mode; onDismissed reports the flag passed to newInstance.
     */
    public interface AuthenticationListener {
        void onAuthenticated(@Nullable Cipher cipher);
        void onDismissed(boolean fromNewKey);
    }

    private class FingerprintAuthenticator {
        private CancellationSignal cancellationSignal;

        @RequiresApi(Build.VERSION_CODES.M)
        private void authenticate(
                FingerprintManagerCompat manager,
                @Nullable CryptoObject cryptoObject) {
            // A new signal each call, so cancelAuthentication always targets the most recent
            // prompt.
            cancellationSignal = new CancellationSignal();

            // When this instance reports fingerprint as disabled, no scan starts and the dialog
            // stays until the user dismisses it.
            FingerprintState state = new FingerprintState();
            if (!state.isEnabled()) {
                return;
            }

            manager.authenticate(cryptoObject, 0 /* flags */, cancellationSignal,
                                 new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId,
                                                      CharSequence errString) {
                        // Errors and unrecognised fingers both switch to the error icon through
                        // showError; help messages do the same inline below.
                        showError(errString.toString());
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        showError(App2.getString(R.string.fingerprint_not_recognized));
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId,
                                                     CharSequence helpString) {
                        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
                        fingerprintStatus.setText(helpString.toString());
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            FingerprintManagerCompat.AuthenticationResult result) {
                        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_success);
                        fingerprintStatus.setText(App2.getString(R.string.success));

                        if (listener != null) {
                            // Passes on the cipher from the result's CryptoObject, which the
                            // successful authentication has unlocked.
                            listener.onAuthenticated(result.getCryptoObject().getCipher());
                        }
                    }
                }, null);
        }
    }
}
