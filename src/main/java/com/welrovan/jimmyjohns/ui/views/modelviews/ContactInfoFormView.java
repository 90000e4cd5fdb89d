/*
 * Runs a contact and account form built from the inflated VerifiedFormBinding: name, email and
 * phone fields, a password field with a show/hide toggle, and a birthday picked through a
 * DatePickerDialog. setMode and several show/hide methods decide which views are visible, and the
 * two validation methods check only the visible entries of getAllFormFields. The picked birthday
 * is held in the birthday field rather than read back from text, and the nested SavedState carries
 * it across instance-state saves. Callers collect results through getContactInfo, getNewBirthday
 * and getTrimmedPassword.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.VerifiedFormBinding;
import app.resources.AppContext;
import app.resources.StringIds;
import app.resources.StyleIds;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.utils.DateFormats;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import app.input.AddressFieldListener;

import java.util.Arrays;
import java.util.List;

import app.validation.EmailValidator;
import app.validation.PasswordValidator;

import org.threeten.bp.LocalDate;

public final class ContactInfoFormView extends LinearLayout {

    /**
     * ACCOUNT_EDIT and REVIEW_ORDER_EDIT differ only in that REVIEW_ORDER_EDIT also hides
     * titleView.
     */
    public enum FormMode {
        ACCOUNT_CREATE,
        ACCOUNT_EDIT,
        REVIEW_ORDER_EDIT
    }

    private VerifiedFormBinding binding;
    /**
     * The one record of the chosen date; fourthEdit only displays it. Null means no date has been
     * picked or restored.
     */
    private LocalDate birthday;
    /**
     * Kept as a field so every dialog built by showDatePicker reports to the same listener.
     */
    private final DatePickerDialog.OnDateSetListener birthdayListener = (v, y, m, d) -> onDateSet(v, y, m, d);

    public ContactInfoFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Passing true attaches the inflated layout directly to this LinearLayout, so no separate
        // addView is needed.
        binding = VerifiedFormBinding.inflate(LayoutInflater.from(context), this, true);
        binding.secondEdit.addInputFilter(new AddressFieldListener());
        binding.thirdEdit.addInputFilter(new AddressFieldListener());
        binding.firstEdit.addInputFilter(new AddressFieldListener());
        binding.image.setContentDescription(AppContext.getStringById(StringIds.showPassword));

        // Sets the toggle's first selected state from the password field's inflated input type:
        // selected means the type is anything other than exactly text class plus password
        // variation.
        boolean isPasswordShown = binding.fifthEdit.getInputType() != (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        binding.image.setSelected(isPasswordShown);
        binding.image.setOnClickListener(this::onPasswordToggleClicked);
        binding.fourthEdit.setOnClickListener(this::onBirthdayClicked);

        setupValidators();
    }

    @NonNull
    private List<VerifiedEditText> getAllFormFields() {
        return Arrays.asList(
                binding.secondEdit,
                binding.thirdEdit,
                binding.firstEdit,
                binding.phoneVerify.verifiededittextemail,
                binding.fifthEdit
        );
    }

    private void onPasswordToggleClicked(View view) {
        togglePasswordVisibility();
    }

    private void onBirthdayClicked(View view) {
        showDatePicker();
    }

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based and LocalDate months are one-based, so index 0 becomes
        // month 1.
        setNewBirthday(LocalDate.of(year, monthOfYear + 1, dayOfMonth));
    }

    /**
     * firstEdit, which getContactInfo reads as the email, gets an email validator and an email
     * keyboard type; fifthEdit gets password validation.
     */
    private void setupValidators() {
        binding.firstEdit.addVerifier(new EmailValidator());
        binding.firstEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        binding.firstEdit.addVerifier(new EmailValidator());
        binding.firstEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        binding.fifthEdit.addVerifier(new PasswordValidator());
    }

    /**
     * Keeps the field and the displayed text in step; null writes an empty string so no stale date
     * stays on screen.
     */
    private void setNewBirthday(@Nullable LocalDate birthday) {
        this.birthday = birthday;
        if (birthday != null) {
            binding.fourthEdit.setText(DateFormats.formatSlashDate(birthday));
        } else {
            binding.fourthEdit.setText("");
        }
    }

    /**
     * Switches between the masked type (text class plus password variation) and that type with the
     * visible-password flag added. It then reads the type back to set the toggle's selected state
     * and its content description, so the description names the action the next tap will take.
     */
    protected void togglePasswordVisibility() {
        binding.fifthEdit.setInputType(
                (binding.fifthEdit.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT))
                        ? (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                        : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
        );
        if (binding.fifthEdit.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            binding.image.setSelected(false);
            binding.image.setContentDescription(AppContext.getStringById(StringIds.showPassword));
        } else {
            binding.image.setSelected(true);
            binding.image.setContentDescription(AppContext.getStringById(StringIds.hidePassword));
        }
    }

    /**
     * Only the listed views change; any view not named for a mode keeps its current visibility, so
     * the result depends on earlier calls such as hideFormFields, setDateOfBirth or
     * showBirthdayFields.
     */
    public void setMode(FormMode formMode) {
        switch (formMode) {
            case ACCOUNT_CREATE:
                binding.firstEdit.setVisibility(VISIBLE);
                binding.label.setVisibility(VISIBLE);
                binding.fourthEdit.setVisibility(VISIBLE);
                binding.titleView.setVisibility(GONE);
                binding.statusLabel.setVisibility(VISIBLE);
                binding.title.setVisibility(VISIBLE);
                binding.fifthEdit.setVisibility(VISIBLE);
                break;
            case ACCOUNT_EDIT:
                binding.firstEdit.setVisibility(VISIBLE);
                binding.statusLabel.setVisibility(GONE);
                binding.title.setVisibility(GONE);
                binding.fifthEdit.setVisibility(GONE);
                break;
            case REVIEW_ORDER_EDIT:
                binding.firstEdit.setVisibility(VISIBLE);
                binding.statusLabel.setVisibility(GONE);
                binding.title.setVisibility(GONE);
                binding.fifthEdit.setVisibility(GONE);
                binding.titleView.setVisibility(GONE);
                break;
            default:
                // Do nothing
        }
    }

    public void hideBirthdayPrompt() {
        binding.editContainer.setVisibility(GONE);
    }

    public VerifiedFormBinding getBinding() {
        return binding;
    }

    @NonNull
    public ContactInfo getContactInfo() {
        return new ContactInfo.Builder()
                .firstName(binding.secondEdit.getTextTrim())
                .lastName(binding.thirdEdit.getTextTrim())
                .email(binding.firstEdit.getTextTrim())
                .phoneNumber(binding.phoneVerify.verifiededittextemail.getTextTrim())
                .build();
    }

    @Nullable
    public LocalDate getNewBirthday() {
        return birthday;
    }

    @NonNull
    public String getTrimmedPassword() {
        return binding.fifthEdit.getTextTrim();
    }

    /**
     * With no birthday yet, the picker opens on today's day and month in the year 25 years back;
     * with one, it opens on that date, its month turned back into a zero-based index (month value
     * 6 becomes 5). The latest selectable date is set as 13 × 365.25 days before now: 86,400,000
     * ms per day × 365.25 × 13 = 410,248,800,000 ms.
     */
    void showDatePicker() {
        LocalDate now = LocalDate.now();
        int year = now.minusYears(25).getYear();
        int monthOfYear = now.getMonthValue() - 1;
        int dayOfMonth = now.getDayOfMonth();
        if (birthday != null) {
            year = birthday.getYear();
            monthOfYear = birthday.getMonthValue() - 1;
            dayOfMonth = birthday.getDayOfMonth();
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), StyleIds.birthdayDatePicker, birthdayListener, year, monthOfYear, dayOfMonth);
        dialog.setTitle(AppContext.getStringById(StringIds.birthdayPickerTitle));
        // Latest selectable date is thirteen years ago
        dialog.getDatePicker().setMaxDate((long) (System.currentTimeMillis() - 1000.0d * 60.0d * 60.0d * 24.0d * 365.25d * 13.0d));
        dialog.show();
    }

    /**
     * Hides the name and email fields and the title and status views; the password, phone and
     * birthday views keep their visibility.
     */
    public void hideFormFields() {
        binding.secondEdit.setVisibility(GONE);
        binding.thirdEdit.setVisibility(GONE);
        binding.firstEdit.setVisibility(GONE);
        binding.statusLabel.setVisibility(GONE);
        binding.title.setVisibility(GONE);
        binding.titleView.setVisibility(GONE);
    }

    /**
     * Same visible-field walk as validateVisibleFields, but it calls validateWithNotify(false).
     * The non-short-circuit &= keeps checking every visible field after one fails.
     */
    public boolean areVisibleFieldsValidSilently() {
        boolean isValid = true;
        for (VerifiedEditText verifiedField : getAllFormFields()) {
            if (verifiedField.getVisibility() == VISIBLE) {
                isValid &= verifiedField.validateWithNotify(false);
            }
        }

        return isValid;
    }

    /**
     * Removes the watcher from the same four fields setTextWatcher adds it to; the password field
     * is never watched.
     */
    public void removeTextWatcher(TextWatcher textWatcher) {
        binding.secondEdit.removeTextChangedListener(textWatcher);
        binding.thirdEdit.removeTextChangedListener(textWatcher);
        binding.firstEdit.removeTextChangedListener(textWatcher);
        binding.phoneVerify.verifiededittextemail.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a SavedState, such as null, goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Going through setNewBirthday restores both the field and fourthEdit's text.
        setNewBirthday(SavedState.getBirthday(ss));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        SavedState.setBirthday(savedState, getNewBirthday());
        return savedState;
    }

    /**
     * The inverse of setDateOfBirth: the editable birthday label and field are shown, and
     * editContainer and titleView are hidden.
     */
    public void showBirthdayFields() {
        binding.editContainer.setVisibility(GONE);
        binding.label.setVisibility(VISIBLE);
        binding.fourthEdit.setVisibility(VISIBLE);
        binding.titleView.setVisibility(GONE);
    }

    /**
     * Uses validate() on each visible field; &= rather than &&= -style short-circuiting means all
     * of them run even after a failure.
     */
    public boolean validateVisibleFields() {
        boolean isValid = true;
        for (VerifiedEditText verifiedField : getAllFormFields()) {
            if (verifiedField.getVisibility() == VISIBLE) {
                isValid &= verifiedField.validate();
            }
        }

        return isValid;
    }

    /**
     * Null clears all four contact fields. The phone field is filled from the unformatted number.
     */
    public void setContactInfo(@Nullable ContactInfo contactInfo) {
        if (contactInfo != null) {
            binding.secondEdit.setText(contactInfo.getFirstName());
            binding.thirdEdit.setText(contactInfo.getLastName());
            binding.firstEdit.setText(contactInfo.getEmail());
            binding.phoneVerify.verifiededittextemail.setText(contactInfo.getUnformattedPhoneNumber());
        } else {
            binding.secondEdit.setText("");
            binding.thirdEdit.setText("");
            binding.firstEdit.setText("");
            binding.phoneVerify.verifiededittextemail.setText("");
        }
    }

    /**
     * Shows the given string in titleView and hides the editable birthday entry. The birthday
     * field is left alone, so getNewBirthday still returns only a picked or restored date.
     */
    public void setDateOfBirth(@NonNull String dateOfBirth) {
        binding.editContainer.setVisibility(VISIBLE);
        binding.label.setVisibility(GONE);
        binding.fourthEdit.setVisibility(GONE);
        binding.titleView.setVisibility(VISIBLE);
        binding.titleView.setText(dateOfBirth);
    }

    public void setEmail(@NonNull String email) {
        binding.firstEdit.setText(email);
    }

    /**
     * Covers the password and birthday views as well as the four text-watched fields.
     */
    public void setEnabledContactInfoFields(boolean enabled) {
        binding.secondEdit.setEnabled(enabled);
        binding.thirdEdit.setEnabled(enabled);
        binding.firstEdit.setEnabled(enabled);
        binding.phoneVerify.verifiededittextemail.setEnabled(enabled);
        binding.titleView.setEnabled(enabled);
        binding.fourthEdit.setEnabled(enabled);
        binding.fifthEdit.setEnabled(enabled);
    }

    public void setFirstName(@NonNull String firstName) {
        binding.secondEdit.setText(firstName);
    }

    public void setLastName(@NonNull String lastName) {
        binding.thirdEdit.setText(lastName);
    }

    public void setPhoneNumber(@NonNull String phoneNumber) {
        binding.phoneVerify.verifiededittextemail.setText(phoneNumber);
    }

    public void setTextWatcher(@NonNull TextWatcher textWatcher) {
        binding.secondEdit.addTextChangedListener(textWatcher);
        binding.thirdEdit.addTextChangedListener(textWatcher);
        binding.firstEdit.addTextChangedListener(textWatcher);
        binding.phoneVerify.verifiededittextemail.addTextChangedListener(textWatcher);
    }

    /**
     * Adds the birthday to the view's saved state, writing the LocalDate into the Parcel through
     * Java serialization.
     */
    private static class SavedState extends BaseSavedState {

        private LocalDate birthday;

        static LocalDate getBirthday(SavedState state) {
            return state.birthday;
        }

        static void setBirthday(SavedState state, LocalDate birthday) {
            state.birthday = birthday;
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: superclass state first, then the birthday.
         */
        private SavedState(Parcel in) {
            super(in);
            birthday = (LocalDate) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(this.birthday);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild SavedState instances from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
