/*
 * Loads the session customer's reward history and tells the view what to show. It keeps the last
 * loaded list so the list survives recreation of the screen. onCreate restores any saved list and
 * shows the list, the empty state, or nothing. onStart then fetches fresh data each time the
 * screen starts, and the results arrive on the main thread. If a fetch fails, the full error state
 * appears only when no list is held. Otherwise the view shows an error message over the old list.
 */
package app.rewards;

import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

import cart.Callback;
import app.lifecycle.BasePresenter;
import app.network.OrderService;
import app.rx.LoadingSubscriber;
import app.rx.AppSchedulers;
import app.session.SessionManager;

final class RewardsPresenter extends BasePresenter {

    private static final String BUNDLE_LAST_KNOWN_REWARD_EVENT_ORDERS = "BUNDLE_LAST_KNOWN_REWARD_EVENT_ORDERS";

    private final RewardsView view;

    private final OrderService repository;

    private final SessionManager userSession;

    /**
     * null means no list has been loaded or restored, while an empty list means a load returned no
     * entries. The two states lead to different screens.
     */
    private java.util.List rewardOrders;

    RewardsPresenter(RewardsView view,
                OrderService repository,
                SessionManager userSession) {
        this.view = view;
        this.repository = repository;
        this.userSession = userSession;
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key yields null, which is the case when nothing was saved because the list
            // was still null.
            rewardOrders = savedInstanceState.getParcelableArrayList(BUNDLE_LAST_KNOWN_REWARD_EVENT_ORDERS);
        }
    }

    private void loadRewards() {
        // Without a customer, no request is sent and the view stays as onCreate left it.
        if (!userSession.hasCustomer()) {
            return;
        }

        repository.getRewardHistory(userSession.getCustomer())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onProgressStateChanged(boolean showLoading) {
                        // Results can arrive after the view is gone, so every view call is guarded
                        // by isValid.
                        if (view.isValid()) {
                            view.showProgress(showLoading);
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        handleRewards((java.util.List) value);
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (!view.isValid()) {
                            return;
                        }

                        // Only fall back to the error state when nothing was loaded before
                        if (RewardsPresenter.this.rewardOrders == null) {
                            view.showErrorState();
                        } else {
                            view.showError(e, null);
                        }
                    }

                    public void handleRewards(java.util.List list) {
                        // The list is stored before the validity check, so it is still saved in
                        // onSaveInstanceState even if the view is gone.
                        rewardOrders = list;
                        if (!view.isValid()) {
                            return;
                        }

                        if (list.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            view.showRewards(rewardOrders);
                        }
                    }
                });
    }

    void reload() {
        loadRewards();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreState(savedInstanceState);

        // On first launch the list is null and content stays hidden until onStart's load returns.
        // After recreation with a saved empty list, the empty state shows at once.
        if (rewardOrders == null) {
            view.hideContent();
        } else if (rewardOrders.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showRewards(rewardOrders);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (rewardOrders != null) {
            // The list is copied into an ArrayList because the Bundle stores that type. Its
            // elements must be Parcelable.
            outState.putParcelableArrayList(BUNDLE_LAST_KNOWN_REWARD_EVENT_ORDERS, new ArrayList(rewardOrders));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is fetched on every start, so a restored list is refreshed when the screen
        // comes back.
        loadRewards();
    }

    interface RewardsView extends Callback {
        boolean isValid();

        void showEmptyState();

        void showErrorState();

        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener listener);

        void showRewards(java.util.List rewardOrders);

        void showProgress(boolean showLoading);

        void hideContent();
    }
}
