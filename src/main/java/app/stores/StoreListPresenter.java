/*
 * Loads the signed-in customer's favorite store locations and drives a StoreListView through
 * loading, list, empty and error states. The last list received is kept in recentStores, saved to
 * and restored from the instance state bundle so onCreate can redraw at once, and reloaded on
 * every onStart while the session has a customer; without one the screen is popped. Selecting a
 * store and the details action, which calls deleteFaveLocation, each send a request whose returned
 * list replaces recentStores and the shown rows. Responses are observed on the Android main
 * thread, and isValid is checked before any view call they trigger.
 */
package app.stores;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;
import cart.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the list of recently used stores.
 */
final class StoreListPresenter extends BasePresenter {

    private final StoreListView view;
    private final OrderingService storeApi;
    private final SessionManager session;
    /**
     * Null means no list has been loaded or restored yet, while an empty list means the customer
     * has none; loadRecentStores uses this difference to choose between the full error screen and
     * a snackbar.
     */
    private List recentStores;

    StoreListPresenter(StoreListView view, OrderingService storeApi, SessionManager session) {
        this.view = view;
        this.storeApi = storeApi;
        this.session = session;
    }

    void onStoreSelected(Store store) {
        loadStoreForSelection(store);
    }

    void onStoreDetails(Store store) {
        loadStoreDetails(store);
    }

    void onStartOrder() {
        view.navigateToMenu();
    }

    void onRetry() {
        loadRecentStores();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        // Three cases: with nothing known yet the content is hidden until the load started in
        // onStart answers, a restored empty list shows the empty state, and otherwise the restored
        // stores are drawn.
        if (recentStores == null) {
            view.hideContent();
        } else if (recentStores.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showStores(recentStores);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState; a bundle without it
            // leaves recentStores null.
            recentStores = savedInstanceState.getParcelableArrayList("BUNDLE_LAST_KNOWN_RECENT_STORES");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records a screen view through the view's onAction.
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recentStores != null) {
            // A new ArrayList copy is stored, since putParcelableArrayList takes an ArrayList and
            // the field is only typed as List.
            outState.putParcelableArrayList("BUNDLE_LAST_KNOWN_RECENT_STORES", new ArrayList(recentStores));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so if the session has no customer by the time the screen
        // returns, it is popped instead of loaded.
        if (session.hasCustomer()) {
            loadRecentStores();
        } else {
            view.pop();
        }
    }

    private void loadRecentStores() {
        // The guard repeats the onStart check because onRetry and the snackbar retry call this
        // method directly.
        if (!session.hasCustomer()) return;
        storeApi.getFaveLocationsSorted(session.getCustomer().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void handleStores(List stores) {
                        // recentStores is updated even when the view is no longer valid, so a
                        // later onCreate or state save still sees the newest list.
                        recentStores = stores;
                        if (!view.isValid()) return;
                        if (recentStores.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            view.showStores(recentStores);
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleStores((List) object);
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            // A failure before any list is known shows the full error screen with
                            // a retry button; once a list exists it stays on screen and a snackbar
                            // offers a retry that reruns this load. Example: the first load fails
                            // and gives showErrorState, while a failed reload after success gives
                            // the snackbar.
                            if (recentStores == null) {
                                view.showErrorState();
                            } else {
                                view.showErrorDialog(e, () -> {
                                    retry();
                                });
                            }
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean isLoading) {
                        if (view.isValid()) {
                            view.setLoading(isLoading);
                        }
                    }

                    private void retry() {
                        loadRecentStores();
                    }

                });
    }

    private void loadStoreForSelection(Store store) {
        if (!session.hasCustomer()) return;
        // Sends the whole customer, not only the token, along with the chosen store; the emitted
        // list becomes the new recent stores, so the rows redraw with the new default marked.
        storeApi.setDefaultFaveLocation(session.getCustomer(), store)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void handleStores(List stores) {
                        recentStores = stores;
                        if (!view.isValid()) return;
                        if (recentStores.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            view.showStores(recentStores);
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleStores((List) object);
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            // Errors here show a snackbar with no action and leave the current
                            // list on screen; nothing is retried.
                            view.showErrorDialog(e, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean isLoading) {
                        if (view.isValid()) {
                            view.setLoading(isLoading);
                        }
                    }

                });
    }

    private void loadStoreDetails(Store store) {
        if (!session.hasCustomer()) return;
        // Reached from the row's action icon, this calls deleteFaveLocation with the customer's
        // token and the store; the returned list replaces the current one, and when it holds
        // exactly one store fewer the adapter animates that row out.
        storeApi.deleteFaveLocation(session.getCustomer().getAuthToken(), store)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    public void handleStores(List stores) {
                        recentStores = stores;
                        if (!view.isValid()) return;
                        if (recentStores.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            view.showStores(recentStores);
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleStores((List) object);
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showErrorDialog(e, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean isLoading) {
                        if (view.isValid()) {
                            view.setLoading(isLoading);
                        }
                    }

                });
    }

    /**
     * Contract the fragment implements; every subscriber callback checks isValid first, so it
     * guards all view calls made after a request returns.
     */
    public interface StoreListView extends Callback {

        public boolean isValid();

        public void hideContent();

        public void showStores(List stores);

        public void showEmptyState();

        public void showErrorState();

        public void navigateToMenu();

        public void pop();

        public void setLoading(boolean isLoading);

        public void showErrorDialog(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener);

    }

}
