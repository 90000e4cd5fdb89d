/*
 * Exposes a user's profile data: date of birth, mailing address, and text and email opt-ins. Each
 * public accessor handles a missing fields object: date of birth becomes null, the address becomes
 * an empty Address, and both opt-ins become false. Fields parses the birth date with
 * DateFormats.dateFormat and builds the Address from its separate address parts.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsTextAndEmailPreferences;

import app.common.DateFormats;

import org.apache.commons.lang3.StringUtils;

import org.threeten.bp.LocalDate;

public class UserInformationResponse extends BasePaytronixResponse {

    @Nullable
    private Fields fields;

    @Nullable
    public LocalDate getDateOfBirth() {
        if (fields != null) {
            return fields.getDateOfBirth();
        }

        return null;
    }

    @NonNull
    public Address getMailingAddress() {
        if (fields == null) return new Address();

        return fields.getMailingAddress();
    }

    @NonNull
    public RewardsTextAndEmailPreferences toRewardsTextAndEmailPreferences() {
        // The first argument is the text-campaign opt-in and the second is the email opt-in, which
        // comes from optIn.
        return new RewardsTextAndEmailPreferences(isTextCampaignOptIn(), isEmailOptIn());
    }

    private boolean isEmailOptIn() {
        return fields != null && fields.isOptIn();
    }

    private boolean isTextCampaignOptIn() {
        return fields != null && fields.isTextCampaignOptIn();
    }

    class Fields {
        private String dateOfBirth;
        private String address1;
        private String address2;
        private String city;
        private String stateProvince;
        private String postalCode;
        private boolean optIn;
        private boolean textCampaignOptIn;

        Fields() { }

        @Nullable
        LocalDate getDateOfBirth() {
            // Blank or null strings give null. Other text that does not match
            // DateFormats.dateFormat makes LocalDate.parse throw DateTimeParseException.
            if (StringUtils.isBlank(dateOfBirth)) {
                return null;
            } else {
                return LocalDate.parse(dateOfBirth, DateFormats.dateFormat);
            }
        }

        boolean isOptIn() {
            return optIn;
        }

        boolean isTextCampaignOptIn() {
            return textCampaignOptIn;
        }

        @NonNull
        Address getMailingAddress() {
            // stateProvince fills state and postalCode fills zipCode, and null parts are passed to
            // the builder as they are.
            return new Address.Builder()
                    .address1(address1)
                    .address2(address2)
                    .city(city)
                    .state(stateProvince)
                    .zipCode(postalCode)
                    .build();
        }
    }
}
