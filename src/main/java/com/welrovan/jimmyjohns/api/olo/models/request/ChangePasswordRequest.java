/*
 * Immutable request body carrying the current and the new password, both final and annotated
 * non-null.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

public final class ChangePasswordRequest {

    @NonNull
    private final String currentpassword;
    @NonNull
    private final String newpassword;

    public ChangePasswordRequest(@NonNull String currentPassword, @NonNull String newPassword) {
        currentpassword = currentPassword;
        newpassword = newPassword;
    }
}
