/*
 * Binds the order review screen to a CheckoutPresenter: the presenter pushes state in through the
 * CheckoutView callbacks, and user input (taps, text edits, tip changes, custom fields) goes back
 * out as presenter calls. Other screens are opened with request codes, and their results return
 * through onActivityResult to the presenter. The alertDialog field is shared by
 * showPaymentOptions, showSupportedPayments and updateDialogState, so analytics reports the
 * payment options screen only while that dialog is open. Text watchers are attached in onStart and
 * removed in onStop. The rewards action in the options menu keeps its state in mShowRewards,
 * because the menu views may not exist yet when the presenter sets that state.
 */
package app.checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.session.SessionManager;
import app.binding.CheckoutBinding;
import cart.CartPresenter;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.SupportedPaymentsHolder;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.NewGiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.AddCreditCard.AddCreditCardActivity;
import com.welrovan.jimmyjohns.ui.activities.AddGiftCard.AddGiftCardActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.ContactInfoDisplayView;
import com.welrovan.jimmyjohns.ui.views.CustomEntryFieldsView;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;
import com.welrovan.jimmyjohns.utils.CardScanner;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;
import com.welrovan.jimmyjohns.utils.DeepLinkHandler;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.resources.AppContext;
import app.resources.R;

import app.network.OrderingService;

import app.rewards2.RewardsPresenter.RewardsTab;

import app.rewards3.RedeemableRewardsFragment;
import app.rewards3.RewardsPresenter;

import base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, as the listener for the contact display's edit button, and as the
 * watcher for both custom entry field containers; all three roles are registered in onViewCreated.
 */
public class ReviewOrderFragment extends BaseFragment<CheckoutPresenter, CheckoutBinding> implements CheckoutPresenter.CheckoutView, ContactInfoDisplayView.EditClickListener, CustomEntryFieldsView.CustomEntryFieldWatcher {

    /**
     * Filled in onPrepareOptionsMenu from the rewards menu item's action view; null until the menu
     * has been prepared.
     */
    private TextView mActionText;
    private FrameLayout mActionFrame;
    /**
     * The payment selection dialog currently on screen, or null; each path that dismisses it also
     * sets it to null so updateDialogState reports the review screen.
     */
    private AlertDialog alertDialog;
    /**
     * Last value passed to setContactInfoRequired, kept so onPrepareOptionsMenu can apply it once
     * the action views exist.
     */
    private boolean mShowRewards;
    /**
     * Set only by showRewardsSection, so it stays null until the rewards section has been shown
     * once.
     */
    private RewardsPresenter.RewardsView mRewardsFragment;

    /**
     * On any edit, sends the whole contact form to the presenter, not just the field that changed.
     */
    private final TextWatcher contactInfoWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            getPresenter().setContactInfo(getBinding().contactInfoForm.getContactInfo());
        }
    };

    /**
     * Sends the full current text of the delivery instructions on every change.
     */
    private final TextWatcher instructionsWatcher = new EmptyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            getPresenter().setDeliveryInstructions2(s.toString());
        }
    };

    /**
     * Opens the login screen with request code 1; that result makes the presenter refresh the
     * delivery state.
     */
    private View.OnClickListener mVerifyClickListener = view -> openAccountLogin(view);

    /**
     * Wired to the subscription container's click in onViewCreated; it only asks the presenter to
     * refresh the order.
     */
    private void onApplyRewardsClick(View view) {
        getPresenter().onOrderRefresh();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        updateDialogState();
    }

    /**
     * Bound to the catering view; onCheckoutClick (breadcrumbs) and onSubmitClick (permission
     * dialog action) make the same validateAndSubmit call.
     */
    private void onPlaceOrderClick(View view) {
        getPresenter().validateAndSubmit();
    }

    /**
     * Positive button of the dialog from showVerificationRequired; the Google Pay request comes
     * back through startGooglePay.
     */
    private void onPlaceOrderConfirmed(DialogInterface dialog, int which) {
        getPresenter().launchGooglePay();
    }

    private void onRedeemReward(Reward reward) {
        getPresenter().openRewardLink(reward);
    }

    private void onCheckoutClick(View view) {
        getPresenter().validateAndSubmit();
    }

    private void onSubmitClick(View view) {
        getPresenter().validateAndSubmit();
    }


    private void onTipChanged(double tip) {
        getPresenter().updateTip(tip);
    }

    private void onPaymentSelectorClick(SupportedPaymentsHolder paymentHolder, View view) {
        getPresenter().showPaymentOptions(paymentHolder);
    }

    /**
     * Request code 1003; onActivityResult turns a saved or new gift card from the result into the
     * current payment.
     */
    private void startAddGiftCard(String orderId, String newGiftCardSchemeId,
            List<SavedGiftCard> supportedGiftCards) {
        Intent intent = AddGiftCardActivity.createIntent(getActivity(), orderId, newGiftCardSchemeId, supportedGiftCards);
        startActivityForResult(intent, 1003);
    }


    /**
     * The order id is read from the session at tap time; this listener is only installed when the
     * session had an order at binding.
     */
    private void onGiftCardSelectorClick(SessionManager session, String schemeId,
            List<SavedGiftCard> supportedGiftCards, View view) {
        startAddGiftCard(session.getOrder().getId(), schemeId, supportedGiftCards);
    }

    /**
     * Removing the gift card clears both the tip and the payment through the presenter.
     */
    private void onRemoveGiftCardClick(View view) {
        getPresenter().clearTipAndPayment();
    }

    @Override
    public void showSupportedPayments(SupportedPaymentsHolder holder,
            SessionManager sessionManager) {
        // Close any open payment dialog before rebinding, because it was built from the previous
        // holder. Setting the field to null makes updateDialogState see no dialog, so the review
        // screen is reported again.
        if (alertDialog != null && alertDialog.isShowing()) {
            DialogUtils.dismissSafely(this, alertDialog);
            alertDialog = null;
        }

        // The payment selector is shown only when an order exists and at least one of CASH,
        // CREDIT_CARD or MOBILE_PAY is supported; otherwise its listener is cleared so no earlier
        // holder stays captured.
        final Set<PaymentType> supportedPaymentTypes = holder.getSupportedPaymentTypes();
        if (sessionManager.getOrder() != null &&
                (supportedPaymentTypes.contains(PaymentType.CASH) ||
                        supportedPaymentTypes.contains(PaymentType.CREDIT_CARD) ||
                        supportedPaymentTypes.contains(PaymentType.MOBILE_PAY))) {
            getBinding().paymentTipDisplay.showPaymentSelector();
            // The lambda captures this holder, so a tap opens the options from the most recent
            // call.
            getBinding().paymentTipDisplay.setPaymentSelectorClickListener(view -> onPaymentSelectorClick(holder, view));
        } else {
            getBinding().paymentTipDisplay.hidePaymentSelector();
            getBinding().paymentTipDisplay.setPaymentSelectorClickListener(null);
        }

        final String newGiftCardSchemeId = holder.getNewGiftCardSchemeId();
        final List<SavedGiftCard> supportedGiftCards = holder.getSupportedSavedGiftCards();
        // The gift card controls also need a non-null scheme id; for example, GIFT_CARD supported
        // with a null scheme id hides the divider and clears both listeners.
        if (sessionManager.getOrder() != null && supportedPaymentTypes.contains(PaymentType.GIFT_CARD) &&
                newGiftCardSchemeId != null) {
            getBinding().paymentTipDisplay.showDivider();
            getBinding().paymentTipDisplay.setGiftCardSelectorClickListener(view -> onGiftCardSelectorClick(sessionManager, newGiftCardSchemeId, supportedGiftCards, view));
            getBinding().paymentTipDisplay.setRemoveGiftCardClickListener(view -> onRemoveGiftCardClick(view));
        } else {
            getBinding().paymentTipDisplay.hideDivider();
            getBinding().paymentTipDisplay.setGiftCardSelectorClickListener(null);
            getBinding().paymentTipDisplay.setRemoveGiftCardClickListener(null);
        }
    }


    @Override
    public void showCateringMenuItem(String sectionId, String itemId) {
        MainTabActivity.startMenuItem(getActivity(), sectionId, itemId);
    }

    @Override
    public void showCateringMenuSection(String section) {
        MainTabActivity.startMenuSectionWithCatering(getActivity(), section);
    }

    public void onGooglePayResult(PaymentData paymentData) {
        getPresenter().onPaymentDataLoaded(paymentData);
    }

    @Override
    public void showEntryFields(List fieldsEnabled, Map fieldsNameValueMap) {
        // An empty list hides the container, but populateFields still runs with that empty list.
        getBinding().topCustomEntryFieldsContainer.setVisibility(fieldsEnabled.isEmpty() ? View.GONE : View.VISIBLE);
        getBinding().topCustomEntryFieldsContainer.populateFields(fieldsEnabled, fieldsNameValueMap);
    }

    @Override
    public void showDeliveryInstructions(String deliveryInstructions) {
        getBinding().deliveryContainer.setDeliveryInstructions(deliveryInstructions);
    }

    /**
     * While loading, shows the footer progress bar and disables every input area, so nothing can
     * be changed mid-request.
     */
    @Override
    public void setProgressVisible(boolean loading) {
        getBinding().menuFooter.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        getBinding().catering.setEnabled(!loading);
        getBinding().breadcrumbs.setEnabled(!loading);

        getBinding().contactInfoForm.setEnabledContactInfoFields(!loading);
        getBinding().deliveryContainer.setEnabled(!loading);
        getBinding().termsAndConditions.setEnabled(!loading);
        getBinding().paymentTipDisplay.setEnabled(!loading);
        getBinding().subscriptionContainer.setEnabled(!loading);

        // Checked because the rewards fragment exists only after showRewardsSection has run.
        if(mRewardsFragment != null) {
            mRewardsFragment.setEnabled(!loading);
        }
    }

    @Override
    public void setDeliveryInstructionsMaxLength(int deliveryInstructionsMaxLength) {
        getBinding().deliveryContainer.setDeliveryInstructionsMaxLength(deliveryInstructionsMaxLength);
    }

    public void showMenu() {
        MainTabActivity.startOnTab(getActivity(), MainTabPresenter.TabType.MENU);
    }

    @Override
    public void showCatering() {
        MainTabActivity.startMenuWithCatering(getActivity());
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.order_review_title);
    }


    @Override
    public void refreshCheckout() {
        showRewardsSignup();
        // Shows the subscription container first, then asks it to show its redeemed state using
        // the application context.
        getBinding().subscriptionContainer.showRedeemed(AppContext.getApplication());
    }

    @Override
    public void showCardPrompt(String cardLabel) {
        SnackbarHelper.showMessage(getActivity(), getString(R.string.catering_entry_card_prompt, cardLabel));
    }

    @Override
    public void showCustomFields(List customFields, Map fieldNameValueMap) {
        getBinding().customEntryFieldsContainer.setVisibility(customFields.isEmpty() ? View.GONE : View.VISIBLE);
        getBinding().customEntryFieldsContainer.populateFields(customFields, fieldNameValueMap);
    }

    /**
     * Both containers are merged into a new map; the top container is added second, so on a
     * duplicate field name the top container's value wins.
     */
    @Override
    public Map<String, String> getCustomEntryValues() {
        Map<String, String> customEntryValues = new HashMap<>();
        customEntryValues.putAll(getBinding().customEntryFieldsContainer.getCustomEntryFieldsMap());
        customEntryValues.putAll(getBinding().topCustomEntryFieldsContainer.getCustomEntryFieldsMap());
        return customEntryValues;
    }

    @Override
    public String getRequiredCard() {
        // The lower container's first invalid label takes precedence; otherwise the top
        // container's answer is returned unchanged, which is null when it reports none.
        String customFieldsReq = getBinding().customEntryFieldsContainer.getFirstInvalidCustomEntryFieldDisplayLabel();
        if(customFieldsReq != null) {
            return customFieldsReq;
        }
        return getBinding().topCustomEntryFieldsContainer.getFirstInvalidCustomEntryFieldDisplayLabel();
    }

    @Override
    public void showPaymentPrompt() {
        SnackbarHelper.showMessage(getActivity(), getString(R.string.payment_entry_prompt));
    }

    @Override
    public void showMenuItem(String sectionId, String itemId) {
        MainTabActivity.startMenuItemNoCatering(getActivity(), sectionId, itemId);
    }

    @Override
    public void showMenuSection(String section) {
        MainTabActivity.startMenuSectionNoCatering(getActivity(), section);
    }

    @Override
    public void showFindAJJ() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.FIND_A_JJ);
    }

    @Override
    public void showHome() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.HOME);
    }

    @Override
    public void showGiftCardCoversTotal(boolean coversFullBalance) {
        // The flag only chooses which of two messages to show; no payment state changes here.
        String message = coversFullBalance ? getString(R.string.gift_card_covers_order) : getString(R.string.gift_card_not_covers_order);
        SnackbarHelper.showMessage(getActivity(), message);
    }

    /**
     * Reuses the rewards fragment found by tag, for example after the view is recreated. Only when
     * none exists is a new one committed into rewards_container, so repeated calls never stack
     * copies.
     */
    @Override
    public void showRewardsSection() {
        getBinding().ratingPrompt.setVisibility(View.VISIBLE);

        final FragmentManager childFragmentManager = getChildFragmentManager();
        final Fragment fragment = childFragmentManager.findFragmentByTag("REDEEM_REWARDS_FRAGMENT_TAG");
        final Fragment newFragment = fragment instanceof RedeemableRewardsFragment
                ? fragment : new RedeemableRewardsFragment();
        if (newFragment != fragment) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.rewards_container, newFragment,
                            "REDEEM_REWARDS_FRAGMENT_TAG").commit();
        }
        // Assigned right away, even though commit runs asynchronously, so setProgressVisible can
        // reach the fragment from now on.
        mRewardsFragment = ((RewardsPresenter.RewardsView) newFragment);
    }

    @Override
    public void hideRewardsSection() {
        getBinding().ratingPrompt.setVisibility(View.GONE);
    }

    @Override
    public void showRewardsEnrolled() {
        SnackbarHelper.showMessageWithIcon(getActivity(), getString(R.string.sign_up_rewards_completion_message), R.drawable.success_icon);
        hideRewardsEnroll();
    }

    /**
     * Request code 2; the current form's contact info goes along as an extra, and
     * RETURN_TO_PREVIOUS_SCREEN sets the sign-up finish mode.
     */
    @Override
    public void showNoRewardsAccount() {
        final Intent intent = new Intent(getActivity(), RewardsSignUpActivity.class);
        intent.putExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE", RewardsSignUpPresenter.SignUpSource.RETURN_TO_PREVIOUS_SCREEN);
        intent.putExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO", getBinding().contactInfoForm.getContactInfo());
        startActivityForResult(intent, 2);
    }

    @Override
    public void showReward(Reward reward) {
        DialogUtils.showRewardDialog(getContext(), reward, () -> onRedeemReward(reward));
    }

    /**
     * Despite its name, this only sets the subscription container's checked state; progress
     * display is handled by setProgressVisible.
     */
    @Override
    public void setLoading(boolean loading) {
        getBinding().subscriptionContainer.setChecked(loading);
    }

    @Override
    public void showGiftCardBalanceError() {
        SnackbarHelper.showMessage(getActivity(), getString(R.string.gift_card_not_loaded_error));
    }

    public void hideRewards() {
        // Shows a permission dialog whose action runs the same validateAndSubmit path as the place
        // order button.
        DialogUtils.showPermissionDialog(getContext(), view -> onSubmitClick(view));
    }

    @Override
    public void showTip(double tip) {
        // A tip of exactly 0 gets its own prompt; any other value is formatted into the message,
        // for example 2.5 through CurrencyFormatter.formatPrice(2.5, true).
        if (tip == 0) {
            SnackbarHelper.showMessageWithIcon(getActivity(), getString(R.string.last_tip_entry_prompt), R.drawable.warning_icon);
        } else {
            Object[] args = new Object[]{CurrencyFormatter.formatPrice(tip, true)};
            SnackbarHelper.showMessageWithIcon(getActivity(), getString(R.string.tip_entry_prompt, args), R.drawable.warning_icon);
        }
    }

    @Override
    public void showAccount() {
        startActivity(AccountActivity.createStartIntent(getActivity(), AccountPresenter.StartMode.ACCOUNT, AccountPresenter.FinishMode.HOME_OR_MENU));
    }


    @Override
    public void showRewardsBadges() {
        MainTabActivity.startRewardsSubTab(getActivity(), RewardsTab.BADGES);
    }

    @Override
    public void showRewardsStatus() {
        MainTabActivity.startRewardsSubTab(getActivity(), RewardsTab.STATUS);
    }

    @Override
    public void showRewardsFaq() {
        MainTabActivity.startRewardsSubTab(getActivity(), RewardsTab.FAQ);
    }

    @Override
    public void onDismissed() {
        MainTabActivity.startRewards(getActivity());
    }

    @Override
    public void showSignIn() {
        startActivity(AccountActivity.createStartIntent(getActivity(), AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.HOME_OR_MENU));
    }

    @Override
    public void showRecentOrdersSignedOut() {
        startActivity(AccountActivity.createStartIntent(getActivity(), AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.ORDER_HISTORY));
    }

    @Override
    public void showRewardsSignup() {
        getBinding().subscriptionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRewardsEnroll() {
        getBinding().subscriptionContainer.setVisibility(View.GONE);
    }

    @Override
    public void setContactInfoEditVisible(boolean visible) {
        // Exactly one of the editable form and the read-only display is visible at a time.
        if (visible) {
            getBinding().contactInfoForm.setVisibility(View.VISIBLE);
            getBinding().contactInfoDisplay.setVisibility(View.GONE);
        } else {
            getBinding().contactInfoDisplay.setVisibility(View.VISIBLE);
            getBinding().contactInfoForm.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContactInfo(ContactInfo contactInfo) {
        getBinding().contactInfoForm.setContactInfo(contactInfo);
        getBinding().contactInfoDisplay.setContactInfo(contactInfo);
    }

    @Override
    public void setContactInfoRequired(boolean required) {
        // The flag is stored before the null check, so if the menu is not prepared yet,
        // onPrepareOptionsMenu applies it later.
        mShowRewards = required;
        if (mActionFrame != null) {
            // When required is false the click listener is removed, as well as the frame being
            // hidden.
            mActionFrame.setOnClickListener(required ? mVerifyClickListener : null);
            mActionFrame.setVisibility(mShowRewards ? View.VISIBLE : View.GONE);
            mActionText.setVisibility(mShowRewards ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showOrderAndGiftCard(Order order, GiftCard giftCard) {
        getBinding().summaryContainer.updateSummary(order, giftCard, true);
    }

    @Override
    public void showOrderType(OrderType orderType) {
        // Delivery instructions only apply to delivery orders
        getBinding().deliveryContainer.setVisibility(orderType == OrderType.DELIVERY ? View.VISIBLE : View.GONE);
    }

    @Override
    public void registerDialogListener(CardScanner.ReadyToPayCallback readyToPayCallback) {
        // Skipped when the fragment is not attached, since getActivity would have no activity to
        // pass.
        if (isAdded()) {
            CardScanner.INSTANCE.checkReadyToPay(readyToPayCallback, getActivity());
        }
    }

    @Override
    public void showDelivery() {
        StartOrderActivity.startOrder(getActivity(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU);
    }

    @Override
    public void showPickup() {
        StartOrderActivity.startOrder(getActivity(), OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU);
    }

    @Override
    public void clearPayments() {
        // Despite its name, this opens the add credit card screen with request code 1002; a result
        // with RESULT_OK replaces the payment with the new card.
        startActivityForResult(new Intent(getActivity(), AddCreditCardActivity.class), 1002);
    }

    @Override
    public void showSelectedPayment(Payment payment, GiftCard giftCard, Order order) {
        // The added payment info is reported before the payment type.
        getAnalytics().trackAddPaymentInfo(getActivity(), payment, giftCard, order);
        getAnalytics().trackPayment(payment, giftCard);
    }

    @Override
    public void showRecentOrders() {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.ORDER_HISTORY);
        startActivity(intent);
    }

    @Override
    public void showFavesSignedIn() {
        startActivity(AccountActivity.createStartIntent(getActivity(), AccountPresenter.StartMode.FAVE, AccountPresenter.FinishMode.HOME_OR_MENU));
    }

    @Override
    public void onOrderPlaced(Order order, String transactionId, Payment payment, GiftCard giftCard, String registrationMessage, boolean isRegisteredForRewards) {
        getAnalytics().trackPurchase(getActivity(), order, transactionId, payment, giftCard, registrationMessage, isRegisteredForRewards);
    }

    @Override
    public void showGiftCard(GiftCard giftCard) {
        getBinding().paymentTipDisplay.setSelectedGiftCard(giftCard);
    }

    @Override
    public void showPayment(Payment payment) {
        getBinding().paymentTipDisplay.setSelectedPayment(payment);
    }

    @Override
    public boolean isFormComplete() {
        // Validates the visible contact fields; isReadyToSave uses the silent variant of the same
        // check.
        return getBinding().contactInfoForm.validateVisibleFields();
    }

    @Override
    public void setSubmitEnabled(boolean isEnabled) {
        // Enabling or disabling submit shows or hides the catering view instead of toggling its
        // enabled state.
        getBinding().catering.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isCardValid() {
        final boolean isCustomFieldsValid = getBinding().customEntryFieldsContainer.validateFields();
        final boolean isEntryFieldsValid = getBinding().topCustomEntryFieldsContainer.validateFields();

        // The non-short-circuit & makes sure both containers are validated even when the first one
        // fails.
        return isCustomFieldsValid & isEntryFieldsValid;
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener snackbarAction) {
        SnackbarHelper.show(getActivity(), e, snackbarAction);
    }

    @Override
    public void showFormIncomplete() {
        SnackbarHelper.showMessage(getActivity(), getString(R.string.required_warning));
    }

    @Override
    public void showVerificationRequired() {
        // The positive button goes to onPlaceOrderConfirmed; the negative button has no listener
        // and only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("Warning")
                .setMessage("You are using a live ordering endpoint. Placed orders will actually be charged.\n\nContinue?")
                .setPositiveButton("Place Order", this::onPlaceOrderConfirmed)
                .setNegativeButton("Cancel", null).create().show();
    }

    private void openAccountLogin(View view) {
        final Intent accountIntent = new Intent(getActivity(), AccountActivity.class);
        accountIntent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.LOGIN);
        startActivityForResult(accountIntent, 1);
    }

    @Override
    protected boolean handlesInsets() {
        return true;
    }


    public void reloadCart() {
        getPresenter().updateCheckoutButtons();
    }

    @Override
    public void showPaymentOptions(List<Payment> payments, SessionManager sessionManager) {
        // Each selection callback dismisses the dialog and clears the field before calling the
        // presenter, so a later dismiss reports the review screen.
        alertDialog = DialogUtils.showPaymentSelectionDialog(getActivity(), new DialogUtils.PaymentSelectionListener() {

            @Override
            public void onPaymentSelected(Payment payment) {
                DialogUtils.dismissSafely(ReviewOrderFragment.this, alertDialog);
                alertDialog = null;
                getPresenter().replacePaymentWithTip(payment);
            }

            @Override
            public void onAddPayment() {
                DialogUtils.dismissSafely(ReviewOrderFragment.this, alertDialog);
                alertDialog = null;
                getPresenter().onPaymentSelectionRequested();
            }
        }, payments, sessionManager);
        // The dialog is already showing here, so this reports the payment options screen. The
        // dismiss listener reports the review screen again.
        updateDialogState();
        // The dismiss listener is set after updateDialogState has reported the options screen, and
        // covers any dismissal, including the one in showSupportedPayments.
        alertDialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
    }

    /**
     * Rule: the payment options screen is reported while a payment dialog is open and the review
     * screen otherwise.
     */
    public void updateDialogState() {
        if (alertDialog != null && alertDialog.isShowing()) {
            getAnalytics().trackPaymentOptionsScreen(this);
        } else {
            getAnalytics().trackReviewOrderScreen(this);
        }
    }

    /**
     * Each call returns the shared CartPresenter instance. Screen and payment calls all go to
     * the same object.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public CheckoutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Needed so the host calls onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return CheckoutBinding.inflate(inflater, container, false);
    }

    @Override
    public CheckoutPresenter createPresenter(Bundle savedInstanceState) {
        SessionManager sessionManager = SessionManager.getInstance();
        // The presenter's deep link handler starts from an UNKNOWN link with null data; the
        // presenter gets this fragment as its view and the shared analytics instance.
        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(new DeepLink(DeepLink.Type.UNKNOWN, null), sessionManager);
        return new CheckoutPresenter(this, OrderingService.getInstance(), sessionManager, EventBus.getDefault(), getAnalytics(), deepLinkHandler);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        // Both helpers get the IME bottom inset; only the horizontal one also gets the corner
        // inset.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().scrollView);
        WindowInsetsUtils.applyInsetsHorizontalPadding(insets, imeBottomInset, cornerInset, getBinding().scrollView);
    }

    @Override
    public ContactInfo getDefaultContactInfo() {
        return getBinding().contactInfoForm.getContactInfo();
    }

    @Override
    public void startGooglePay(Task paymentDataRequest) {
        // Uses request code 1001; onActivityResult here does not branch on 1001, and payment data
        // reaches the presenter through onGooglePayResult.
        AutoResolveHelper.resolveTask(paymentDataRequest, getActivity(), 1001);
    }

    @Override
    public void setGooglePayVisible(boolean visible) {
        getBinding().breadcrumbs.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinished() {
        SnackbarHelper.showMessage(getActivity(), getString(R.string.order_review_success));
    }

    @Override
    public void showOrder(Order order) {
        getBinding().paymentTipDisplay.setOrder(order);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All listeners are wired before presenter.initialize, so any view calls the presenter
        // makes during initialization land on a fully wired screen.
        getBinding().contactInfoDisplay.setOnEditClickListener(this);
        getBinding().customEntryFieldsContainer.setCustomEntryFieldWatcher(this);
        getBinding().topCustomEntryFieldsContainer.setCustomEntryFieldWatcher(this);

        getBinding().paymentTipDisplay.setOnTipChangedListener(amount -> onTipChanged(amount));
        getBinding().contactInfoForm.setMode(ContactInfoFormView.FormMode.REVIEW_ORDER_EDIT);
        getBinding().catering.setOnClickListener(view1 -> onPlaceOrderClick(view1));
        getBinding().breadcrumbs.setOnClickListener(view1 -> onCheckoutClick(view1));
        getBinding().subscriptionContainer.setOnClickListener(view1 -> onApplyRewardsClick(view1));
        getPresenter().initialize(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached here and removed in onStop, which gives one registration per start/stop cycle.
        getBinding().contactInfoForm.setTextWatcher(contactInfoWatcher);
        getBinding().deliveryContainer.setDeliveryInstructionsTextWatcher(instructionsWatcher);
    }

    @Override
    public void onStop() {
        // Both watchers are removed before super.onStop, in the reverse order of onStart.
        getBinding().deliveryContainer.removeTextWatcher(instructionsWatcher);
        getBinding().contactInfoForm.removeTextWatcher(contactInfoWatcher);
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.review_order_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Caches the action views each time the menu is prepared and reapplies mShowRewards;
        // setContactInfoRequired updates them directly only after this has run.
        mActionFrame = (FrameLayout) menu.findItem(R.id.menu_rewards).getActionView();
        mActionText = mActionFrame.findViewById(R.id.actionTextView);
        mActionText.setText(getActivity().getString(R.string.actionbar_rewards));
        mActionFrame.setOnClickListener(mShowRewards ? mVerifyClickListener : null);
        mActionFrame.setVisibility(mShowRewards ? View.VISIBLE : View.GONE);
        mActionText.setVisibility(mShowRewards ? View.VISIBLE : View.GONE);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public RewardsPresenter.RewardsMode getMode() {
        return RewardsPresenter.RewardsMode.REVIEW_ORDER;
    }

    @Override
    public void onFieldChanged(String fieldName, String fieldValue) {
        // Forwards each field change from either custom entry container as a single name and value
        // pair.
        getPresenter().putCustomEntry(fieldName, fieldValue);
    }

    @Override
    public boolean isReadyToSave() {
        // Same visible-field check as isFormComplete, but through the silent variant.
        return getBinding().contactInfoForm.areVisibleFieldsValidSilently();
    }

    @Override
    public void onEditRequested() {
        // Called from the contact display's edit button, registered in onViewCreated.
        getPresenter().markContactInfoShown();
    }

    // Request codes: 1 sign-in, 2 rewards sign-up, 1002 new credit card, 1003 gift card
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code. A sign-in result (1) refreshes the delivery state whatever the
        // result code. Rewards sign-up (2) marks a refresh pending only when the result code
        // equals 1001. A credit card (1002) or gift card (1003) result is used only with
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            if (requestCode != 2) {
                if (requestCode != 1002) {
                    if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
                        // With RESULT_OK the intent is read without a null check; a saved card is
                        // checked first, so it wins if both extras are present.
                        final SavedGiftCard currentSavedGiftCard = data.getParcelableExtra("RESULT_EXTRA_SAVED_GIFT_CARD");
                        final NewGiftCard currentNewGiftCard = data.getParcelableExtra("RESULT_EXTRA_NEW_GIFT_CARD");
                        if (currentSavedGiftCard != null) {
                            getPresenter().replacePaymentWithTip(currentSavedGiftCard);
                        } else if (currentNewGiftCard != null) {
                            getPresenter().replacePaymentWithTip(currentNewGiftCard);
                        }
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // The parcelable new card becomes the payment, with the tip kept, through the
                    // presenter.
                    Payment selectedPayment = data.getParcelableExtra("RESULT_EXTRA_NEW_CREDIT_CARD");
                    getPresenter().replacePaymentWithTip(selectedPayment);
                }
            } else if (resultCode == 1001) {
                getPresenter().markRefreshPending();
            }
        } else {
            getPresenter().refreshDeliveryState();
        }
    }

    @Override
    public void openPaymentSelection() {
        // Opening payment selection reuses clearPayments, so it also launches the add credit card
        // screen with code 1002.
        clearPayments();
    }

    @Override
    public void onCloseRequested() {
        navigateBack();
    }

    @Override
    public void onAction() {
        // Reports the add credit card screen to the shared analytics instance.
        getAnalytics().trackAddCreditCardScreen(this);
    }
}
