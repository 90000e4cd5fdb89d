/*
 * Binds the contact form's name, email, phone, password and birthday inputs, plus some container
 * and separator views, to the form view. Two views also get click handlers: the new birthday field
 * and the password visibility icon. Those two are kept here so unbind() can strip their listeners
 * once it has nulled every field on the target. Each lookup requires the id to exist in source
 * with the expected type, and unbind() may be called only once.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class ContactInfoFormView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), and unbind() uses the null state to detect a
     * repeated call.
     */
    private ContactInfoFormView target;

    /**
     * Lets unbind() reach this view after target.newBirthdayField has already been set to null.
     */
    private View newBirthdayFieldView;

    private View passwordVisibilityIconView;

    @UiThread
    public ContactInfoFormView_ViewBinding(final ContactInfoFormView target, View source) {
        this.target = target;

        View view;
        // Most inputs are VerifiedEditText, and the cast fails if the layout uses another class
        // under these ids.
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstNameEditText'", VerifiedEditText.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastNameEditText'", VerifiedEditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailEditText'", VerifiedEditText.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumberEditText'", VerifiedEditText.class);
        target.passwordRules = Utils.findRequiredViewAsType(source, R.id.passwordRules, "field 'passwordRules'", TextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", VerifiedEditText.class);
        // The older birthday field is bound as a TextView, while the new one below must be a
        // VerifiedEditText.
        target.birthdayField = Utils.findRequiredViewAsType(source, R.id.birthdayField, "field 'birthdayField'", TextView.class);
        view = Utils.findRequiredView(source, R.id.newBirthdayField, "field 'newBirthdayField' and method 'newBirthdayFieldClicked'");
        target.newBirthdayField = Utils.castView(view, R.id.newBirthdayField, "field 'newBirthdayField'", VerifiedEditText.class);
        newBirthdayFieldView = view;
        // Clicks on the birthday input call newBirthdayFieldClicked(), and rapid repeat taps are
        // dropped by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newBirthdayFieldClicked();
            }
        });
        // The separator and password container are bound as plain Views, so any view type under
        // these ids is accepted.
        target.dottedSeparator = Utils.findRequiredView(source, R.id.dottedSeparator, "field 'dottedSeparator'");
        target.passwordContainer = Utils.findRequiredView(source, R.id.passwordContainer, "field 'passwordContainer'");
        view = Utils.findRequiredView(source, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon' and method 'clickedPasswordVisibilityIcon'");
        target.passwordVisibilityIcon = Utils.castView(view, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon'", ImageView.class);
        passwordVisibilityIconView = view;
        // Each click on the visibility icon calls clickedPasswordVisibilityIcon() on the form
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedPasswordVisibilityIcon();
            }
        });
    }

    @Override
    public void unbind() {
        ContactInfoFormView target = this.target;
        // Calling unbind() twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstNameEditText = null;
        target.lastNameEditText = null;
        target.emailEditText = null;
        target.phoneNumberEditText = null;
        target.passwordRules = null;
        target.password = null;
        target.birthdayField = null;
        target.newBirthdayField = null;
        target.dottedSeparator = null;
        target.passwordContainer = null;
        target.passwordVisibilityIcon = null;

        // Clearing the listeners removes the last reference from these views to the form view held
        // by the anonymous listeners.
        newBirthdayFieldView.setOnClickListener(null);
        newBirthdayFieldView = null;
        passwordVisibilityIconView.setOnClickListener(null);
        passwordVisibilityIconView = null;
    }
}
