/*
 * Base for push events shown as an in-app banner. A subclass supplies the title, and
 * attemptSnackbarResolution builds the banner from it and wires its actions.
 */
package com.welrovan.jimmyjohns.events;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

public abstract class BasePushEvent {

    @Nullable
    public MessageBanner attemptSnackbarResolution(@NonNull Activity activity, @Nullable Runnable callToAction) {
        MessageBanner snackbar = SnackbarHelper.showMessageForDuration(activity, getSnackBarTitle(), 0, -1L);
        if (callToAction != null) {
            // A primary action is attached only when a callback is supplied.
            snackbar.setAction(view -> callToAction.run());
        }
        // The secondary action hides the banner with animation, and tapping it also dismisses it.
        snackbar.setSecondaryAction(view -> snackbar.hideAnimated());
        snackbar.setDismissOnTap(true);
        return snackbar;
    }

    @NonNull
    public abstract String getSnackBarTitle();
}
