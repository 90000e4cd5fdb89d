/*
 * Loads the session customer's details and rewards birthdate into the edit view, and saves edited
 * contact info and, optionally, a birthday. onCreate first draws what the session already holds,
 * then loadCustomer refetches the customer into the session and fetches the birthdate, redrawing
 * once both answer. saveContactInfo sends the form; on success it either closes the screen or,
 * when a new birthday was entered, has the view prompt, whose confirm calls saveBirthday to link
 * the rewards account. Form values saved in onSaveInstanceState return through
 * onRestoreInstanceState and refreshView puts them over server data. Response callbacks check
 * view.isValid() before touching the view.
 */
package account.edit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

import io.reactivex.rxjava3.core.Observable;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.utils.Result;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import org.threeten.bp.LocalDate;

public final class AccountEditPresenter extends BasePresenter {

    /**
     * Bundle keys under which the current form values are kept across recreation.
     */
    private static final String FIRST_NAME = "FIRST_NAME";
    private static final String LAST_NAME = "LAST_NAME";
    private static final String EMAIL = "EMAIL";
    private static final String PHONE_NUMBER = "PHONE_NUMBER";

    @NonNull
    private final OrderingService repository;
    @NonNull
    private final AccountEditView view;
    @NonNull
    private final CartPresenter analytics;
    @NonNull
    private final SessionManager session;
    /**
     * Values restored from the bundle; null means nothing was restored, so refreshView keeps the
     * customer's own value for that field.
     */
    @Nullable
    private String firstName;
    @Nullable
    private String lastName;
    @Nullable
    private String email;
    @Nullable
    private String phoneNumber;

    /**
     * Birthdate from the server; stays null when the lookup result is not a success.
     */
    @Nullable
    private LocalDate birthday;
    /**
     * Set once the birthdate lookup has answered, success or not; until then refreshView leaves
     * the date field alone rather than opening empty birthday inputs too early.
     */
    private boolean birthdayLoaded = false;

    AccountEditPresenter(@NonNull AccountEditView view,
                         @NonNull OrderingService repository,
                         @NonNull CartPresenter analytics,
                         @NonNull SessionManager session) {
        this.view = view;
        this.repository = repository;
        this.analytics = analytics;
        this.session = session;
    }

    /**
     * Without a session customer nothing is loaded. The refreshed customer is stored in the
     * session by doOnNext before flatMap asks for the birthdate, so refreshView later reads the
     * new data. The single emission arrives through onNext and onResult. Errors show a retry
     * message whose action calls this method again.
     */
    private void loadCustomer() {
        if (session.hasCustomer()) {
            Observable<Customer> customer = repository.getUserDetailsZipped(session.getCustomer()).doOnNext(session::setCustomerIfPresent);
            customer.flatMap(repository::getBirthdate).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                public void onResult(Result result) {
                    birthdayLoaded = true;
                    // A failed result still counts as loaded: birthday keeps its old value, null
                    // on first load, which makes setDateOfBirth open blank birthday inputs.
                    if (result.isSuccess()) {
                        birthday = (LocalDate) result.getValue();
                    }

                    if (view.isValid()) {
                        refreshView();
                    }
                }

                @Override
                public void onError(@NonNull JimmyJohnsException jimmyJohnsException) {
                    if (view.isValid()) {
                        view.showRetryDialog(AccountEditPresenter.this::loadCustomer);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onResult((Result) o);
                }

                @Override
                public void onProgressStateChanged(boolean isInProgress) {
                    if (view.isValid()) {
                        view.showProgress(isInProgress);
                    }
                }
            });
        }
    }

    private void refreshView() {
        Customer customer = session.getCustomer();
        // All fields are drawn from the customer first, so the restored values below win. For
        // example, a last name edited before rotation replaces the server's last name in the form.
        view.showContactInfo(customer.getContactInfo());
        if (firstName != null) {
            view.showFirstName(firstName);
        }
        if (lastName != null) {
            view.setLastName(lastName);
        }
        if (email != null) {
            view.setEmail(email);
        }

        if (phoneNumber != null) {
            view.setPhoneNumber(phoneNumber);
        }

        // The date is shown only for rewards accounts and only after the lookup answered.
        if (customer.hasRewardsAccount() && birthdayLoaded) {
            view.setDateOfBirth(birthday);
        }
    }

    /**
     * A null birthday means nothing to link, so the screen closes at once. Otherwise the session
     * customer is linked with the birthday, the returned customer replaces the one in the session,
     * and errors are shown without a retry action.
     */
    void saveBirthday(LocalDate birthday) {
        if (birthday != null) {
            repository.linkRewardsAccount(session.getCustomer(), birthday).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                public void onSuccess(@NonNull Customer customer) {
                    session.setCustomerIfPresent(customer);
                    if (view.isValid()) {
                        view.onSaved();
                    }
                }

                @Override
                public void onError(@NonNull JimmyJohnsException jimmyJohnsException) {
                    if (view.isValid()) {
                        view.showError(jimmyJohnsException, null);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onSuccess((Customer) o);
                }

                @Override
                public void onProgressStateChanged(boolean isInProgress) {
                    if (view.isValid()) {
                        view.showProgress(isInProgress);
                    }
                }
            });
        } else {
            view.onSaved();
        }
    }

    /**
     * An invalid form or a missing session customer sends nothing and gives no feedback from here.
     * Analytics are tracked only after a successful update.
     */
    void saveContactInfo() {
        if (view.isContactInfoValid()) {
            Customer customer = session.getCustomer();
            ContactInfo contactInfo = view.getContactInfo();
            if (customer != null) {
                repository.updateContactInfo(customer, contactInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                    public void onSuccess(@NonNull Customer customer) {
                        session.setCustomerIfPresent(customer);
                        analytics.trackUpdateContactInfoClick();
                        if (view.isValid()) {
                            // A new birthday entered in the form leads to the confirmation dialog,
                            // whose confirm calls saveBirthday; without one the screen closes.
                            if (view.getNewBirthday() != null) {
                                view.showBirthdayPrompt();
                            } else {
                                view.onSaved();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull JimmyJohnsException jimmyJohnsException) {
                        if (view.isValid()) {
                            view.showError(jimmyJohnsException, null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((Customer) o);
                    }

                    @Override
                    public void onProgressStateChanged(boolean isInProgress) {
                        if (view.isValid()) {
                            view.showProgress(isInProgress);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drawing from the cached session first gives an immediate screen; loadCustomer then
        // replaces it with fresh data.
        refreshView();
        loadCustomer();
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current form contents are saved rather than the presenter's fields, so edits not yet
        // sent survive recreation.
        outState.putString(FIRST_NAME, view.getContactInfo().getFirstName());
        outState.putString(LAST_NAME, view.getContactInfo().getLastName());
        outState.putString(EMAIL, view.getContactInfo().getEmail());
        outState.putString(PHONE_NUMBER, view.getContactInfo().getPhoneNumber());
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null bundle means a fresh start, leaving every restored field null.
        if (savedInstanceState != null) {
            firstName = savedInstanceState.getString(FIRST_NAME);
            lastName = savedInstanceState.getString(LAST_NAME);
            email = savedInstanceState.getString(EMAIL);
            phoneNumber = savedInstanceState.getString(PHONE_NUMBER);
        }
    }

    /**
     * Contract the edit fragment implements; isValid reports whether the view may still be updated
     * when a response arrives.
     */
    interface AccountEditView extends Callback {

        void showError(@NonNull JimmyJohnsException exception, @Nullable SnackbarHelper.OnActionClickListener action);

        void showProgress(boolean show);

        void showRetryDialog(SnackbarHelper.OnActionClickListener retryAction);

        void showContactInfo(ContactInfo contactInfo);

        ContactInfo getContactInfo();

        void showFirstName(String firstName);

        LocalDate getNewBirthday();

        void onSaved();

        void setDateOfBirth(LocalDate date);

        void showBirthdayPrompt();

        boolean isValid();

        boolean isContactInfoValid();

        void setEmail(String email);

        void setLastName(String lastName);

        void setPhoneNumber(String phoneNumber);
    }
}
