/*
 * Wraps Firebase Cloud Messaging token work as two static helpers. One drops the current token in
 * the background. The other exposes token retrieval as an RxJava Observable that emits the token
 * once and completes, or fails with the app's exception.
 */
package app.messaging.token;

import android.os.AsyncTask;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

public abstract class PushTokenProvider {
    /**
     * Runs FirebaseMessaging.getInstance().deleteToken() on the AsyncTask pool, so the calling thread never
     * waits on it.
     */
    public static void refreshFcmToken() {
        AsyncTask.execute(new Runnable() {
            public final void run() {
                FirebaseMessaging.getInstance().deleteToken();
            }
        });
    }

    /**
     * Each subscription starts a new getToken request. subscribeOn(io) moves only the
     * subscribeActual call. The completion listener is added without an executor, so it runs on
     * the main thread and emissions arrive there.
     */
    public static Observable fcmTokenObservable() {
        return new Observable() {
            protected final void subscribeActual(final Observer e) {
                // Firebase Cloud Messaging returns a token
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
                    public final void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            e.onNext(task.getResult());
                            e.onComplete();
                            return;
                        }
                        // On failure the task's own exception is replaced by a fixed message, so
                        // subscribers see no underlying cause.
                        e.onError(new JimmyJohnsException("Failed to retrieve Firebase Cloud Messaging token."));
                    }
                });
            }
        }.subscribeOn(Schedulers.io());
    }
}
