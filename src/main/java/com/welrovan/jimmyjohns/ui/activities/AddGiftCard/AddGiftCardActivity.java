/*
 * Shows a gift card entry form above a list of saved cards and lets GiftCardPresenter drive it.
 * The presenter is built from the intent extras; the activity passes taps and form input to it,
 * and the presenter calls back to show cards, errors and loading. Either path ends the screen with
 * RESULT_OK and the chosen card in the result intent. createIntent and createPresenter must use
 * the same extra keys.
 */
package com.welrovan.jimmyjohns.ui.activities.AddGiftCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import activities.BaseActivity;

import app.adapters.GiftCardAdapter;
import app.binding.GiftCardPageBinding;
import app.network.OrderingService;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.payment.NewGiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Enter a gift card (number and pin) or pick a saved one for the order; the card goes back to
 * the review screen under RESULT_EXTRA_NEW_GIFT_CARD or RESULT_EXTRA_SAVED_GIFT_CARD.
 */
public class AddGiftCardActivity extends BaseActivity<GiftCardPageBinding, GiftCardPresenter>
        implements GiftCardPresenter.GiftCardView2 {

    /**
     * The list is copied into an ArrayList because the parcelable-list extra needs one, so
     * SavedGiftCard must be Parcelable.
     */
    public static Intent createIntent(Context context, String orderId, String newGiftCardSchemeId,
            List<SavedGiftCard> supportedGiftCards) {
        return new Intent(context, AddGiftCardActivity.class)
                .putExtra("EXTRA_ORDER_ID", orderId)
                .putExtra("EXTRA_SCHEME_ID", newGiftCardSchemeId)
                .putParcelableArrayListExtra("EXTRA_SAVED_GIFT_CARDS", new ArrayList<>(supportedGiftCards));
    }

    @Override
    public GiftCardPresenter createPresenter(Bundle savedInstanceState) {
        // A missing extra, as when the activity is started without createIntent, gives an empty
        // list instead of null.
        List<SavedGiftCard> savedCards = getIntent().getParcelableArrayListExtra("EXTRA_SAVED_GIFT_CARDS");
        return new GiftCardPresenter(this, SessionManager.getInstance(), OrderingService.getInstance(),
                getIntent().getStringExtra("EXTRA_ORDER_ID"), getIntent().getStringExtra("EXTRA_SCHEME_ID"),
                savedCards == null ? new ArrayList<>() : savedCards);
    }

    @Override
    public GiftCardPageBinding createBinding(LayoutInflater inflater) {
        return GiftCardPageBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().starButton.setOnClickListener(this::onClickSave);
        // Runs after the layout manager is set, so cards the presenter hands back at once can be
        // laid out.
        getLifecycleDelegate().loadSavedCards();
    }

    void onClickSave(View view) {
        getLifecycleDelegate().onSubmitClicked();
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public void onAction() {
        CartPresenter.getInstance().trackAddCreditCardScreen(this);
    }

    @Override
    public String getCardNumber() {
        return getBinding().giftCard.getCardNumber();
    }

    @Override
    public String getSecurityCode() {
        return getBinding().giftCard.getCardPin();
    }

    @Override
    public void showPurchaseSuccess(NewGiftCard newGiftCard) {
        // Calling finish() right after setResult delivers this intent to the caller's activity
        // result.
        setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_NEW_GIFT_CARD", newGiftCard));
        finish();
    }

    @Override
    public void fillSavedCard(SavedGiftCard card) {
        setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_SAVED_GIFT_CARD", card));
        finish();
    }

    @Override
    public void showError(JimmyJohnsException exception) {
        SnackbarHelper.show(this, exception, null);
    }

    /**
     * Lets the presenter check the number and pin form before it submits.
     */
    @Override
    public boolean canSubmit() {
        return getBinding().giftCard.isInputValid();
    }

    @Override
    public void setLoading(boolean loading) {
        // The button and the form are disabled while a request runs, so a second tap cannot submit
        // again.
        getBinding().includedHeader.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        getBinding().starButton.setEnabled(!loading);
        getBinding().giftCard.setEnabled(!loading);
    }

    @Override
    public void onAuthenticated() {
        // The save-card checkbox appears only once the presenter reports a signed-in user.
        getBinding().giftCard.showSaveCardCheckbox();
    }

    @Override
    public void showEmptyState() {
        // Only hides the list; showSavedCards sets an adapter but does not change visibility.
        getBinding().recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showSavedCards(List<SavedGiftCard> cards) {
        // Each tap on a row goes to the presenter's onCardSelected.
        getBinding().recyclerView.setAdapter(new GiftCardAdapter(cards, getLifecycleDelegate()::onCardSelected));
    }

    @Override
    public boolean isValid() {
        // Tells the presenter whether the view can still be updated: false once finish() has been
        // called.
        return !isFinishing();
    }

    @Override
    public boolean isSendingToRecipient() {
        return getBinding().giftCard.isSaveCardChecked();
    }
}
