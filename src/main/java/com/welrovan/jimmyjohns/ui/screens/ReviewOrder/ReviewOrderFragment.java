/*
 * Review-order screen fragment that acts as the view for ReviewOrderPresenter: the presenter
 * pushes order, contact, payment, tip, rewards and custom-field state in through the
 * ReviewOrderView methods, and user input goes back out through text watchers, click handlers,
 * dialog callbacks and onActivityResult. Screens it launches are told apart by request codes: 1
 * for sign-in, 2 for rewards sign-up, 1002 for adding a credit card and 1003 for adding a gift
 * card, with 1001 used for the wallet task. The payment-type dialog is held in a field shared by
 * setPaymentTypes, the dialog callbacks and refreshPaymentFlow, which decides whether the fragment
 * is registered with the OrderManager singleton. Text watchers are attached only between onStart
 * and onStop, and the sign-in menu views exist only after onPrepareOptionsMenu.
 */
package com.welrovan.jimmyjohns.ui.screens.ReviewOrder;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import services.ServiceLocator;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import orders.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.SupportedPaymentsHolder;
import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.AddCreditCard.AddCreditCardActivity;
import com.welrovan.jimmyjohns.ui.activities.AddGiftCard.AddGiftCardActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUpPresenter.RewardsSignUpActivity;
import com.welrovan.jimmyjohns.ui.views.ContactInfoDisplayView;
import com.welrovan.jimmyjohns.ui.views.CustomEntryFieldsView;
import com.welrovan.jimmyjohns.ui.views.DeliveryInstructionsView;
import com.welrovan.jimmyjohns.ui.views.PayWithGoogleButton;
import com.welrovan.jimmyjohns.ui.views.PaymentTipView;
import com.welrovan.jimmyjohns.ui.views.RewardsCheckboxView;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.SummaryView;
import com.welrovan.jimmyjohns.ui.views.TermsAndConditionsView;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

import mvp.MvpFragment;

import account.AccountRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.CurrencyFormatter;
import util.DialogFactory;
import util.DialogHelper;
import util.SimpleTextWatcher;
import util.WalletHelper;

import app.rx.SchedulerProvider;

/**
 * Implements three callback roles at once, so this one instance is handed to the contact display
 * view and both custom-field views in onViewCreated, and to OrderManager in refreshPaymentFlow.
 */
public class ReviewOrderFragment extends MvpFragment<ReviewOrderPresenter>
        implements ReviewOrderPresenter.ReviewOrderView, ContactInfoDisplayView.EditClickListener, CustomEntryFieldsView.CustomEntryFieldWatcher {

    @BindView(R.id.summaryView)
    protected SummaryView summaryView;
    @BindView(R.id.contactInfoDisplayView)
    protected ContactInfoDisplayView contactInfoDisplayView;
    @BindView(R.id.contactInfoFormView)
    protected ContactInfoFormView contactInfoFormView;
    @BindView(R.id.deliveryInstructionsView)
    protected DeliveryInstructionsView deliveryInstructionsView;
    @BindView(R.id.vehicleCustomEntryFieldsView)
    protected CustomEntryFieldsView vehicleCustomEntryFieldsView;
    @BindView(R.id.defaultCustomEntryFieldsView)
    protected CustomEntryFieldsView defaultCustomEntryFieldsView;
    @BindView(R.id.termsAndConditionsTextView)
    protected TermsAndConditionsView termsAndConditionsTextView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.btnPlaceOrder)
    protected StarButton btnPlaceOrder;
    @BindView(R.id.btnPayWithGoogle)
    protected PayWithGoogleButton btnPayWithGoogle;
    @BindView(R.id.paymentTipView)
    protected PaymentTipView paymentTipView;
    @BindView(R.id.rewardsCheckboxView)
    protected RewardsCheckboxView rewardsCheckboxView;
    /**
     * Currently open payment-type dialog, or null; set in showPaymentTypeDialog and cleared when a
     * gift or credit card is requested or when new payment types arrive while it is showing.
     */
    private AlertDialog paymentTypeDialog;
    /**
     * Last sign-in state given by the presenter, kept so onPrepareOptionsMenu can apply it when
     * the menu is built after setSignInMenuState has already run.
     */
    private boolean signedIn;
    /**
     * Cached by onPrepareOptionsMenu and null until then, which is why setSignInMenuState checks
     * the container before touching either view.
     */
    private TextView signInTextView;
    private FrameLayout signInMenuContainer;
    /**
     * One shared instance, so the same listener can be set on and removed from the sign-in
     * container.
     */
    private View.OnClickListener signInClickListener = v -> openSignIn(v);

    /**
     * Any edit in the contact form sends a full ContactInfo snapshot rather than only the changed
     * text, so the presenter sees every field together.
     */
    private final TextWatcher contactInfoWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // update the presenter with the current contact info
            getPresenter().onContactInfoChanged(contactInfoFormView.getContactInfo());
        }
    };

    /**
     * Sends the whole instruction text after each edit.
     */
    private final TextWatcher deliveryInstructionsWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // update the presenter
            getPresenter().onDeliveryInstructionsChanged(s.toString());
        }
    };

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without setHasOptionsMenu, onCreateOptionsMenu and onPrepareOptionsMenu are not called
        // and the sign-in item never appears; attachToRoot is false because the fragment framework
        // adds the returned view itself.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_review_order, container, false);
    }

    @Override
    public void setOrderType(final OrderType orderType) {
        deliveryInstructionsView.setVisibilityFromOrderType(orderType);
    }

    /**
     * Public entry that lets the host ask the presenter to reload the order.
     */
    public void refreshOrderState() {
        getPresenter().loadOrder();
    }

    @Override
    public ReviewOrderPresenter createPresenter(@Nullable final Bundle savedInstanceState) {
        // The presenter gets this fragment as its view plus the shared checkout service, account
        // repository, scheduler provider and the OrderManager instance from getPaymentHelper.
        return new ReviewOrderPresenter(
                this,
                ServiceLocator.getCheckoutService(),
                AccountRepository.getInstance(),
                SchedulerProvider.getInstance(),
                getPaymentHelper());
    }

    @Override
    public void showDeliveryInstructions(final String deliveryInstructions) {
        deliveryInstructionsView.setDeliveryInstructions(deliveryInstructions);
    }

    @Override
    public void setDeliveryInstructionsMaxLength(final int deliveryInstructionsMaxLength) {
        deliveryInstructionsView.setDeliveryInstructionsMaxLength(deliveryInstructionsMaxLength);
    }

    @Override
    public void showVehicleCustomFields(@NonNull final List<CustomEntryField> fields, @NonNull final Map<String, String> savedValues) {
        // An empty list hides the section, but setFields still runs so the view holds the latest
        // field set.
        vehicleCustomEntryFieldsView.setVisibility(fields.isEmpty() ? GONE : VISIBLE);
        vehicleCustomEntryFieldsView.setFields(fields, savedValues);
    }

    @Override
    public void showDefaultCustomFields(@NonNull final List<CustomEntryField> fields, @NonNull final Map<String, String> savedValues) {
        // Same rule as the vehicle section: an empty list hides it.
        defaultCustomEntryFieldsView.setVisibility(fields.isEmpty() ? GONE : VISIBLE);
        defaultCustomEntryFieldsView.setFields(fields, savedValues);
    }

    @NonNull
    @Override
    public Map<String, String> getCustomEntryFieldValues() {
        // Merges both sections into a new map; default fields are added last, so on a shared key
        // the default value wins, e.g. vehicle {color=red} plus default {color=blue} gives
        // {color=blue}.
        final Map<String, String> customEntryFieldValues = new HashMap<>();
        customEntryFieldValues.putAll(vehicleCustomEntryFieldsView.getCustomEntryFieldsMap());
        customEntryFieldValues.putAll(defaultCustomEntryFieldsView.getCustomEntryFieldsMap());
        return customEntryFieldValues;
    }

    @Override
    public void openRewardsSignUp() {
        Intent rewardsSignUpIntent = new Intent(getActivity(), RewardsSignUpActivity.class);
        // Prefills rewards sign-up with whatever the form holds right now; the result comes back
        // to onActivityResult as request code 2.
        rewardsSignUpIntent.putExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO", contactInfoFormView.getContactInfo());
        startActivityForResult(rewardsSignUpIntent, 2);
    }

    @Override
    public void showRewardsSignedUp() {
        showRewards();
        rewardsCheckboxView.markSignedUp();
    }

    @Override
    public void resolvePaymentTask(final Task<PaymentData> paymentDataTask) {
        // The resolution result is delivered to the hosting Activity with request code 1001;
        // onPaymentDataReceived is the public entry through which payment data reaches the
        // presenter.
        AutoResolveHelper.resolveTask(paymentDataTask, getActivity(), 1001);
    }

    @Override
    public void showPaymentConfirmation(@NonNull final Payment payment, @NonNull final Order order) {
        getPaymentHelper().startPaymentConfirmation(getActivity(), payment, order);
    }

    @Override
    public void showOrderPlaced(@NonNull final Order order, @NonNull final String confirmationNumber) {
        getPaymentHelper().showOrderPlacedScreen(getActivity(), order, confirmationNumber);
    }

    @Override
    public void showError(final JimmyJohnsException e, @Nullable final DialogFactory.DialogCallback callback) {
        DialogFactory.showError(getActivity(), e, callback);
    }

    @Nullable
    @Override
    public ContactInfo getContactInfo() {
        return contactInfoFormView.getContactInfo();
    }

    @Override
    public void refreshPaymentFlow() {
        // Unregisters this fragment from OrderManager while a payment-type dialog is showing and
        // registers it otherwise; it runs right after the dialog is built and again from the
        // dialog's dismiss listener.
        if (paymentTypeDialog != null && paymentTypeDialog.isShowing()) {
            getPaymentHelper().removeListener(this);
        } else {
            getPaymentHelper().addListener(this);
        }
    }

    @Override
    public void onWalletResult(@NonNull final WalletHelper.WalletResult walletResult) {
        // Results can arrive after the fragment is detached, when getActivity would return null;
        // isAdded guards against that.
        if (isAdded()) {
            WalletHelper.handleResult(walletResult, getActivity());
        }
    }

    @Override
    public void setOrderButtonsEnabled(final boolean enabled) {
        btnPlaceOrder.setEnabled(enabled);
        btnPayWithGoogle.setEnabled(enabled);
    }

    @Override
    public void setTermsVisible(final boolean visible) {
        termsAndConditionsTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setLoading(final boolean loading) {
        // Starting a load disables both order buttons; ending one does not re-enable them here but
        // calls loadOrder on the presenter instead.
        if (loading) {
            btnPlaceOrder.setEnabled(false);
            btnPayWithGoogle.setEnabled(false);
        } else {
            getPresenter().loadOrder();
        }

        // Every input on the screen follows the inverse of loading, so nothing can be edited while
        // loading is true.
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        contactInfoFormView.setEnabledContactInfoFields(!loading);
        deliveryInstructionsView.setEnabled(!loading);
        termsAndConditionsTextView.setEnabled(!loading);
        paymentTipView.setEnabled(!loading);
        rewardsCheckboxView.setEnabled(!loading);
        paymentTipView.setEnabledSelectPaymentContainer(!loading);
    }

    @Override
    public void setContactInfoEditing(final boolean isEditing) {
        // The form and the read-only display are mutually exclusive: exactly one of the two is
        // visible.
        if (isEditing) {
            contactInfoFormView.setVisibility(VISIBLE);
            contactInfoDisplayView.setVisibility(GONE);
        } else {
            contactInfoDisplayView.setVisibility(VISIBLE);
            contactInfoFormView.setVisibility(GONE);
        }
    }

    @Override
    public void showTipSnackbar(final double newTip) {
        final Activity activity = getActivity();
        // Only an exact zero counts as a removed tip; any other value, e.g. 2.5, is formatted as
        // currency and inserted into the tip-added message.
        if (newTip == 0.0) {
            DialogFactory.show(activity, getString(R.string.snackbar_tip_removed), R.drawable.ic_tip);
        } else {
            String formatted = CurrencyFormatter.format(newTip, true);
            DialogFactory.show(activity, getString(R.string.snackbar_tip_added, formatted), R.drawable.ic_tip);
        }
    }

    @Override
    public void setContactInfo(@Nullable final ContactInfo contactInfo) {
        // Both contact views get the same value, so switching between editing and display shows
        // the same data.
        contactInfoFormView.setContactInfo(contactInfo);
        contactInfoDisplayView.setContactInfo(contactInfo);
    }

    @Override
    public void onContactInfoUpdated() {
        // Hands saving of the current contact info to the presenter.
        getPresenter().saveContactInfo();
    }

    @Override
    public void showPaymentTip(final Order order) {
        paymentTipView.setOrder(order);
    }

    @Override
    public void showOrderSummary(final Order order) {
        summaryView.setOrder(order);
    }

    @Override
    public void setPayment(final Payment payment) {
        paymentTipView.setPayment(payment);
    }

    @Override
    public void showRewards() {
        rewardsCheckboxView.setVisibility(VISIBLE);
    }

    @Override
    public void hideRewards() {
        rewardsCheckboxView.setVisibility(GONE);
    }

    @Override
    public void setRewardsChecked(final boolean checked) {
        rewardsCheckboxView.setChecked(checked);
    }

    @Override
    public void setPlaceOrderVisible(final boolean visible) {
        btnPlaceOrder.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPayWithGoogleVisible(final boolean visible) {
        btnPayWithGoogle.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPaymentTypes(@NonNull final SupportedPaymentsHolder supportedPaymentsHolder,
                                @NonNull final List<Payment> giftCards,
                                @NonNull final List<CreditCardNetwork> creditCardNetworks) {
        // close existing payment types dialog if it is visible.
        if (paymentTypeDialog != null && paymentTypeDialog.isShowing()) {
            // The field is also cleared so refreshPaymentFlow no longer sees a dialog built from
            // the previous payment lists.
            DialogHelper.dismiss(this, paymentTypeDialog);
            paymentTypeDialog = null;
        }

        if (supportedPaymentsHolder.supportsAnyPayment()) {
            // The lambda captures these lists, so every later tap opens a dialog built from the
            // values of this call until setPaymentTypes runs again.
            paymentTipView.setChangePaymentTypeClickListener(
                    v -> showPaymentTypeDialog(giftCards, creditCardNetworks, supportedPaymentsHolder, v));
        } else {
            // disable changing payment if no supported payments
            paymentTipView.setChangePaymentTypeClickListener(null);
        }
    }

    /**
     * Public setter that only forwards the rewards choice to the presenter.
     */
    public void setUseRewards(final boolean useRewards) {
        getPresenter().setUseRewards(useRewards);
    }

    @Override
    public void showRewardsAccountError() {
        // Warns that the account already has rewards and removes the rewards option from the
        // screen.
        DialogFactory.show(getActivity(), getString(R.string.snackbar_account_has_rewards), R.drawable.ic_warning);
        hideRewards();
    }

    @Override
    public void openAddCreditCard() {
        // The new card comes back in onActivityResult under request code 1002.
        startActivityForResult(new Intent(getActivity(), AddCreditCardActivity.class), 1002);
    }

    @Override
    public void onCardDetailsEntered(@NonNull String cardNumber, @NonNull String expirationDate) {
        getPresenter().submitCardDetails(cardNumber, expirationDate);
    }

    @Override
    public void openAddGiftCard(@NonNull String cardNumber, @NonNull String pin) {
        // Number and pin are passed to the add screen; the saved card returns under request code
        // 1003.
        startActivityForResult(AddGiftCardActivity.newIntent(getActivity(), cardNumber, pin), 1003);
    }

    @Override
    public boolean isContactInfoComplete() {
        return contactInfoFormView.isComplete();
    }

    @Override
    public boolean isContactInfoValid() {
        return contactInfoFormView.isValid();
    }

    @Override
    public boolean areCustomEntryFieldsValid() {
        // Uses the non-short-circuit &, so both sections are validated even when the first one
        // fails.
        return vehicleCustomEntryFieldsView.isValid() & defaultCustomEntryFieldsView.isValid();
    }

    @OnClick(R.id.btnPlaceOrder)
    void btnPlaceOrder() {
        // Both order buttons call the same placeOrder; the presenter decides how payment proceeds.
        getPresenter().placeOrder();
    }

    @OnClick(R.id.btnPayWithGoogle)
    void btnPayWithGoogle() {
        getPresenter().placeOrder();
    }

    @OnClick(R.id.rewardsCheckboxView)
    void onRewardsCheckboxViewClicked() {
        getPresenter().onRewardsCheckboxClicked();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request codes used by openSignIn (1), openRewardsSignUp (2),
        // openAddCreditCard (1002) and openAddGiftCard (1003); any other code is ignored.
        switch (requestCode) {
            case 1:
                // back from sign-in
                getPresenter().onAccountReturned();
                break;

            case 2:
                // back from rewards sign-up
                if (resultCode == 1001) {
                    // Only a result code of 1001 leads to onPaymentResolved; any other result from
                    // rewards sign-up does nothing.
                    getPresenter().onPaymentResolved();
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // the credit card was successfully added. Use the card...
                    final CreditCard creditCard = data.getParcelableExtra("RESULT_EXTRA_NEW_CREDIT_CARD");
                    // data is read only on RESULT_OK, and the parcelable stored under
                    // RESULT_EXTRA_NEW_CREDIT_CARD is passed to the presenter as returned.
                    getPresenter().addCreditCard(creditCard);
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    // the gift card was successfully added. Use the card...
                    final GiftCard giftCard = data.getParcelableExtra("RESULT_EXTRA_NEW_GIFT_CARD");
                    // Same pattern as the credit card: only RESULT_OK reads the gift card extra.
                    getPresenter().addGiftCard(giftCard);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setSignInMenuState(final boolean signedIn) {
        // The flag is stored even when the menu views do not exist yet, so onPrepareOptionsMenu
        // can apply it later.
        this.signedIn = signedIn;
        if (signInMenuContainer != null) {
            // Signed out means the container is visible and clickable; signed in means it is
            // hidden and has no listener.
            signInMenuContainer.setOnClickListener(!this.signedIn ? signInClickListener : null);
            signInMenuContainer.setVisibility(!this.signedIn ? VISIBLE : GONE);
            signInTextView.setVisibility(!this.signedIn ? VISIBLE : GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.checkout_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // The sign-in item uses an action view, so clicks arrive through the container's listener;
        // the views are cached here for setSignInMenuState.
        signInMenuContainer = (FrameLayout) menu.findItem(R.id.menuItemSignIn).getActionView();
        signInTextView = signInMenuContainer.findViewById(R.id.menu_item_textview);
        signInTextView.setText(getActivity().getString(R.string.sign_in));
        signInMenuContainer.setOnClickListener(!signedIn ? signInClickListener : null);
        signInMenuContainer.setVisibility(!signedIn ? VISIBLE : GONE);
        signInTextView.setVisibility(!signedIn ? VISIBLE : GONE);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs once the payment-type dialog has closed, so refreshPaymentFlow finds it no longer
     * showing and registers the fragment again.
     */
    private void onPaymentTypeDialogDismissed(final DialogInterface dialogInterface) {
        refreshPaymentFlow();
    }

    private void openSignIn(final View view) {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        // Opens the account screen in login mode; the return is handled as request code 1 and
        // reported to the presenter.
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.AccountActivityModes.LOGIN);
        startActivityForResult(intent, 1);
    }

    private void showPaymentTypeDialog(final List giftCards, final List creditCardNetworks, final SupportedPaymentsHolder supportedPaymentsHolder, final View ignored) {
        // Builds a new dialog from the lists captured in setPaymentTypes; the view argument is not
        // used.
        paymentTypeDialog = DialogHelper.createPaymentTypeDialog(
                getActivity(),
                new DialogHelper.PaymentTypeDialogListener() {
                    @Override
                    public void onGiftCardRequested() {
                        // The field is nulled before the presenter is asked to add a card, so a
                        // later refreshPaymentFlow call finds no dialog.
                        DialogHelper.dismiss(ReviewOrderFragment.this, paymentTypeDialog);
                        paymentTypeDialog = null;
                        getPresenter().requestGiftCard();
                    }

                    @Override
                    public void onCreditCardRequested() {
                        // Same order as the gift card path: dismiss, clear the field, then ask the
                        // presenter.
                        DialogHelper.dismiss(ReviewOrderFragment.this, paymentTypeDialog);
                        paymentTypeDialog = null;
                        getPresenter().requestCreditCard();
                    }

                    @Override
                    public void onPaymentSelected(@NonNull Payment payment) {
                        // user chose a payment type from the payment sources list
                        DialogHelper.dismiss(ReviewOrderFragment.this, paymentTypeDialog);
                        getPresenter().selectPayment(payment);
                    }
                },
                giftCards,
                creditCardNetworks,
                supportedPaymentsHolder.getPaymentTypes());

        // Called right after creation so registration with OrderManager follows the new dialog's
        // showing state.
        refreshPaymentFlow();

        // Attached after creation; every way the dialog closes ends in refreshPaymentFlow.
        paymentTypeDialog.setOnDismissListener(dialogInterface -> onPaymentTypeDialogDismissed(dialogInterface));
    }

    private void onTipChanged(final double tip) {
        // Receives tip values from the tip view, wired in onViewCreated.
        getPresenter().setTip(tip);
    }

    public OrderManager getPaymentHelper() {
        // Every call returns the OrderManager singleton, used both for payment screens and as the
        // listener registry.
        return OrderManager.getInstance();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_title_checkout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached here and removed in onStop, so edits reach the presenter only while the
        // fragment is started.
        contactInfoFormView.setTextWatcher(contactInfoWatcher);
        deliveryInstructionsView.setDeliveryInstructionsTextWatcher(deliveryInstructionsWatcher);
    }

    @Override
    public void onStop() {
        // Removed before super.onStop, in the reverse order of attachment.
        deliveryInstructionsView.removeDeliveryInstructionsTextWatcher(deliveryInstructionsWatcher);
        contactInfoFormView.removeTextWatcher(contactInfoWatcher);
        super.onStop();
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment for contact edit clicks and custom-field changes, routes tip
        // changes to onTipChanged, and puts the form into its review-order edit mode.
        contactInfoDisplayView.setOnEditClickListener(this);
        vehicleCustomEntryFieldsView.setCustomEntryFieldWatcher(this);
        defaultCustomEntryFieldsView.setCustomEntryFieldWatcher(this);
        paymentTipView.setOnTipChangedListener(newTip -> onTipChanged(newTip));
        contactInfoFormView.setMode(ContactInfoFormView.EditMode.REVIEW_ORDER_EDIT);
    }

    public void onPaymentDataReceived(final PaymentData paymentData) {
        // Public entry for payment data from the wallet flow; the presenter processes it.
        getPresenter().handlePaymentData(paymentData);
    }
}
