/*
 * Loads the signed-in customer's saved cards, keeps the last known list, and shows each result in
 * the view as a list, an empty state or an error. Loading starts on every onStart when a customer
 * exists; otherwise the view is popped. The list is saved to and restored from the instance-state
 * bundle, so onViewReady can redraw before the reload returns. Card changes go through the
 * ordering service and are observed on the main thread, where the returned list replaces the
 * stored one. Every callback checks view.isValid before touching the view but still updates the
 * stored list.
 */
package app.ui.savedcards;

import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderCache;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

import app.rx.UiSchedulers;

public final class CreditCardPresenter extends BasePresenter {

    private final CardListView view;
    private final OrderingService accountService;
    private final SessionManager session;
    /**
     * Null until a load or a restore succeeds. Null versus empty picks the load-error screen over
     * the empty state, and a full error screen over a snackbar when a reload fails.
     */
    private List<SavedCreditCard> cards;

    CreditCardPresenter(CardListView view, OrderingService accountService,
                        SessionManager session) {
        this.view = view;
        this.accountService = accountService;
        this.session = session;
    }

    /**
     * Sends the card to the service's deleteCreditCard for the current customer; reached through
     * onCardSetAsDefault.
     */
    private void setDefaultCard(SavedCreditCard card) {
        Customer customer = session.getCustomer();
        // With no customer the request is dropped without any view update.
        if (customer == null) {
            return;
        }
        accountService.deleteCreditCard(customer, card)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        // The view may be gone when the response arrives, so every view call here
                        // is guarded.
                        if (view.isValid()) {
                            view.showProgress(loading);
                        }
                    }

                    public void onCardsUpdated(List<SavedCreditCard> cards) {
                        // Only this response path checks the cached order payment, clearing it
                        // when the selected saved card is missing from the returned list.
                        clearStaleSelection(cards);
                        // Stored even when the view is gone, so onSaveInstanceState and a later
                        // onViewReady still use the newest list.
                        CreditCardPresenter.this.cards = cards;
                        if (!view.isValid()) {
                            return;
                        }
                        if (CreditCardPresenter.this.cards.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            view.showCards(CreditCardPresenter.this.cards);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        // The raw list is passed on without checking its element type; a result
                        // that is not a List throws ClassCastException.
                        onCardsUpdated((List) result);
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            // No retry action is offered when a card change fails.
                            view.showError(e, null);
                        }
                    }
                });
    }

    private void restoreCards(Bundle bundle) {
        if (bundle != null) {
            // Restores the list saved by onSaveInstanceState. A bundle without the key sets cards
            // to null, even if a list was already held.
            cards = bundle.getParcelableArrayList("BUNDLE_LAST_KNOWN_SAVED_CREDIT_CARDS");
        }
    }

    private void loadCards() {
        // onStart checks this too, but the retry paths call loadCards directly.
        if (!session.hasCustomer()) {
            return;
        }
        accountService.getBillingCreditCards(session.getCustomer().getAuthToken())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.showProgress(loading);
                        }
                    }

                    public void onCardsLoaded(List<SavedCreditCard> cards) {
                        CreditCardPresenter.this.cards = cards;
                        if (!view.isValid()) {
                            return;
                        }
                        if (CreditCardPresenter.this.cards.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            view.showCards(CreditCardPresenter.this.cards);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        onCardsLoaded((List) result);
                    }

                    @Override
                    public void onError(final JimmyJohnsException e) {
                        if (!view.isValid()) {
                            return;
                        }
                        // With no list yet, the whole screen switches to the error state and its
                        // retry button. With an earlier list, the list stays and a snackbar offers
                        // a retry that calls loadCards again.
                        if (cards == null) {
                            view.showLoadError();
                        } else {
                            view.showError(e, () -> loadCards());
                        }
                    }
                });
    }

    private void deleteCard(SavedCreditCard card) {
        Customer customer = session.getCustomer();
        if (customer == null) {
            return;
        }
        // Sends the card to setDefaultCreditCard; reached through onCardDeleted. This reply path
        // does not check the selected payment.
        accountService.setDefaultCreditCard(customer, card)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        if (view.isValid()) {
                            view.showProgress(loading);
                        }
                    }

                    public void onCardsUpdated(List<SavedCreditCard> cards) {
                        CreditCardPresenter.this.cards = cards;
                        if (!view.isValid()) {
                            return;
                        }
                        if (CreditCardPresenter.this.cards.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            view.showCards(CreditCardPresenter.this.cards);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        onCardsUpdated((List) result);
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            view.showError(e, null);
                        }
                    }
                });
    }

    private void clearStaleSelection(List<SavedCreditCard> cards) {
        // Example: saved card b is selected and the returned list holds a and c, so the selection
        // is cleared. An empty list clears any selected saved card. A selected payment that is not
        // a saved card is left alone.
        OrderCache orderCache = session.getOrderCache();

        List<String> cardIds = new ArrayList<>();
        for (SavedCreditCard card : cards) {
            cardIds.add(card.getId());
        }

        Payment selectedPayment = orderCache.getSelectedPayment();
        if (selectedPayment instanceof SavedCreditCard) {
            String selectedId = ((SavedCreditCard) selectedPayment).getId();
            if (!cardIds.contains(selectedId)) {
                orderCache.clearSelectedPayment();
            }
        }
    }

    void onCardDeleted(final SavedCreditCard card) {
        deleteCard(card);
    }

    void onCardSetAsDefault(final SavedCreditCard card) {
        setDefaultCard(card);
    }

    void onStartDeliveryClick() {
        view.navigateToDeliveryMenu();
    }

    void onStartPickupClick() {
        view.navigateToPickupMenu();
    }

    void onRetryClick() {
        loadCards();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // Restoring comes first, so the view can show the saved list at once; onStart then reloads
        // it.
        restoreCards(savedInstanceState);
        if (cards == null) {
            view.hideContent();
        } else if (cards.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showCards(cards);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking is delegated to the view on every resume.
        view.onAction();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before a list has loaded, so a later restore yields null and the
        // content stays hidden. The copy is needed because the stored list need not be an
        // ArrayList.
        if (cards != null) {
            outState.putParcelableArrayList("BUNDLE_LAST_KNOWN_SAVED_CREDIT_CARDS",
                    new ArrayList<>(cards));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen refreshes the list; without a customer
        // the screen closes instead.
        if (session.hasCustomer()) {
            loadCards();
        } else {
            view.pop();
        }
    }

    /**
     * isValid guards every call made from asynchronous callbacks, since responses can arrive after
     * the view is gone.
     */
    public interface CardListView extends Callback {
        void showCards(List<SavedCreditCard> cards);
        void showProgress(boolean show);
        void showError(JimmyJohnsException e,
                       SnackbarHelper.OnActionClickListener clickListener);
        void hideContent();
        void showEmptyState();
        void navigateToPickupMenu();
        boolean isValid();
        void pop();
        void navigateToDeliveryMenu();
        void showLoadError();
    }
}
