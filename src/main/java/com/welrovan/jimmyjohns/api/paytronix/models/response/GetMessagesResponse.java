/*
 * Turns the messages of a loyalty answer into two lists: every message as a RewardsMessage, and
 * the messages whose body is a JSON object as PaytronixPromoData. A promo message therefore
 * appears in both lists. A missing message list gives two empty lists.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.api.remoteconfig.models.PaytronixPromoData;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

import util.StringUtils;

public class GetMessagesResponse extends BasePaytronixResponse {

    private List<Message> messages;

    /**
     * Messages without a date are dated today.
     */
    @NonNull
    public List<RewardsMessage> getRewardsMessages() {
        List<RewardsMessage> rewardsMessages = new ArrayList<>();
        if (messages == null) return rewardsMessages;
        for (Message message : messages) {
            // The int code becomes its decimal string, and a missing subject or body becomes
            // empty, while the image URL passes through as it is, null included. LocalDate.parse
            // takes only the ISO year-month-day form and throws DateTimeParseException on anything
            // else, which ends the whole call.
            rewardsMessages.add(new RewardsMessage(String.valueOf(message.messageCode),
                    StringUtils.nullToEmpty(message.subject), StringUtils.nullToEmpty(message.body), message.imageUrl,
                    message.date != null ? LocalDate.parse(message.date) : LocalDate.now()));
        }
        return rewardsMessages;
    }

    /**
     * The promos among the messages: a message whose body is a JSON object carries one.
     */
    @NonNull
    public List<PaytronixPromoData> getPromoData() {
        List<PaytronixPromoData> promos = new ArrayList<>();
        if (messages == null) return promos;
        for (Message message : messages) {
            String body = StringUtils.nullToEmpty(message.body).trim();
            // The trim runs first, so a body with leading spaces before the brace still counts.
            if (!body.startsWith("{")) continue;
            try {
                // A new Gson instance is made for each candidate message.
                promos.add(new Gson().fromJson(body, PaytronixPromoData.class));
            } catch (JsonParseException ignored) {
                // A body that only looks like JSON is a plain message.
            }
        }
        return promos;
    }

    private static class Message {
        private int messageCode;
        private String subject;
        private String body;
        private String imageUrl;
        private String date;
    }
}
