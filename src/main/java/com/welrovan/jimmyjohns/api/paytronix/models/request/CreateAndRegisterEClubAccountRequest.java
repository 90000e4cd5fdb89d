/*
 * Request body for creating and registering an eClub account. The store code, merchant id, card
 * template and unique-field list are fixed constants, and the constructor builds only the account
 * and user fields, the user fields from the given email and username.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.request;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.paytronix.models.SetAccountFields;
import com.welrovan.jimmyjohns.api.paytronix.models.SetUserFields;

import java.util.Collections;
import java.util.List;

public class CreateAndRegisterEClubAccountRequest extends AnonymousPaytronixRequest {
  @NonNull
  private final String activationStoreCode = "corp";
  @NonNull
  private final Integer merchantId = 553;
  @NonNull
  private final Integer cardTemplateCode = 2;
  @NonNull
  private final List<String> enforceUniqueFields = Collections.singletonList("email");
  @NonNull
  private final SetAccountFields setAccountFields;
  @NonNull
  private final SetUserFields setUserFields;

  public CreateAndRegisterEClubAccountRequest(@NonNull String email, @NonNull String username) {
    this.setAccountFields = new SetAccountFields();
    this.setUserFields = new SetUserFields(email, username);
  }
}
