/*
 * Builds a push model only through from(), so every instance holds non-empty text.
 */
package com.welrovan.jimmyjohns.api.paytronix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;

/**
 * A push the loyalty programme sends: its text, from the notification or else from the "body"
 * data field.
 */
public class RewardsPush {
    private static final String KEY_BODY = "body";

    private final String body;

    private RewardsPush(@NonNull String body) {
        this.body = body;
    }

    /**
     * Null when the message carries no text.
     */
    @Nullable
    public static RewardsPush from(@NonNull RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A notification with an empty body counts the same as having no notification, so the data
        // field is tried next.
        String body = notification != null ? notification.getBody() : null;
        if (body == null || body.isEmpty()) {
            body = remoteMessage.getData().get(KEY_BODY);
        }
        // The data field may also be missing or empty; then no push is built.
        return body == null || body.isEmpty() ? null : new RewardsPush(body);
    }

    @NonNull
    public String getBody() {
        return body;
    }
}
