/*
 * Static helpers around FirebaseInstanceId that cannot be instantiated. deleteToken runs
 * FirebaseInstanceId.n().b() on an AsyncTask background thread and only prints an IOException.
 * retrieveToken wraps an asynchronous task completion in an Observable that either emits one
 * String taken from the completed task and then completes, or signals a wrapped error.
 */
package com.welrovan.jimmyjohns.api.firebase;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.util.RxErrors;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.io.IOException;

public class FirebaseTokenManager {

    private FirebaseTokenManager() {
    }

    public static void deleteToken() {
        // Runs off the calling thread, so the caller gets no result and no error back.
        AsyncTask.execute(() -> {
            try {
                FirebaseInstanceId.n().b();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @NonNull
    public static Observable<String> retrieveToken() {
        return new Observable<String>() {
            @Override
            protected void subscribeActual(Observer<? super String> emitter) {
                // The empty Disposable satisfies the onSubscribe call before any event arrives;
                // disposing it does not detach the completion listener.
                emitter.onSubscribe(Disposables.empty());
                FirebaseInstanceId.n()
                        .f()
                        .a((OnCompleteListener<InstanceIdResult>) task -> {
                            if (task.e()) {
                                emitter.onNext(task.b().a());
                                emitter.onComplete();
                            } else {
                                // The failure branch emits no value, only one error wrapped
                                // through RxErrors.wrap.
                                emitter.onError(RxErrors.wrap(new JimmyJohnsException("Firebase token failed to retrieve")));
                            }
                        });
            }
        };
    }
}
