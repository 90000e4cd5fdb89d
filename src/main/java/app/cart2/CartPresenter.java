/*
 * Drives the faves screen: it loads the customer's fave baskets, deletes one, or adds one to the
 * current order, and tells the CartView what to show. lastKnownFaves is the shared state: null
 * means nothing has been loaded or restored, an empty list means none exist. It is saved to and
 * restored from instance state, and both onCreate rendering and the load-error path depend on it.
 * The lifecycle order matters: onCreate shows the restored list at once, onStart reloads from the
 * network or closes the screen when there is no customer, and onResume reports the screen to
 * analytics. Network results are observed on the main thread, and every callback checks
 * view.isValid before touching the view.
 */
package app.cart2;

import android.os.Bundle;
import android.view.View;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

public class CartPresenter extends BasePresenter {

    /**
     * Bundle key under which lastKnownFaves is saved and restored.
     */
    private static final String BUNDLE_LAST_KNOWN_FAVES = "BUNDLE_LAST_KNOWN_FAVES";

    private final CartView view;
    private final OrderingService repository;
    private final SessionManager session;
    /**
     * Used only to record favorites that are added to an order.
     */
    private final cart.CartPresenter analytics;

    /**
     * Raw list replaced by each successful load or delete; it is never changed in place.
     */
    private List lastKnownFaves;

    CartPresenter(CartView view, OrderingService repository, SessionManager session, cart.CartPresenter analytics) {
        this.view = view;
        this.repository = repository;
        this.session = session;
        this.analytics = analytics;
    }

    void onFaveSelected(Fave fave) {
        // The delete call returns the remaining faves, which replace the cached list.
        fetchFavesFor(fave);
    }

    void onFaveAdded(Fave fave) {
        // Both add and edit go the same way: record the favorite, then place the order.
        analytics.trackFavoriteAdded(fave);
        placeOrder(fave);
    }

    void onFaveEdited(Fave fave) {
        analytics.trackFavoriteAdded(fave);
        placeOrder(fave);
    }

    void reload() {
        loadAllFaves();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Renders the restored list before any network call: null hides everything, empty shows
        // the empty state, otherwise the list.
        restoreFaves(savedInstanceState);
        final List faves = lastKnownFaves;
        if (null == faves) {
            view.hideContent();
        } else {
            if (faves.isEmpty()) {
                view.showEmptyState();
            } else {
                view.showFaves(lastKnownFaves);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment's onAction passes the screen to the analytics object.
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when non-null, so a restore after a failed first load gives null again and
        // the content stays hidden; the copy is needed because putParcelableArrayList takes an
        // ArrayList.
        if (lastKnownFaves != null) {
            outState.putParcelableArrayList(BUNDLE_LAST_KNOWN_FAVES, new ArrayList<>(lastKnownFaves));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // All network calls here need session.getCustomer(), so without a customer the screen
        // closes instead.
        if (session.hasCustomer()) {
            loadAllFaves();
        } else {
            view.pop();
        }
    }

    private void fetchFavesFor(Fave fave) {
        // Errors here show a snackbar with no retry action, even when no list is cached.
        repository.deleteFaveBasket(session.getCustomer(), fave)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        handleFaves((List) t);
                    }

                    public void handleFaves(List faves) {
                        // The cache is updated even when the view is no longer valid, so a later
                        // save of instance state still holds the new list.
                        lastKnownFaves = faves;
                        if (view.isValid()) {
                            applyFooterVisibility(!faves.isEmpty());
                            if (lastKnownFaves.isEmpty()) {
                                view.showEmptyState();
                            } else {
                                view.showFaves(lastKnownFaves);
                            }
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException exception) {
                        if (view.isValid()) {
                            view.showError(exception, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean inProgress) {
                        if (view.isValid()) {
                            view.setLoading(inProgress);
                        }
                    }
                });
    }

    private void applyFooterVisibility(boolean visible) {
        final boolean ordering = session.hasOrder();
        // Example: an order exists and the list is not empty, so VISIBLE; with no order the footer
        // is GONE whatever the list holds.
        final int visibility = ordering && visible ? View.VISIBLE : View.GONE;
        view.setFooterVisibility(visibility);
    }

    private void placeOrder(Fave fave) {
        // With either an order or a store, the fave basket is added on the server; with neither,
        // the view asks the user to choose an order type.
        if (session.hasOrder() || session.hasStore()) {
            repository.addFaveBasketToBasket(session.getCustomer(), session.getOrder(), session.getStore(), fave)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            handleOrder((Order) t);
                        }

                        public void handleOrder(Order order) {
                            // The order is stored before navigating, and even when the view is
                            // gone, so checkout and later screens see the updated order.
                            session.setOrder(order);
                            if (view.isValid()) {
                                view.navigateToCheckout();
                            }
                        }

                        @Override
                        public void onError(JimmyJohnsException exception) {
                            if (view.isValid()) {
                                view.showError(exception, null);
                            }
                        }

                        @Override
                        public void onProgressStateChanged(boolean inProgress) {
                            if (view.isValid()) {
                                view.setLoading(inProgress);
                            }
                        }
                    });
        } else {
            view.startOrderWithFave(fave);
        }
    }

    private void restoreFaves(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Returns null when the key is absent, which leaves lastKnownFaves null.
            lastKnownFaves = savedInstanceState.getParcelableArrayList(BUNDLE_LAST_KNOWN_FAVES);
        }
    }

    private void loadAllFaves() {
        repository.getFaveBaskets(session.getCustomer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        handleFaves((List) t);
                    }

                    public void handleFaves(List faves) {
                        lastKnownFaves = faves;
                        if (view.isValid()) {
                            applyFooterVisibility(!faves.isEmpty());
                            if (lastKnownFaves.isEmpty()) {
                                view.showEmptyState();
                            } else {
                                view.showFaves(lastKnownFaves);
                            }
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException exception) {
                        if (!view.isValid()) {
                            return;
                        }
                        // With no cached list there is nothing to keep on screen, so the full
                        // error panel is shown; otherwise the list stays and a snackbar offers a
                        // retry that calls loadAllFaves again.
                        if (null == lastKnownFaves) {
                            view.showLoadError();
                        } else {
                            view.showError(exception, () -> {
                                loadAllFaves();
                            });
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean inProgress) {
                        if (view.isValid()) {
                            view.setLoading(inProgress);
                        }
                    }
                });
    }

    /**
     * Every presenter callback checks isValid before calling the other methods.
     */
    public interface CartView extends Callback {

        boolean isValid();

        void startOrderWithFave(Fave faveOrder);

        void pop();

        void setFooterVisibility(int visibility);

        void showFaves(List faves);

        void navigateToCheckout();

        void showLoadError();

        void setLoading(boolean isLoading);

        void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener retry);

        void hideContent();

        void showEmptyState();
    }

}
