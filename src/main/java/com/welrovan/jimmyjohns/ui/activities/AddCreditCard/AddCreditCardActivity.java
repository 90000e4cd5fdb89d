/*
 * Screen where the user enters a new credit card and a billing address, then hands the card back
 * to the calling screen as an activity result. The activity is the view half of a presenter pair.
 * Button clicks go to AddCreditCardPresenter, which calls back through the AddCreditCardView
 * methods to validate the form, read the card, start a scan or finish. A camera scan runs in two
 * steps: a request through CardScanner, then a recognition intent whose result comes back in
 * onActivityResult and fills the card fields. A saved card leaves under the extra key
 * "RESULT_EXTRA_NEW_CREDIT_CARD" with RESULT_OK.
 */
package com.welrovan.jimmyjohns.ui.activities.AddCreditCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse;
import com.google.android.gms.wallet.PaymentCardRecognitionResult;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;
import com.welrovan.jimmyjohns.utils.CardScanner;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import activities.BaseActivity;
import app.binding.BillingPageBinding;
import cart.CartPresenter;
import app.resources.Flags;
import app.resources.StringIds2;
import app.session.SessionManager;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen for adding credit card details.
 *
 * Holds the billing information entry data together with credit
 * card data.
 */
public class AddCreditCardActivity
    extends BaseActivity implements AddCreditCardPresenter.AddCreditCardView {

    /**
     * Returns the shared CartPresenter instance; onAction uses it to record the screen view.
     */
    public CartPresenter getCartPresenter() {
        return CartPresenter.getInstance();
    }

    /**
     * After super.onCreate, the toolbar becomes the action bar with an up arrow. The scan tooltip
     * and the save button are hooked to the presenter, and the presenter is asked for the sign-in
     * state, which decides whether the card fields are visible.
     */
    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(((BillingPageBinding) getBinding()).toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(StringIds2.addCreditCardTitle));
        // When Flags.defaultFlag is false, the window gets FLAG_SECURE, which stops Android from
        // capturing the card entry in screenshots or showing it on non-secure displays;
        // finishWithCard clears the flag again.
        if(!Flags.defaultFlag) {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        }

        ((BillingPageBinding) getBinding()).creditCard.setScanCardToolTipClickListener(this::onScanCardClick);
        ((BillingPageBinding) getBinding()).starButton.setOnClickListener(this::onSaveClick);

        ((AddCreditCardPresenter) getLifecycleDelegate()).refreshAuthState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // showCartScreen runs every time this activity is destroyed, whether it ended by saving
        // the card or by navigating back.
        showCartScreen();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow (android.R.id.home) is treated as back navigation and consumed; any
        // other item falls through to the base class.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a scan started with CardScanner.REQUEST_CODE_SCAN_CARD that returned RESULT_OK with
        // a non-null intent is parsed; a cancelled scan or any other request code leaves the form
        // untouched.
        if (requestCode == CardScanner.REQUEST_CODE_SCAN_CARD &&
            resultCode == RESULT_OK &&
            data != null) {
            PaymentCardRecognitionResult result = PaymentCardRecognitionResult.getFromIntent(data);
            handleScanResult(result);
        }
    }

    @Override
    public boolean usesEdgeToEdge() {
        // Returning false opts this screen out of the base class's edge-to-edge mode.
        return false;
    }

    private void onScanCardClick(View button) {
        ((AddCreditCardPresenter) getLifecycleDelegate()).onScanCardRequested();
    }

    private void onSaveClick(View button) {
        ((AddCreditCardPresenter) getLifecycleDelegate()).onSaveRequested();
    }

    private void handleScanResult(PaymentCardRecognitionResult result) {
        ((BillingPageBinding) getBinding()).creditCard.setCardScanResult(result);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        // The app bar takes the top inset, and the root takes the bottom inset together with the
        // keyboard height, so the form and the save button stay above the IME; the save button
        // also gets start and end margins worked out from the insets and the corner inset.
        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, ((BillingPageBinding) getBinding()).appBar);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, ((BillingPageBinding) getBinding()).getRoot());

        WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset, ((BillingPageBinding) getBinding()).starButton);
    }

    @Override
    public Toolbar getToolbar() {
        return ((BillingPageBinding) getBinding()).toolbar;
    }

    @NonNull
    @Override
    public AddCreditCardPresenter createPresenter(Bundle savedInstanceState) {
        // The presenter receives this activity as its view, along with the session singleton and
        // the default EventBus, which it uses for the sign-in state and for store updates.
        return new AddCreditCardPresenter(this, SessionManager.getInstance(), EventBus.getDefault());
    }

    @NonNull
    @Override
    public BillingPageBinding createBinding(@NonNull LayoutInflater inflater) {
        return BillingPageBinding.inflate(inflater);
    }

    //AddCreditCardView

    @Override
    public void showError(JimmyJohnsException exception) {
        // Errors are shown through SnackbarHelper on this activity, and the form stays open so the
        // user can try again.
        SnackbarHelper.show(this, exception, null);
    }

    @Override
    public void finishWithCard(NewCreditCard card) {
        // Reached only after the presenter has seen isFormValid return true; the card goes back in
        // the result intent, and the secure flag is cleared before finish.
        Intent data = new Intent();
        data.putExtra("RESULT_EXTRA_NEW_CREDIT_CARD", card);
        setResult(RESULT_OK, data);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        finish();
    }

    @Override
    public void onAction() {
        getCartPresenter().trackAddCreditCardScreen(this);
    }

    @Override
    public boolean isFormValid() {
        // The non-short-circuit & runs both checks even when the card fields already fail, so the
        // card widget and the address widget are both validated on every save attempt.
        return ((BillingPageBinding) getBinding()).creditCard.areCardFieldsValid() & ((BillingPageBinding) getBinding()).billingInfo.isAddressValid();
    }

    @Override
    public NewCreditCard getNewCreditCard() {
        // The billing address is read first because the card object is built with it attached.
        Address billingAddress = ((BillingPageBinding) getBinding()).billingInfo.getBillingAddress();
        return ((BillingPageBinding) getBinding()).creditCard.createNewCreditCard(billingAddress);
    }

    @Override
    public void requestCardScan(CardScanner.CardScanCallback callback) {
        // First step of a scan: CardScanner reports through the callback, and its success path
        // leads on to launchCardRecognition.
        CardScanner.INSTANCE.startCardScan(callback, this);
    }

    @Override
    public void launchCardRecognition(PaymentCardRecognitionIntentResponse response) {
        // Second step: the pending intent from the recognition response is started, and its result
        // returns through onActivityResult.
        CardScanner.INSTANCE.startCardRecognition(this, response.getPaymentCardRecognitionPendingIntent());
    }

    /**
     * Card fields are shown only for a signed-in customer; refreshAuthState passes false when
     * there is no customer at all.
     */
    @Override
    public void setAuthenticated(boolean authenticated) {
        ((BillingPageBinding) getBinding()).creditCard.setCardFieldsVisible(authenticated);
    }

    /**
     * Passes the store's accepted card networks, as an untyped List from the store event, straight
     * to the card widget.
     */
    @Override
    public void setAcceptedNetworks(List acceptedNetworks) {
        ((BillingPageBinding) getBinding()).creditCard.setCreditCardNetworks(acceptedNetworks);
    }
}
