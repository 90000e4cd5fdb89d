/*
 * Formats an optional birthdate into a compact date string at construction; with a null birthdate
 * the field stays null.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.utils.DateFormats;

import org.threeten.bp.LocalDate;

/**
 * Links the signed-in account to its rewards membership; the birthdate is optional and goes the
 * way LoyaltyEnrollmentRequestBody sends it.
 */
public class RewardsAccountLinkRequest {

    @Nullable
    private String birthdate;

    public RewardsAccountLinkRequest(@Nullable LocalDate birthdate) {
        if (birthdate != null) {
            // Only month and day survive, because the year is always replaced by the same fixed
            // one before formatting.
            this.birthdate = DateFormats.formatCompactDate(birthdate.withYear(1896));
        }
    }
}
