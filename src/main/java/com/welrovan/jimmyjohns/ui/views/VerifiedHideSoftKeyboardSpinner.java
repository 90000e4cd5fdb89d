/*
 * Adds an error tint to a focus-aware spinner's background and keeps the error flag across
 * instance-state saving by wrapping the superclass state in a Bundle.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import app.resources.StringIds;

public final class VerifiedHideSoftKeyboardSpinner extends FocusAwareSpinner {

    private boolean error;

    public VerifiedHideSoftKeyboardSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showError() {
        // mutate gives this view its own drawable state, so the color filter does not reach other
        // users of the same background.
        Drawable dropDown = getBackground().mutate();
        int color = getResources().getColor(StringIds.spinnerErrorColor);
        dropDown.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setBackground(dropDown);

        error = true;
    }

    public void clearError() {
        Drawable dropDown = getBackground().mutate();
        dropDown.clearColorFilter();
        setBackground(dropDown);

        error = false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = state;

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A non-Bundle state leaves the current flag unchanged and goes to the superclass as
            // is.
            error = bundle.getBoolean("error");
            superState = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(superState);

        // The tint is reapplied after the superclass restore so it matches the restored flag.
        if(error) {
            showError();
        } else {
            clearError();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();

        state.putParcelable("superState", super.onSaveInstanceState());
        state.putBoolean("error", error);

        return state;
    }
}
