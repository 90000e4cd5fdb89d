package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.Nullable;

import org.threeten.bp.LocalDate;

import com.welrovan.jimmyjohns.api.internal.rewards.Reward;

import org.threeten.bp.format.DateTimeFormatter;

import com.google.gson.annotations.SerializedName;

public class OloReward {

    private String label;

    private String reference;

    @SerializedName("quantityavailable")
    private int quantityAvailable;

    @SerializedName("expirationdate")
    private String rawExpirationDateTime;

    @Nullable
    public Reward toReward() {
        String commaSeparatedDate = null;
        LocalDate dateAndTime = null;
        // Only the text before the first space goes to LocalDate.parse, with the pattern yyyyMMdd. A null or
        // unusable value leaves the expiration null, and the reward is built either way.
        if (rawExpirationDateTime != null) {
            String[] split = rawExpirationDateTime.split(" ");
            commaSeparatedDate = split[0];
            try {
                dateAndTime = LocalDate.parse(commaSeparatedDate, DateTimeFormatter.ofPattern("yyyyMMdd"));
            } catch (Exception ignore) {
            }
        }

        Reward reward = new Reward(reference, label, dateAndTime, null, null, null, quantityAvailable);

        return reward;
    }
}
