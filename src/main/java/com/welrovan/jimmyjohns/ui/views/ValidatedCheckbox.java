/*
 * Wraps a checkbox and a link-capable title in a row that can show an error state. Any check
 * change clears the error through setIsValid(true) and then reaches the optional pass-through
 * listener. Callers decide validity with isValid, which only reports the check, and call
 * setIsValid(false) to show the error icon and error drawable. The validity flag, not the check,
 * is what survives instance-state saving.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.binding.ImageCheckRowBinding;

import app.resources.DrawableIds;

public class ValidatedCheckbox extends RelativeLayout {

    private ImageCheckRowBinding binding;
    // Set only by ValidatedCheckbox_ViewBinding; this class uses binding.
    AppCompatCheckBox validatingCheckbox;
    TextView validatingLabel;
    ImageView validationFailedIcon;
    /**
     * Optional; when it is null, check changes only clear the error.
     */
    private CompoundButton.OnCheckedChangeListener passThroughListener;

    /**
     * Starts true and changes only through setIsValid.
     */
    private boolean valid = true;

    public ValidatedCheckbox(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, which then delegates again with defResStyle 0, so every path
        // runs initViews once.
        this(context, attrs, 0);
    }

    public ValidatedCheckbox(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
   }

    public ValidatedCheckbox(Context context, AttributeSet attrs, int defStyle, int defResStyle) {
        super(context, attrs, defStyle, defResStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        binding = ImageCheckRowBinding.inflate(inflater, this, true);

        // Lets links in the title's text respond to taps.
        binding.title.setMovementMethod(LinkMovementMethod.getInstance());

        binding.checkBox.setOnCheckedChangeListener((v,checked) -> ValidatedCheckbox.this.onInnerCheckedChanged(v,
                checked));
    }

    private void onInnerCheckedChanged(CompoundButton v, boolean checked) {
        // The error is cleared before forwarding, so the pass-through listener already sees a
        // valid box.
        setIsValid(true);

        if(passThroughListener != null) {
            passThroughListener.onCheckedChanged(v, checked);
        }
    }

    public boolean isChecked() {
        return binding.checkBox.isChecked();
    }

    /**
     * Returns the stored flag, unlike isValid, which reads the check state.
     */
    public boolean getIsValid() {
        return valid;
    }

    /**
     * The box passes validation when it is checked; setIsValid(false) then shows the error state.
     */
    public boolean isValid() {
        return isChecked();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof CheckboxSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        CheckboxSavedState ss = (CheckboxSavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        // The stored value is the validity flag written by onSaveInstanceState, so restoring
        // reapplies the error visuals, not the check.
        setIsValid(ss.getSavedChecked());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CheckboxSavedState ss = new CheckboxSavedState(superState);

        ss.setSavedChecked(valid);

        return ss;
    }

    public void setChecked(boolean checked) {
        binding.checkBox.setChecked(checked);
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        // Sets the description on the title only; the layout's own description is untouched.
        binding.title.setContentDescription(contentDescription);
    }

    public void setIsValid(boolean valid) {
        this.valid = valid;

        // Valid hides the error icon and uses the default drawable; invalid shows the icon and the
        // error drawable.
        binding.icon.setVisibility(valid ? GONE : VISIBLE);
        binding.checkBox.setButtonDrawable(valid ? DrawableIds.checkboxDefault : DrawableIds.checkboxError);
    }

    public void setPassThroughListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        passThroughListener = listener;
    }

    public void setText(CharSequence text) {
        binding.title.setText(text);
    }

    private static class CheckboxSavedState extends BaseSavedState {

        private boolean checked;

        boolean getSavedChecked() {
            return checked;
        }

        void setSavedChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            // The boolean travels as an int, 1 or 0, and the Parcel constructor maps only 1 back
            // to true.
            destination.writeInt(checked ? 1 : 0);
        }

        //required field that makes Parcelables from a Parcel
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<CheckboxSavedState> CREATOR =
                new Parcelable.Creator<CheckboxSavedState>() {
                    public CheckboxSavedState createFromParcel(Parcel in) {
                        return new CheckboxSavedState(in);
                    }

                    public CheckboxSavedState[] newArray(int size) {
                        return new CheckboxSavedState[size];
                    }
                };

        CheckboxSavedState(Parcelable superState) {
            super(superState);
        }

        private CheckboxSavedState(Parcel in) {
            super(in);
            checked = in.readInt() == 1;
        }
    }
}
