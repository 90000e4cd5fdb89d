/*
 * Drives the rewards screen. It first renders from cached data, then loads fresh data and renders
 * again. On start, the cached catalog from the session and the perks from the content store are
 * shown. Then a chain loads the catalog, from cache or service, fetches screen content from the
 * CMS and saves it, and refreshes the view. All results are observed on the main thread, and each
 * callback checks view.isValid before touching the view. A sign-up request either loads the
 * customer's loyalty account and routes to sign-up or rewards, or sends a user with no customer to
 * account creation.
 */
package rewards2;


import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import cart.Callback;


import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.cms.RewardsScreenContent;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.utils.Result;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import java.util.List;

class RewardsAvailablePresenter extends BasePresenter {

    /**
     * The view may outlive its screen, so it is checked with isValid before any UI call made from
     * an asynchronous callback.
     */
    private final RewardsAvailableView view;
    private final SessionManager session;
    private final OrderingService customerRepo;
    final AppConfigStore contentStore;
    private final ContentfulApi contentApi;

    RewardsAvailablePresenter(RewardsAvailableView view, SessionManager sessionManager,
                              OrderingService customerRepo, AppConfigStore appStore, ContentfulApi contentApi) {
        this.view = view;
        this.session = sessionManager;
        this.customerRepo = customerRepo;
        this.contentStore = appStore;
        this.contentApi = contentApi;
    }

    private void fetchRewardsContent() {
        // The catalog step only sequences the work: its Result is passed to fetchScreenContent,
        // which ignores it and requests the CMS content on the io scheduler. The content is then
        // delivered on the main thread.
        loadOffers()
                .observeOn(Schedulers.io())
                .flatMap(result -> fetchScreenContent((Result) result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<RewardsScreenContent>() {
                    // The loading indicator and button state follow the subscriber's progress
                    // state, but only while the view is valid.
                    @Override
                    public void onProgressStateChanged(boolean isLoading) {
                        if (view.isValid()) {
                            view.setLoading(isLoading);
                        }
                    }

                    @Override
                    public void onNext(RewardsScreenContent content) {
                        onContentLoaded(content);
                    }

                    // On failure nothing is stored and no error is shown; the screen is
                    // re-rendered from whatever is already cached.
                    @Override
                    public void onError(JimmyJohnsException exception) {
                        refreshIfValid();
                    }

                    private void onContentLoaded(RewardsScreenContent content) {
                        // Content is saved to the store before refreshIfValid, which re-reads the
                        // perks from that store.
                        contentStore.setRewardsScreenContent(content);
                        refreshIfValid();
                    }

                });
    }

    /**
     * Re-renders the catalog and content together; it returns early if the view is no longer
     * valid, for example when a request finishes after the screen is gone.
     */
    private void refreshIfValid() {
        if (!view.isValid()) {
            return;
        }

        refreshCards();
        showContent();
    }

    private ObservableSource fetchScreenContent(Result result) {
        return contentApi.getRewardsScreenContent();
    }

    private Observable loadOffers() {
        // A non-null, non-empty session catalog is emitted at once without a network call.
        // Otherwise the unclaimed rewards are fetched and each result is stored through
        // setNationalCatalog. If the fetch fails, the original cached value is emitted, so an
        // empty list yields Result of an empty list, and a null cache yields Result of null.
        List cachedCatalog = session.getRewardsCatalog();
        Observable catalogObservable;
        if (cachedCatalog != null && !cachedCatalog.isEmpty()) {
            return Observable.just(new Result(cachedCatalog));
        } else {
            catalogObservable = customerRepo.getUnclaimedRewards2()
                    .doOnNext(catalog -> session.setNationalCatalog((List) catalog));
        }

        // On failure, fall back to the cached catalog
        return catalogObservable
                .map(nationalCatalog -> new Result((List) nationalCatalog))
                .onErrorResumeWith(Observable.just(new Result(cachedCatalog)));
    }

    private void checkRewardsAccount(Customer customer) {
        // Loads the loyalty account for the given customer and observes the result on the main
        // thread; errors are shown as a snackbar with no action.
        customerRepo.getLoyaltyAccount(customer).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Customer>() {
            @Override
            public void onNext(Customer customer) {
                onCustomerLoaded(customer);
            }

            @Override
            public void onProgressStateChanged(boolean isLoading) {
                if (view.isValid()) {
                    view.setLoading(isLoading);
                }
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                if (view.isValid()) {
                    view.showError(exception, null);
                }
            }

            private void onCustomerLoaded(Customer customer) {
                super.onNext(customer);

                // The loaded customer is stored in the session before any navigation happens.
                session.setCustomerIfPresent(customer);

                if (view.isValid()) {
                    // A customer without a rewards account goes to sign-up with their contact
                    // info; a customer with an account goes to the rewards tab.
                    if (!customer.hasRewardsAccount()) {
                        view.navigateToSignUp(customer.getContactInfo());
                    } else {
                        view.navigateToRewards();
                    }
                }
            }

        });
    }

    private void showCreateAccount() {
        view.navigateToCreateAccount();
    }

    /**
     * A null or empty catalog hides the list group; otherwise the whole catalog is shown.
     */
    private void refreshCards() {
        List catalog = session.getRewardsCatalog();

        if (catalog != null && !catalog.isEmpty()) {
            view.showCardsList(catalog);
        } else {
            view.hideCardsList();
        }
    }

    private void showContent() {
        // getRewardPerks must not return null, because isEmpty is called on its result without a
        // check.
        List cards = contentStore.getRewardPerks();
        if (cards.isEmpty()) {
            view.hideContent();
        } else {
            view.showContent(cards);
        }
    }

    /**
     * Analytics are recorded before the branch. A session customer triggers the account check; no
     * customer leads to account creation.
     */
    void onRewardsRequested() {
        view.onLoadStarted();
        if(session.hasCustomer()) {
            checkRewardsAccount(session.getCustomer());
        } else {
            showCreateAccount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records the sign-up screen view through the view.
        view.onAction();
    }

    @Override
    public void onStart() {
        // Cached data is rendered first so the screen is filled at once; fetchRewardsContent then
        // re-renders when it finishes or fails.
        refreshCards();
        showContent();
        fetchRewardsContent();
    }

    /**
     * Contract the fragment implements. isValid gates every callback that arrives asynchronously.
     */
    interface RewardsAvailableView extends Callback {

        void showContent(List paragraphs);

        void setLoading(boolean isLoading);

        void hideCardsList();

        void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener onActionClickListener);

        void hideContent();

        void showCardsList(List cards);

        void onLoadStarted();

        boolean isValid();

        void navigateToRewards();

        void navigateToSignUp(ContactInfo contactInfo);

        void navigateToCreateAccount();
    }
}
