/*
 * Drives the rewards status screen. On each start it first shows the cached customer rewards data,
 * if that data is complete, and then always starts a refresh. The refresh loads rewards info (from
 * the network unless it is cached and no refresh is forced), stores it in the session, makes sure
 * a catalog is present, and stores the result again. Back on the main thread it routes to the main
 * tab for a legacy or unknown program, binds the rewards if the data is complete, or shows the
 * fallback state. Every asynchronous callback checks view.isValid before touching the view.
 */
package rewards.overview;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.net.Uri;

import app.lifecycle.BasePresenter;
import app.network.OrderService;
import app.rewards3.RewardsPresenter;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;


import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;
import com.welrovan.jimmyjohns.ui.composables.PointsTrackerComposable;
import com.welrovan.jimmyjohns.utils.OnboardingPrefs;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.List;

public class RewardsOverviewPresenter extends BasePresenter implements PointsTrackerComposable.PointsTrackerListener {
    /**
     * The session holding the customer and the current order. Every readiness check reads the
     * customer through it afresh rather than caching it.
     */
    final SessionManager account;
    final OrderService repository;
    final OverviewView view;
    /**
     * When true, loadCustomer always goes to the network. It starts from the fragment argument and
     * is set to true after every onStart, so only the first start can use cached data alone.
     */
    boolean needsRefresh;

    public interface OverviewView extends Callback, RewardsPresenter.RewardsHost {
        boolean isValid();
        @Override
        void setProgressVisible(boolean isVisible);
        void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener onRetry);
        void showContent();
        void showEmpty();
        void showCatalog(List<UnclaimedReward> pointHistory, int points);
        void openPurchase(UnclaimedReward reward);
        void openUrl(Uri destination);
        void openOnboarding();
        void openMainTab();
        void openHowItWorks();

        void setPointsRange(int start, int end, int pointsEarned);
        void showLoading();
        void showRedeemedRewards(List<Reward> redeemedRewards, AppliedRewardInfo appliedReward);
        void showTooltip();

        void showDialog(SnackbarHelper.OnActionClickListener listener);
    }

    public RewardsOverviewPresenter(OverviewView view, OrderService repository, SessionManager account, boolean needsRefresh) {
        this.view = view;
        this.repository = repository;
        this.account = account;
        this.needsRefresh = needsRefresh;
    }

    private AppliedRewardInfo getAppliedReward() {
        // Returns null when there is no order. The redeemed-rewards view receives that null as is.
        if (this.account.hasOrder()) {
            return this.account.getOrder().getAppliedRewardInfo();
        }
        return null;
    }

    private boolean hasCatalog() {
        return this.account.getCustomer() != null
                && this.account.getCustomer().getRewardsInfo() != null
                && this.account.getCustomer().getRewardsInfo().getCatalog() != null;
    }

    private boolean isDataReady() {
        // Data is complete only when the program is not legacy, points and rewards are both
        // present, and a catalog exists. bindRewards depends on all three.
        return this.hasNoLegacyFlag()
                && this.hasPointsAndRewards()
                && this.hasCatalog();
    }

    private boolean hasNoLegacyFlag() {
        return this.account.getCustomer() != null
                && this.account.getCustomer().getRewardsInfo() != null
                && Boolean.FALSE.equals(this.account.getCustomer().getRewardsInfo().hasLegacyProgram());
    }

    private boolean hasPointsAndRewards() {
        return this.account.getCustomer() != null
                && this.account.getCustomer().getRewardsInfo() != null
                && this.account.getCustomer().getRewardsInfo().getRewards() != null
                && this.account.getCustomer().getRewardsInfo().getPoints() != null;
    }

    private Observable loadCustomer() {
        // Example: with needsRefresh false and both points and rewards cached, the cached customer
        // is emitted without a request. If either is missing, or a refresh is forced, the
        // repository fetches it.
        return (this.needsRefresh || !this.hasPointsAndRewards())
                ? this.repository.getRewardsInfoForCustomer(this.account.getCustomer())
                : Observable.just(this.account.getCustomer());
    }

    private void refreshCustomer() {
        // With no customer nothing starts, and the view stays in whatever state onStart left it.
        if (!this.account.hasCustomer()) return;

        // get the customer rewards info
        this.loadCustomer().observeOn(Schedulers.io())
        .doOnNext(customer -> this.account.setCustomerIfPresent((Customer) customer))
        .flatMap(customer -> this.repository.ensureRewardsCatalog((Customer) customer))
        .doOnNext(customer -> this.account.setCustomerIfPresent((Customer) customer))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber() {
            public void onCustomerLoaded(Customer customerWithRewards) {
                // The result is dropped if the view has gone. The session was already updated in
                // the chain.
                if (!RewardsOverviewPresenter.this.view.isValid()) return;

                // A legacy program, or an unknown flag, sends the user to the main tab instead of
                // this screen.
                if (!RewardsOverviewPresenter.this.hasNoLegacyFlag()) {
                    RewardsOverviewPresenter.this.view.openMainTab();
                    return;
                }

                if (RewardsOverviewPresenter.this.isDataReady()) {
                    RewardsOverviewPresenter.this.bindRewards();
                }
                else {
                    RewardsOverviewPresenter.this.view.showContent();
                }
            }

            @Override
            public void onNext(Object customer) {
                onCustomerLoaded((Customer) customer);
            }

            @Override
            public void onProgressStateChanged(boolean isLoading) {
                if (RewardsOverviewPresenter.this.view.isValid()) RewardsOverviewPresenter.this.view.setProgressVisible(isLoading);
            }

            @Override
            public void onError(JimmyJohnsException jimmyJohnsException) {
                if (!RewardsOverviewPresenter.this.view.isValid()) return;

                // If complete data is already cached, the screen keeps it and offers a retry
                // dialog that reruns the whole refresh. Without it, the fallback state is shown.
                if (RewardsOverviewPresenter.this.isDataReady()) {
                    RewardsOverviewPresenter.this.view.showDialog(() -> RewardsOverviewPresenter.this.refreshCustomer());
                } else {
                    RewardsOverviewPresenter.this.view.showContent();
                }
            }
        });
    }

    private void loadTermsUrl() {
        if (this.account.hasCustomer()) {
            Customer customer = this.account.getCustomer();
            this.repository.fetchUserDetailsWithAuth(customer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber() {
                // The fetched terms URI goes to the view, which opens it with an ACTION_VIEW
                // intent.
                public void onTermsUri(Uri uri) {
                    if (RewardsOverviewPresenter.this.view.isValid()) {
                        RewardsOverviewPresenter.this.view.openUrl(uri);
                    }
                }

                @Override
                public void onNext(Object uri) {
                    onTermsUri((Uri) uri);
                }

                @Override
                public void onProgressStateChanged(boolean isLoading) {
                    if (RewardsOverviewPresenter.this.view.isValid()) {
                        RewardsOverviewPresenter.this.view.setProgressVisible(isLoading);
                    }
                }

                @Override
                public void onError(JimmyJohnsException jimmyJohnsException) {
                    if (RewardsOverviewPresenter.this.view.isValid()) {
                        // No retry listener is passed for a terms-fetch failure.
                        RewardsOverviewPresenter.this.view.showError(jimmyJohnsException, null);
                    }
                }
            });
        }
    }

    private void bindRewards() {
        // Callers must have checked isDataReady, which guarantees the customer, rewards info,
        // rewards, points and catalog are all non-null here.
        RewardsInfo rewardsInfo = this.account.getCustomer().getRewardsInfo();

        List<Reward> rewards = rewardsInfo.getRewards(); // rewards
        AppliedRewardInfo appliedReward = this.getAppliedReward(); // applied reward
        this.view.showRedeemedRewards(rewards, appliedReward);

        int points = rewardsInfo.getPoints();   // points balance
        List<UnclaimedReward> catalog = rewardsInfo.getCatalog(); // unclaimed rewards
        this.view.showCatalog(catalog, points);

        Integer lowestPointRequirement = null;
        Integer highestPointRequirement = null;

        // Example: catalog costs 50, 120 and 80 give a range of 50 to 120, passed along with the
        // balance. An empty catalog skips setPointsRange entirely, so any existing tracker is left
        // as it was.
        if (!catalog.isEmpty()) {
            // find the highest and lowest point thresholds
            for (UnclaimedReward reward : catalog) {
                int pointsCost = reward.getPointsCost();
                if (lowestPointRequirement == null || pointsCost < lowestPointRequirement) {
                    lowestPointRequirement = pointsCost;
                }
                if (highestPointRequirement == null || pointsCost > highestPointRequirement) {
                    highestPointRequirement = pointsCost;
                }
            }
            this.view.setPointsRange(lowestPointRequirement, highestPointRequirement, points);
        }
        // The content is shown only after the catalog and tracker have been updated.
        this.view.showLoading();

        if (OnboardingPrefs.shouldShowOnboarding(this.account.getCustomer())) {
            this.view.openOnboarding();
        }
    }

    void refresh() {
        this.refreshCustomer();
    }

    void onTermsClicked() {
        this.loadTermsUrl();
    }

    void purchaseReward(UnclaimedReward reward) {
        this.view.openPurchase(reward);
    }

    @Override
    public void onTrackerClick() {
        this.view.showTooltip();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment reports the screen view to analytics on every resume.
        this.view.onAction();
    }

    @Override
    public void onStart() {
        // Cached complete data is shown at once so the screen is not blank. The refresh below then
        // runs either way.
        if (this.isDataReady()) {
            this.bindRewards();
        }
        else {
            this.view.showEmpty();
        }

        this.refreshCustomer();
        // From now on every start forces a network fetch, whatever the original argument was.
        this.needsRefresh = true;
    }

    @Override
    public void onDismiss() {
        // The tracker's dismiss callback opens the how-it-works screen.
        this.view.openHowItWorks();
    }
}
