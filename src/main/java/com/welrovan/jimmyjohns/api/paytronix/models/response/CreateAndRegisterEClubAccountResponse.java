/*
 * Reads the outcome of an eClub registration and turns known failures into user-facing exceptions.
 * isFailure and getException share three private checks: the email is already in the eClub, the
 * email belongs to a full account, or the result is unsuccessful. Every getter that reads a
 * missing field returns a non-null default (false, empty string or empty list), so the checks can
 * chain calls without null tests.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import res.AppStrings;
import res.StringIds;

import text.StringUtils;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.ResponseExceptions;

import java.util.ArrayList;
import java.util.List;

public class CreateAndRegisterEClubAccountResponse extends BasePaytronixResponse {
  private static final String UNIQUENESS_CONFLICT_RESULT = "uniquenessConflict";
  private static final String INVALID_INPUTS_RESULT = "invalidInputs";
  private static final String ALREADY_CONVERTED_RESULT = "alreadyConverted";
  private static final String CONFLICTING_EMAIL_VALUE = "email";

  private ErrorsByField errorsByField;
  private List<String> conflictingFields;
  private String conflictingField;
  private Boolean canAutoCombine;
  private List<Integer> conflictingCardTemplateCodes;

  /**
   * A missing flag reads as false, so a uniqueness conflict with no canAutoCombine value counts as
   * an email conflict.
   */
  public Boolean getCanAutoCombine() {
    return canAutoCombine != null ? canAutoCombine : false;
  }

  @NonNull
  public List<Integer> getConflictingCardTemplateCodes() {
    // Creates and stores an empty list on first call, so later calls return the same list
    // instance.
    if (conflictingCardTemplateCodes == null) {
      conflictingCardTemplateCodes = new ArrayList<>();
    }

    return conflictingCardTemplateCodes;
  }

  @NonNull
  public String getConflictingField() {
    return StringUtils.nullToEmpty(conflictingField);
  }

  @NonNull
  public List<String> getConflictingFields() {
    if (conflictingFields == null) {
      conflictingFields = new ArrayList<>();
    }

    return conflictingFields;
  }

  @NonNull
  @Override
  public JimmyJohnsException getException() {
    // The two email checks run before the general unsuccessful-result check, so their specific
    // messages win when more than one holds. If none match, the generic exception is returned,
    // even for a response that is not a failure.
    if (emailIsAlreadyRegisteredForEClub()) {
      return new JimmyJohnsException(AppStrings.get(StringIds.email_already_in_eclub), JimmyJohnsException.ErrorType.HTTP);
    }

    if (emailIsAssociatedWithFullAccount()) {
      return new JimmyJohnsException(AppStrings.get(StringIds.email_has_full_account), JimmyJohnsException.ErrorType.HTTP);
    }

    if (resultIsUnsuccessful()) {
      return ResponseExceptions.forErrorType(JimmyJohnsException.ErrorType.HTTP, null);
    }

    return ResponseExceptions.generic(null);
  }

  @Override
  public boolean isFailure() {
    // Any one of the three conditions marks the response as failed.
    return resultIsUnsuccessful() || emailIsAlreadyRegisteredForEClub() || emailIsAssociatedWithFullAccount();
  }

  private boolean emailIsAlreadyRegisteredForEClub() {
    return hasEmailUniquenessConflict() || hasExistingEmailSetToUserFieldsError();
  }

  private boolean emailIsAssociatedWithFullAccount() {
    // Needs both the alreadyConverted result, in any letter case, and the number 0 among the
    // conflicting card template codes. A missing code list is empty, so it never matches.
    return getResult().equalsIgnoreCase(ALREADY_CONVERTED_RESULT)
        && getConflictingCardTemplateCodes().contains(0);
  }

  private boolean hasEmailUniquenessConflict() {
    // Example: result "UniquenessConflict", canAutoCombine missing (false), conflictingField
    // "EMAIL" gives true. The case-insensitive match holds, and either the list or the single
    // field may name email.
    return getResult().equalsIgnoreCase(UNIQUENESS_CONFLICT_RESULT)
        && !getCanAutoCombine()
        && (getConflictingFields().contains(CONFLICTING_EMAIL_VALUE)
        || getConflictingField().equalsIgnoreCase(CONFLICTING_EMAIL_VALUE));
  }

  private boolean hasExistingEmailSetToUserFieldsError() {
    // Returns false when the result is invalidInputs but errorsByField is missing.
    if (getResult().equalsIgnoreCase(INVALID_INPUTS_RESULT)) {
      if (errorsByField != null) {
        return errorsByField.emailSetToUserFieldsAlreadyExists();
      }
    }

    return false;
  }
}
