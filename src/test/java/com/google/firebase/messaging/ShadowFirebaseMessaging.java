package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.inject.Provider;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: Play services hand the device its messaging token. */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid, Provider transport, Subscriber subscriber,
                                   Metadata metadata, GmsRpc rpc, Executor task, Executor io, Executor init) {
    }

    @Implementation
    protected static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(null, null, null, null, null, null, null, null, null);
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult("device-token");
    }
}
