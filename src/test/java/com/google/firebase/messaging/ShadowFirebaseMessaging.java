/*
 * Replaces FirebaseMessaging.getToken under Robolectric with an already completed task, so code
 * waiting for the messaging token gets a fixed value at once.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: Play services hand the device its messaging token. */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult("device-token");
    }
}
