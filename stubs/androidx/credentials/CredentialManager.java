// Stands in for androidx.credentials.CredentialManager: the real one hands requests to the device's credential
// service, which never answers on a host. Saved passwords live in the app's preferences instead.
package androidx.credentials;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.util.concurrent.Executor;

/**
 * Overwrites the one saved id and password on every save, unlike the library, which stores
 * credentials through the device's credential provider; the cancellation signal is never read.
 */
public final class CredentialManager {

    private final SharedPreferences store;

    private CredentialManager(Context context) {
        store = context.getSharedPreferences("saved_passwords", Context.MODE_PRIVATE);
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager(context);
    }

    public void createCredentialAsync(Context context, CreateCredentialRequest request, CancellationSignal signal, Executor executor,
                                      CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        // Only password requests work here; any other request type fails this cast with
        // ClassCastException.
        CreatePasswordRequest password = (CreatePasswordRequest) request;
        store.edit().putString("id", password.getId()).putString("password", password.getPassword()).apply();
        executor.execute(() -> callback.onResult(new CreatePasswordResponse()));
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal signal, Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String id = store.getString("id", null);
        executor.execute(() -> {
            if (id == null) callback.onError(new NoCredentialException());
            else callback.onResult(new GetCredentialResponse(new PasswordCredential(id, store.getString("password", ""))));
        });
    }
}
