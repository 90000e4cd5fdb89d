/*
 * Push event whose banner title is the body text of a RewardsPush, copied once when the event is
 * built.
 */
package com.welrovan.jimmyjohns.events;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.paytronix.models.RewardsPush;

public final class RewardsPushEvent extends BasePushEvent {

    @NonNull
    private final String body;

    public RewardsPushEvent(@NonNull RewardsPush push) {
        this.body = push.getBody();
    }

    @NonNull
    @Override
    public String getSnackBarTitle() {
        return body;
    }
}
