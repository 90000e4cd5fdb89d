/*
 * Loads, caches and deletes the signed-in customer's saved gift cards and tells the view which
 * state to show. onStart fetches the list, or pops the screen when no customer is present. Results
 * arrive on the main thread and are stored in savedGiftCards even when the view is gone, so
 * onSaveInstanceState can write them out and onRestore can show them at once. A deletion returns
 * the remaining cards, which also clear any payment selection in the order cache that points at a
 * removed card. Every view call after an async step is guarded by isValid.
 */
package app.giftcards;

import android.os.Bundle;

import app.lifecycle.BasePresenter;

import app.network.OrderingService;

import app.rx.LoadingSubscriber;

import app.session.SessionManager;

import app.rx.Schedulers;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderCache;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftCardPresenter extends BasePresenter {
    private final SessionManager session;
    /**
     * Null means no list has been loaded or restored yet, while an empty list means the customer
     * has no cards. The choice of view state and of error handling depends on that difference.
     */
    private List savedGiftCards;
    private final OrderingService giftCardRepository;
    private GiftCardView view;

    interface GiftCardView extends Callback {
        void pop();

        void startDeliveryOrder();

        void startPickupOrder();

        void hideContent();

        void showGiftCards(List list);

        void showEmptyState();

        void showNoGiftCards();

        void showProgress(boolean visible);

        void showError(JimmyJohnsException jimmyJohnsException, SnackbarHelper.OnActionClickListener onActionClickListener);

        boolean isValid();
    }

    GiftCardPresenter(GiftCardView giftCardView, OrderingService giftCardRepository, SessionManager sessionManager) {
        this.view = giftCardView;
        this.giftCardRepository = giftCardRepository;
        this.session = sessionManager;
    }

    private void fetchCards() {
        if (session.getCustomer() != null) {
            // Does nothing when no customer is signed in. Each call subscribes anew, so a retry
            // starts a fresh request.
            giftCardRepository.getSavedGiftCards(session.getCustomer().getAuthToken()).observeOn(Schedulers.mainThread()).subscribe(new LoadingSubscriber() {
                public void handleCards(List<SavedGiftCard> list) {
                    // Stored before the validity check, so a later save of state still has the
                    // newest list.
                    savedGiftCards = list;
                    if (!view.isValid()) {
                        return;
                    }
                    if (savedGiftCards.isEmpty()) {
                        view.showNoGiftCards();
                    } else {
                        view.showGiftCards(savedGiftCards);
                    }
                }

                @Override
                public void onError(JimmyJohnsException jimmyJohnsException) {
                    if (!view.isValid()) {
                        return;
                    }
                    // With no list yet there is nothing to keep on screen, so the full error panel
                    // with retry replaces it. Otherwise the old list stays and a snackbar offers
                    // the retry.
                    if (savedGiftCards == null) {
                        view.showEmptyState();
                    } else {
                        view.showError(jimmyJohnsException, () -> retry());
                    }
                }

                @Override
                public void onNext(Object result) {
                    // Results arrive untyped and are cast to the card list.
                    handleCards((List) result);
                }

                @Override
                public void onProgressStateChanged(boolean loading) {
                    if (view.isValid()) {
                        view.showProgress(loading);
                    }
                }

                private void retry() {
                    fetchCards();
                }
            });
        }
    }

    /**
     * Asks the service to delete the card; the response is handled as the list of remaining cards.
     */
    private void applyGiftCard(SavedGiftCard savedGiftCard) {
        Customer customer = session.getCustomer();
        if (customer != null) {
            giftCardRepository.deleteSavedGiftCard(customer, savedGiftCard).observeOn(Schedulers.mainThread()).subscribe(new LoadingSubscriber() {
                public void handleCards(List<SavedGiftCard> savedGiftCards1) {
                    // The order cache is updated first and whatever the view's state, so a deleted
                    // card does not stay selected for payment even if the screen has closed.
                    updateCards(savedGiftCards1);
                    savedGiftCards = savedGiftCards1;
                    if (!view.isValid()) {
                        return;
                    }
                    if (savedGiftCards.isEmpty()) {
                        view.showNoGiftCards();
                    } else {
                        view.showGiftCards(savedGiftCards);
                    }
                }

                @Override
                public void onError(JimmyJohnsException jimmyJohnsException) {
                    if (view.isValid()) {
                        // With no retry action, a failed delete is only reported and the list on
                        // screen stays as it was.
                        view.showError(jimmyJohnsException, null);
                    }
                }

                @Override
                public void onNext(Object result) {
                    handleCards((List) result);
                }

                @Override
                public void onProgressStateChanged(boolean loading) {
                    if (view.isValid()) {
                        view.showProgress(loading);
                    }
                }
            });
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Must use the same key as onSaveInstanceState. With no bundle, the field keeps its
            // current value.
            savedGiftCards = savedInstanceState.getParcelableArrayList("BUNDLE_LAST_KNOWN_GIFT_CARDS");
        }
    }

    // Drops a selected payment or gift card that is no longer among the saved cards.
    private void updateCards(List<SavedGiftCard> cards) {
        OrderCache orderCache = session.getOrderCache();
        List<String> cardIds = new ArrayList();
        for (SavedGiftCard card : cards) {
            cardIds.add(card.getId());
        }
        // Example: remaining ids [a, c] and a selected saved card b; b is not in the list, so that
        // selection is cleared. Selected payments that are not saved gift cards are never touched.
        Payment selectedPayment = orderCache.getSelectedPayment();
        if (selectedPayment instanceof SavedGiftCard && !cardIds.contains(((SavedGiftCard)selectedPayment).getId())) {
            orderCache.clearSelectedPayment();
        }
        GiftCard selectedGiftCard = orderCache.getSelectedGiftCard();
        if (selectedGiftCard instanceof SavedGiftCard && !cardIds.contains(((SavedGiftCard) selectedGiftCard).getId())) {
            orderCache.clearSelectedGiftCard();
        }
    }

    void onGiftCardSelected(SavedGiftCard savedGiftCard) {
        applyGiftCard(savedGiftCard);
    }

    void onDeliveryClick() {
        view.startDeliveryOrder();
    }

    void onPickupClick() {
        view.startPickupOrder();
    }

    void onRetryClick() {
        fetchCards();
    }

    @Override
    public void onRestore(Bundle bundle) {
        super.onRestore(bundle);
        restoreState(bundle);
        // A null list after restore hides both panels, and the fetch in onStart fills the screen
        // later.
        if (savedGiftCards == null) {
            view.hideContent();
        } else if (savedGiftCards.isEmpty()) {
            view.showNoGiftCards();
        } else {
            view.showGiftCards(savedGiftCards);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen view each time the screen resumes.
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (savedGiftCards != null) {
            // Copied into an ArrayList because the bundle method takes that type. Nothing is
            // written when the list is null, so a later restore sees null and hides the content.
            bundle.putParcelableArrayList("BUNDLE_LAST_KNOWN_GIFT_CARDS", new ArrayList(savedGiftCards));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a customer the screen closes itself instead of loading.
        if (session.hasCustomer()) {
            fetchCards();
        } else {
            view.pop();
        }
    }
}
