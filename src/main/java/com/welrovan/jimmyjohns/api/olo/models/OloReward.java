package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.Nullable;

import ca.f;

import com.welrovan.jimmyjohns.api.internal.rewards.Reward;

import ea.b_2;

import f3.c;

public class OloReward {

    private String label;

    private String reference;

    @c("quantityavailable")
    private int quantityAvailable;

    @c("expirationdate")
    private String rawExpirationDateTime;

    @Nullable
    public Reward toReward() {
        String commaSeparatedDate = null;
        f dateAndTime = null;
        // Only the text before the first space goes to c0, with the pattern yyyyMMdd. A null or
        // unusable value leaves the expiration null, and the reward is built either way.
        if (rawExpirationDateTime != null) {
            String[] split = rawExpirationDateTime.split(" ");
            commaSeparatedDate = split[0];
            try {
                dateAndTime = f.c0(commaSeparatedDate, b_2.h("yyyyMMdd"));
            } catch (Exception ignore) {
            }
        }

        Reward reward = new Reward(reference, label, dateAndTime, quantityAvailable);

        return reward;
    }
}
