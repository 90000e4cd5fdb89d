/*
 * Runs the account edit screen: a shared contact-info form plus a save button, driven by an
 * AccountEditPresenter built in createPresenter. The presenter writes loaded values into the form
 * through the show and set methods. It reads edits back through getContactInfo, getNewBirthday and
 * isContactInfoValid. A save click hands control to the presenter's saveContactInfo. If that
 * succeeds and a new birthday was entered, showBirthdayPrompt opens a dialog whose confirm calls
 * saveBirthday. Otherwise onSaved navigates back. While a request runs, showProgress disables the
 * button and the form fields.
 */
package account.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;

import app.binding.ContactInfoFormBinding;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.session.SessionManager;
import base.BaseFragment;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;
import com.welrovan.jimmyjohns.utils.DateFormats;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import org.threeten.bp.LocalDate;

public final class AccountEditFragment
        extends BaseFragment<AccountEditPresenter, ContactInfoFormBinding>
        implements AccountEditPresenter.AccountEditView {

    @NonNull
    @Override
    protected String getTitle() {
        return AppContext.getStringById(StringIds2.editAccountTitle);
    }

    @Override
    public boolean showsBottomNavigation() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onAction() {
        // The presenter calls this from its onResume, so the screen is tracked again on every
        // resume, not only on first display.
        getAnalytics().trackUpdateContactScreen(this);
    }

    @Override
    public void showContactInfo(ContactInfo contactInfo) {
        // Fills every field from the customer's contact info; the presenter calls this first and
        // then overwrites single fields with values restored after recreation.
        getBinding().contactInfoForm.setContactInfo(contactInfo);
    }

    @Override
    public void showFirstName(String firstName) {
        getBinding().contactInfoForm.setFirstName(firstName);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void applyInsets(Insets systemBarInsets, int imeBottomInset, int cornerInset) {
        // The root gets bottom padding from the system bar and keyboard insets; the save button
        // only gets start and end margins, using the corner inset.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(systemBarInsets, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(systemBarInsets, imeBottomInset, cornerInset, getBinding().starButton);
    }

    @Override
    public AccountEditPresenter createPresenter(Bundle savedInstanceState) {
        // The fragment itself is passed as the presenter's view, and the same CartPresenter
        // instance returned by getAnalytics doubles as the presenter's analytics tracker.
        return new AccountEditPresenter(this, OrderingService.getInstance(), getAnalytics(), SessionManager.getInstance());
    }

    @Override
    public ContactInfoFormBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ContactInfoFormBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onSaved() {
        // Reached after contact info is saved with no new birthday, after the birthday is linked,
        // or when saveBirthday gets null.
        navigateBack();
    }

    @Override
    public LocalDate getNewBirthday() {
        return getBinding().contactInfoForm.getNewBirthday();
    }

    @Override
    public void showRetryDialog(SnackbarHelper.OnActionClickListener retryAction) {
        // The retry action the presenter passes re-runs its customer and birthdate load.
        SnackbarHelper.showMessageWithAction(getActivity(), getString(StringIds2.loadAccountError), retryAction);
    }

    @Override
    public void showProgress(boolean show) {
        getBinding().sectionBinding.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Disabling the button while a request is in progress keeps a second save from being
        // started until the first one reports back.
        getBinding().starButton.setEnabled(!show);
        getBinding().contactInfoForm.setEnabledContactInfoFields(!show);
    }

    @Override
    public void showError(JimmyJohnsException jimmyJohnsException, SnackbarHelper.OnActionClickListener retryAction) {
        SnackbarHelper.show(getActivity(), jimmyJohnsException, retryAction);
    }

    @Override
    public void setDateOfBirth(LocalDate date) {
        // A null date means no birthdate came back, so the form opens its empty birthday inputs
        // for entry instead of showing a formatted date.
        if (date != null) {
            getBinding().contactInfoForm.setDateOfBirth(DateFormats.formatSlashDate(date));
        } else {
            getBinding().contactInfoForm.showBirthdayFields();
        }
    }

    @Override
    public void showBirthdayPrompt() {
        DialogUtils.showBirthdateDialog(getContext(), new DialogUtils.BirthdateConfirmationListener() {
            @Override
            public void onConfirm() {
                // The birthday is read from the form again at confirm time rather than captured
                // when the dialog opened.
                getPresenter().saveBirthday(getBinding().contactInfoForm.getNewBirthday());
            }

            @Override
            public void cancel() {

            }
        }, getBinding().contactInfoForm.getNewBirthday());
    }

    @Override
    public boolean isContactInfoValid() {
        // Only the fields the form currently shows are checked; if this returns false the
        // presenter sends nothing.
        return getBinding().contactInfoForm.validateVisibleFields();
    }

    @Override
    public ContactInfo getContactInfo() {
        return getBinding().contactInfoForm.getContactInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switches the shared form into its account-edit layout and wires the save button;
        // validation and the request itself live in the presenter's saveContactInfo.
        getBinding().contactInfoForm.setMode(ContactInfoFormView.FormMode.ACCOUNT_EDIT);
        getBinding().starButton.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        getPresenter().saveContactInfo();
    }

    @Override
    public void setEmail(String email) {
        // This and the two setters below are used by the presenter's refreshView to put back
        // values restored after recreation.
        getBinding().contactInfoForm.setEmail(email);
    }

    @Override
    public void setLastName(String lastName) {
        getBinding().contactInfoForm.setLastName(lastName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        getBinding().contactInfoForm.setPhoneNumber(phoneNumber);
    }
}
