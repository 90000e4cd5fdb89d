/*
 * Validates rather than formats. matches tests the whole digit string, so "5551234567" and
 * "15551234567" pass, while "25551234567" or nine digits fail.
 */
package phone;

import app.validation.TextValidator;

import com.welrovan.jimmyjohns.utils.PhoneNumbers;

/**
 * Phone check for JJPhoneVerifiedEditText: ten digits, or eleven starting with 1, once the dashes
 * the field inserts are stripped.
 */
public class PhoneFormatter implements TextValidator {

    @Override
    public boolean isValid(String text) {
        String digits = PhoneNumbers.cleanPhoneNumber(text);
        return digits.matches("[0-9]{10}|1[0-9]{10}");
    }
}
