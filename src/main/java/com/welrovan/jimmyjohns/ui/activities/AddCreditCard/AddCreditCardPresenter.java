/*
 * Presenter for the add-credit-card screen. It turns the activity's save and scan clicks into
 * calls back on the view, and it feeds the view the customer's sign-in state and the current
 * store's accepted card networks. A save finishes the screen only when the view reports a valid
 * form. Store data arrives as a sticky EventBus event, so the presenter registers in onStart and
 * unregisters in onStop, and each start replays the latest store.
 */
package com.welrovan.jimmyjohns.ui.activities.AddCreditCard;

import androidx.annotation.NonNull;

import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.StoreLocationUpdatedEvent;
import com.welrovan.jimmyjohns.utils.CardScanner;

import cart.Callback;
import app.lifecycle.BasePresenter;
import app.session.SessionManager;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class AddCreditCardPresenter extends BasePresenter {

    /**
     * Implemented by AddCreditCardActivity; the presenter reaches the screen only through these
     * methods.
     */
    interface AddCreditCardView extends Callback {
        void showError(JimmyJohnsException exception);

        void finishWithCard(NewCreditCard card);

        boolean isFormValid();

        NewCreditCard getNewCreditCard();

        void requestCardScan(CardScanner.CardScanCallback callback);

        void launchCardRecognition(PaymentCardRecognitionIntentResponse response);

        void setAuthenticated(boolean authenticated);

        void setAcceptedNetworks(List acceptedNetworks);
    }

    private final AddCreditCardView view;
    private final SessionManager session;
    private final EventBus eventBus;

    AddCreditCardPresenter(AddCreditCardView view,
                           SessionManager session,
                           EventBus eventBus) {
        this.view = view;
        this.session = session;
        this.eventBus = eventBus;
    }

    void onScanCardRequested() {
        // The scan request is asynchronous; success moves on to launching recognition, and failure
        // is shown as an error without closing the screen.
        view.requestCardScan(new CardScanner.CardScanCallback() {
            @Override
            public void onSuccess(PaymentCardRecognitionIntentResponse response) {
                view.launchCardRecognition(response);
            }

            @Override
            public void onError(JimmyJohnsException exception) {
                view.showError(exception);
            }
        });
    }

    void onSaveRequested() {
        // When isFormValid returns false, nothing further happens here and the screen stays open.
        if (view.isFormValid()) {
            NewCreditCard newCard = view.getNewCreditCard();
            view.finishWithCard(newCard);
        }

    }

    void refreshAuthState() {
        // A missing customer counts as signed out, so the card fields are hidden in that case too.
        if (session.getCustomer() != null) {
            view.setAuthenticated(session.getCustomer().isAuthenticated());
        } else {
            view.setAuthenticated(false);
        }
    }

    /**
     * sticky = true delivers the most recent StoreLocationUpdatedEvent as soon as register runs in
     * onStart, and ThreadMode.MAIN runs this on the UI thread; an event without a store leaves the
     * networks as they were.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull StoreLocationUpdatedEvent event) {
        if (event.hasStore()) {
            Store store = event.getStore();

            view.setAcceptedNetworks(store.getAcceptedCreditCardNetworks());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onAction makes the activity log a screen view, so a view is logged on every resume,
        // including returns from the card scan.
        view.onAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
