/*
 * Presenter that checks a gift card's balance and, if the card holds money, hands it to the screen
 * as a NewGiftCard. A submit reads the number, the security code and the send-to-recipient choice
 * from the view, then calls the ordering service's balance lookup and handles the result on the
 * Android main thread. Each stream callback first asks view.isValid() and touches the view only
 * when it returns true. The presenter also shows the customer's saved gift cards, or an empty
 * state, and lets a picked card fill the form.
 */
package com.welrovan.jimmyjohns.ui.activities.AddGiftCard;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.payment.NewGiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;

import cart.Callback;
import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Presenter for adding a gift card.
 */
class GiftCardPresenter extends BasePresenter {
    /**
     * Implemented by the gift card screen; isValid is the guard the asynchronous callbacks check
     * before touching the view.
     */
    interface GiftCardView2 extends Callback {
        String getCardNumber();

        String getSecurityCode();

        void showPurchaseSuccess(NewGiftCard newGiftCard);

        void showError(JimmyJohnsException exception);

        boolean canSubmit();

        void setLoading(boolean loading);

        void fillSavedCard(SavedGiftCard card);

        void onAuthenticated();

        void showEmptyState();

        void showSavedCards(List<SavedGiftCard> cards);

        boolean isValid();

        boolean isSendingToRecipient();
    }

    private final GiftCardView2 view;
    private final OrderingService giftCardService;
    /**
     * Set once at construction, apart from the number and code the user types; both pairs go into
     * the balance request.
     */
    private final String pinCode, cardNumber;
    private final List<SavedGiftCard> savedCards;
    private final SessionManager session;

    GiftCardPresenter(GiftCardView2 view,
                      SessionManager session,
                      OrderingService giftCardService,
                      String cardNumber,
                      String pinCode,
                      List<SavedGiftCard> savedCards) {
        this.view = view;
        this.session = session;
        this.giftCardService = giftCardService;

        this.cardNumber = cardNumber;
        this.pinCode = pinCode;

        this.savedCards = savedCards;
    }

    private void submitGiftCard() {
        // The form values are read once before the request, so the NewGiftCard built later holds
        // exactly the values that were checked, even if the user edits the form while the lookup
        // runs.
        final String number = view.getCardNumber();
        final String securityCode = view.getSecurityCode();
        final boolean sendToRecipient = view.isSendingToRecipient();

        // Argument order: the constructor's card number and pin come first, then the typed number
        // and security code.
        giftCardService.getGiftCardBalance(cardNumber, pinCode, number, securityCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber() {
                @Override
                public void onProgressStateChanged(boolean showProgress) {
                    // The loading indicator follows the subscriber's progress state, but only
                    // while the view is still valid.
                    if(view.isValid()) {
                        view.setLoading(showProgress);
                    }
                }

                @Override
                public void onNext(Object aDouble) {
                    // Items arrive as Object; each one is cast to Double and treated as the card's
                    // balance.
                    onSuccess((Double) aDouble);
                }

                @Override
                public void onError(JimmyJohnsException ex) {
                    if(view.isValid()) {
                        view.showError(ex);
                    }
                }

                public void onSuccess(Double balance) {
                    if (view.isValid()) {
                        // A balance of 0.0 or below is reported with the zero-balance error
                        // string, and no card is built; a balance of 12.5, for example, passes
                        // this check and becomes the NewGiftCard balance.
                        if (balance <= 0) {
                            view.showError(new JimmyJohnsException(AppContext.getStringById(StringIds2.giftCardZeroBalanceError)));
                            return;
                        }

                        NewGiftCard creditCard = new NewGiftCard(balance,
                            pinCode,
                            number,
                            securityCode,
                            sendToRecipient);

                        view.showPurchaseSuccess(creditCard);
                    }
                }
            });
    }

    /**
     * Nothing is sent when canSubmit returns false.
     */
    public void onSubmitClicked() {
        if (view.canSubmit()) {
            submitGiftCard();
        }
    }

    public void onCardSelected(SavedGiftCard savedCard) {
        view.fillSavedCard(savedCard);
    }

    void loadSavedCards() {
        // onAuthenticated is called only for a present, authenticated customer; the saved-card
        // list below is shown either way.
        if (session.getCustomer() != null && session.getCustomer().isAuthenticated()) {
            view.onAuthenticated();
        }

        // An empty saved-card list shows the empty state instead of the list.
        if (savedCards.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showSavedCards(savedCards);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        view.onAction();
    }
}
