/*
 * A fragment that serves as the view for an edit-account screen. The presenter built in
 * createPresenter pushes values into a ContactInfoFormView through the show* methods. It reads
 * edits back through getContactInfo, getBirthday and isValid. The update button forwards to the
 * presenter's updateAccount, and setLoading locks the button and the form while the progress bar
 * shows. Birthday changes go through a date-picker dialog whose confirm callback hands the form's
 * new birthday back to the presenter, while errors and back navigation go to dialog helpers and
 * the host activity.
 */
package com.welrovan.jimmyjohns.ui.screens.EditAccount;

import a4.ServiceLocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import ca.RedeemDate;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

import mvp.MvpFragment;

import j4.AccountRepository;

import b4.OrderManager;

import m6.DateFormatter;
import m6.DialogFactory;
import m6.DialogHelper;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public final class EditAccountFragment extends MvpFragment<EditAccountPresenter> implements EditAccountPresenter.EditAccountView {
    /**
     * The view fields are assigned by EditAccountFragment_ViewBinding from the inflated layout and
     * set back to null by its unbind, so they are usable only between those two points.
     */
    @BindView(R.id.btnUpdateAccount)
    View btnUpdateAccount;
    @BindView(R.id.contactInfoView)
    ContactInfoFormView contactInfoFormView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public void showFirstName(@NonNull String firstName) {
        contactInfoFormView.setFirstName(firstName);
    }

    @Override
    public void subscribeToUpdates() {
        // This registers the fragment with the same OrderManager instance that createPresenter
        // hands to the presenter.
        getRouter().subscribe(this);
    }

    @Override
    public void showEmail(@NonNull String email) {
        contactInfoFormView.setEmail(email);
    }

    @Nullable
    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the inflated root without attaching it, leaving the container to
        // the fragment machinery.
        return inflater.inflate(R.layout.fragment_edit_account, container, false);
    }

    @Override
    protected boolean showsBackButton() {
        return true;
    }

    @Override
    protected String getTitle() {
        return ResourceHelper.getString(R.string.fragment_title_update_contact_information);
    }


    @Override
    public void showDateOfBirth(@Nullable RedeemDate dateOfBirth) {
        // A null birthday clears the field rather than leaving an earlier value on screen.
        if (dateOfBirth != null) {
            contactInfoFormView.setDateOfBirth(dateOfBirth.format(DateFormatter.DATE_FORMAT));
        } else {
            contactInfoFormView.clearDateOfBirth();
        }
    }

    /**
     * Every call returns the shared instance, so the fragment and its presenter work against one
     * object.
     */
    public OrderManager getRouter() {
        return OrderManager.getInstance();
    }

    @Override
    public EditAccountPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        return new EditAccountPresenter(this, ServiceLocator.getAppServices(), getRouter(), AccountRepository.getInstance());
    }

    @Override
    public void navigateBack() {
        // This requires the fragment to be attached, since getActivity() is null otherwise.
        getActivity().onBackPressed();
    }

    @Override
    public RedeemDate getBirthday() {
        return contactInfoFormView.getNewBirthday();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // GONE is used rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // The button and the form fields are disabled together, so no second update can be started
        // or edited while loading is true.
        btnUpdateAccount.setEnabled(!isLoading);
        contactInfoFormView.setEnabledContactInfoFields(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException jimmyJohnsException, @Nullable DialogFactory.DialogCallback dialogCallback) {
        DialogFactory.showError(getActivity(), jimmyJohnsException, dialogCallback);
    }

    @OnClick(R.id.btnUpdateAccount)
    void btnUpdateAccount() {
        // The binding class reaches this through a debouncing click listener.
        getPresenter().updateAccount();
    }

    @Override
    public ContactInfo getContactInfo() {
        return contactInfoFormView.getContactInfo();
    }

    @Override
    public void showContactInfoLoadError(@Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.showErrorMessage(getActivity(), getString(R.string.failure_to_retrieve_contact_info), callback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mode is set on each view creation because each new view has its own
        // ContactInfoFormView.
        contactInfoFormView.setMode(ContactInfoFormView.Mode.ACCOUNT_EDIT);
    }

    @Override
    public void showContactInfo(@Nullable ContactInfo contactInfo) {
        contactInfoFormView.setContactInfo(contactInfo);
    }

    @Override
    public void showLastName(@NonNull String lastName) {
        contactInfoFormView.setLastName(lastName);
    }

    @Override
    public boolean isValid() {
        return contactInfoFormView.isValid();
    }

    @Override
    public void showBirthdayConfirmation() {
        // The picker opens on the form's current new birthday. On confirm, the form's value is
        // read again and sent to the presenter, and cancel does nothing.
        DialogHelper.showDatePicker(getContext(), new DialogHelper.PushNotificationListener() {
            @Override
            public void onConfirm() {
                getPresenter().onBirthdayConfirmed(contactInfoFormView.getNewBirthday());
            }

            @Override
            public void cancel() {
            }
        }, contactInfoFormView.getNewBirthday());
    }

    @Override
    public void showPhoneNumber(@NonNull String phoneNumber) {
        contactInfoFormView.setPhoneNumber(phoneNumber);
    }
}
