/*
 * Loyalty enrollment body with an optional birthdate and two flags that stay false.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.utils.DateFormats;

import org.threeten.bp.LocalDate;

public final class LoyaltyEnrollmentRequestBody {

    @Nullable
    private String birthdate;
    private boolean checkbalance = false;
    private boolean checkrewards = false;

    public LoyaltyEnrollmentRequestBody(@Nullable LocalDate birthdate) {

        if (birthdate != null) {
            // A null date leaves birthdate null; otherwise the year becomes 1896, so only month
            // and day carry over.
            this.birthdate = DateFormats.formatCompactDate(birthdate.withYear(1896));
        }
    }
}
