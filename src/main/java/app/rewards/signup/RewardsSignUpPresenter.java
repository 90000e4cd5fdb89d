/*
 * Decides which sign-up controls the view shows and drives the customer reload. Visibility follows
 * whether the session holds a customer and is recomputed on create and on each
 * CustomerUpdatedEvent that does not lead to rewards. loadCustomer fetches the loyalty account,
 * stores it in the session, then routes the view to rewards or the sign-up confirmation. Events
 * are received only between onStart and onStop.
 */
package app.rewards.signup;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.events.CustomerUpdatedEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.network.OrderService;
import cart.Callback;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardsSignUpPresenter extends BasePresenter {

    private final RewardsSignUpView view;
    private final SessionManager session;
    private final OrderService profileService;
    private final EventBus eventBus;
    /**
     * Decides per customer whether an update event sends the view straight to the rewards tab.
     */
    private final AppConfigStore rewardsChecker;

    /**
     * onAction comes from Callback; isValid guards every asynchronous callback.
     */
    interface RewardsSignUpView extends Callback {

        void setSignUpVisible(boolean visible);

        void setLoading(boolean isLoading);

        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener onClickListener);

        void resetCustomer();

        boolean isValid();

        void navigateToRewards();

        void navigateToRewardsTab();

        void showSignUpConfirmation(ContactInfo contactInfo);

        void openLogin();

        void openCreateAccount();

        void setCreateAccountVisible(boolean visible);
    }

    RewardsSignUpPresenter(RewardsSignUpView view, SessionManager session, OrderService profileService, EventBus eventBus, AppConfigStore rewardsChecker) {
        this.view = view;
        this.session = session;
        this.profileService = profileService;
        this.eventBus = eventBus;
        this.rewardsChecker = rewardsChecker;
    }

    private void refreshView() {
        // With a customer the sign-up button shows and the create-account container hides; with
        // none, the reverse.
        boolean authenticated = session.hasCustomer();
        this.view.setSignUpVisible(authenticated);
        this.view.setCreateAccountVisible(!authenticated);
    }

    void openCreateAccount() {
        view.resetCustomer();
        view.openCreateAccount();
    }

    void openLogin() {
        view.openLogin();
    }

    void loadCustomer() {
        // Results are delivered on the Android main thread, so the view can be touched directly.
        view.resetCustomer();
        profileService.getLoyaltyAccount(session.getCustomer()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Customer>() {
            public void handleCustomer(Customer customer) {
                // Stores the fetched customer in the session before any navigation.
                super.onNext(customer);
                sessionOf(RewardsSignUpPresenter.this).setCustomerIfPresent(customer);
                // The view may have gone away while the request was in flight.
                if (viewOf(RewardsSignUpPresenter.this).isValid()) {
                    // Without a rewards account the customer goes to confirmation with their
                    // contact info; with one, to rewards.
                    if (!customer.hasRewardsAccount()) {
                        viewOf(RewardsSignUpPresenter.this).showSignUpConfirmation(customer.getContactInfo());
                    } else {
                        viewOf(RewardsSignUpPresenter.this).navigateToRewards();
                    }
                }
            }

            @Override
            public void onError(JimmyJohnsException e) {
                if (viewOf(RewardsSignUpPresenter.this).isValid()) {
                    viewOf(RewardsSignUpPresenter.this).showError(e, null);
                }
            }

            @Override
            public void onNext(Customer customer) {
                // onNext only forwards, so handleCustomer holds the whole success path.
                handleCustomer(customer);
            }

            @Override
            public void onProgressStateChanged(boolean isLoading) {
                if (viewOf(RewardsSignUpPresenter.this).isValid()) {
                    viewOf(RewardsSignUpPresenter.this).setLoading(isLoading);
                }
            }
        });
    }

    /**
     * Let the anonymous subscriber reach the private fields.
     */
    static SessionManager sessionOf(RewardsSignUpPresenter rewardsSignUpPresenter) {
      return rewardsSignUpPresenter.session;
    }

    static RewardsSignUpView viewOf(RewardsSignUpPresenter rewardsSignUpPresenter) {
      return rewardsSignUpPresenter.view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      refreshView();
    }

    /**
     * Sticky delivery resends the last posted event at each register in onStart, so the screen is
     * re-evaluated on every start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomerUpdatedEvent event) {
        if (rewardsChecker.isRewardsEnabledFor(event.customer)) {
            view.navigateToRewardsTab();
        } else {
            refreshView();
        }
    }

    @Override
    public void onResume() {
      super.onResume();
      view.onAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the presenter is never registered twice.
        this.eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.eventBus.unregister(this);
    }
}
