package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.utils.DateFormats;

import org.threeten.bp.LocalDate;

/**
 * The birthdate is required here, and both check flags are always sent as false.
 */
public class AddBirthdate {

    private String birthdate;
    private boolean checkbalance = false;
    private boolean checkrewards = false;

    public AddBirthdate(@NonNull LocalDate birthdate) {
        // The year is set to 1896 before the date is formatted compactly.
        this.birthdate = DateFormats.formatCompactDate(birthdate.withYear(1896));
    }
}
