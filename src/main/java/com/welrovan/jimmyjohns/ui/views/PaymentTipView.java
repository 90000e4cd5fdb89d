/*
 * Shows an order's payment row, gift card row and tip panel, and reports tip choices to an
 * OnTipChangedListener. Callers push state in through setSelectedPayment, setSelectedGiftCard and
 * setOrder. Each setter stores its value, then reruns the update methods that read the shared
 * payment, giftCard and order fields it affects. Tip amounts come from three paths: the preset
 * percentage buttons, a dialog opened from one button, and an inline text field that slides in
 * from the left. None of these paths changes the order itself; each only calls the listener, and
 * button selection is recomputed from the ledger tip on the next setOrder.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.OrderDetailsBinding2;
import app.input.DecimalInputFilter;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.validation.DecimalValidator;

import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.utils.CardNetworkUtils;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;
import com.welrovan.jimmyjohns.utils.CurrencyUtils;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import java.util.ArrayList;
import java.util.List;

public class PaymentTipView extends RelativeLayout {

    private OrderDetailsBinding2 binding;

    @Nullable
    private Payment payment;

    @Nullable
    private GiftCard giftCard;

    @Nullable
    private Order order;

    @Nullable
    private OnTipChangedListener tipListener;

    /**
     * Holds the preset buttons in percentage order; each button's tag is its percentage as a
     * Float, which the click listener and setOrder unbox with a (float) cast.
     */
    private List<View> tipViews = new ArrayList<>();
    /**
     * The preset currently marked selected, or null; on taps the click listener keeps at most one
     * selected by clearing the previous one when another is tapped.
     */
    private View selectedTipView;

    /**
     * Opens the tip dialog prefilled with the ledger's current tip, formatted by formatPrice, when
     * that tip is above zero; a zero tip or no order leaves the field empty.
     */
    private final View.OnClickListener customTipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = view.getContext();

            String initialTipString = null;
            if (order != null && order.getLedger().getTip() > 0) {
                initialTipString = CurrencyFormatter.formatPrice(order.getLedger().getTip(), false);
            }

            Dialog dialog = DialogUtils.showEditTipDialog(context, new DialogUtils.TipSubmittedListener() {
                @Override
                public void onTipSubmitted(double tip) {
                    setTip(tip);
                }
            }, initialTipString);

            // Hides the soft keyboard whenever the dialog closes, whether a tip was submitted or
            // not, using the tapped view's window token.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });

            dialog.show();
        }
    };

    /**
     * Tapping a preset toggles it: tapping 20% once selects it, clears any other selected preset
     * and reports the 20% amount from calculateTip; tapping 20% again deselects it and reports a
     * tip of 0.
     */
    private final View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The new state is set first so the branch below can read it back through isSelected.
            view.setSelected(!view.isSelected());

            // Clears the prior selection only when it is a different button; for the same button
            // the toggle above has already changed its state.
            if (selectedTipView != null && selectedTipView != view) {
                selectedTipView.setSelected(false);
            }

            if (view.isSelected()) {
                selectedTipView = view;

                setTip(CurrencyUtils.calculateTip(order.getLedger(), (float) view.getTag()));
            }
            else {
                selectedTipView = null;

                setTip(0);
            }

        }
    };

    public PaymentTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Assigns the current {@link Payment} instance and configures the view
     * to show the correct {@link Payment} data.
     *
     * If payment is null, configures the view to show the "no selection" treatment
     *
     * @param payment
     */
    public void setSelectedPayment(@Nullable Payment payment) {
        this.payment = payment;

        updatePaymentDisplay();

        updateTipVisibility();
    }

    public void setSelectedGiftCard(@Nullable GiftCard giftCard) {
        this.giftCard = giftCard;

        updateGiftCardDisplay();

        updateButtonStates();

        updateTipVisibility();
    }

    /**
     * Refreshes each preset's amount label and marks a preset selected when its computed amount
     * matches the ledger tip via amountsEqual, so a tip chosen earlier shows as selected again.
     * For example, if 20% of the ledger equals the stored tip, the 20% button is selected; a
     * custom tip that matches no percentage leaves every preset unselected.
     */
    public void setOrder(@NonNull Order order) {
        this.order = order;

        for (int i = 0; i < tipViews.size(); i++) {
            View view = tipViews.get(i);
            float tipPercent = (float) view.getTag();
            updateTipButtonLabel(view, order);

            //check if state is selected
            double calculatedRate = CurrencyUtils.calculateTip(order.getLedger(), tipPercent);

            if (CurrencyUtils.amountsEqual(calculatedRate, order.getLedger().getTip())) {
                view.setSelected(true);
                selectedTipView = view;
            } else {
                view.setSelected(false);
            }
        }

        // Rebuilds the presets only when the button row has no children; new buttons made here get
        // no amount labels or selection, since the loop above ran over the previous list.
        if (binding.footerBinding.addressLayout.getChildCount() == 0) {
            buildTipButtons();
        }

        updateTipVisibility();

        updateButtonStates();

        // The whole tip section is hidden while the ledger total is zero or less, separately from
        // the tip panel visibility set above.
        setTipSectionVisible(order.getLedger().getTotal() > 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled state is pushed to the preset buttons and the custom tip frame, then the payment
        // row and gift card colors are recomputed because both read isEnabled.
        super.setEnabled(enabled);

        for (int i = 0; i < tipViews.size(); i++) {
            tipViews.get(i).setEnabled(enabled);
        }
        binding.footerBinding.ctrFrame10d739713.setEnabled(enabled);

        updateButtonStates();

        updateGiftCardColors();
    }

    /**
     * Sets the current listener for observing tip changes.  Replaces any previously attached listener.
     * @param listener
     */
    public void setOnTipChangedListener(OnTipChangedListener listener) {
        this.tipListener = listener;
    }

    /**
     * Sets the on click listener for the payment navigation row
     * @param listener
     */
    public void setPaymentSelectorClickListener(@Nullable OnClickListener listener) {
        binding.actionLayout.setOnClickListener(listener);
    }

    /**
     * Sets the on click listener for the remove gift card row.
     * @param listener
     */
    public void setRemoveGiftCardClickListener(@Nullable OnClickListener listener) {
        binding.badgeContainer.setOnClickListener(listener);
    }

    /**
     * Hides the payment selector and its associated divider.
     */
    public void hidePaymentSelector() {
        binding.actionLayout.setVisibility(GONE);
        binding.divider.setVisibility(GONE);
    }

    /**
     * Shows the payment selector and its associated divider.
     */
    public void showPaymentSelector() {
        binding.actionLayout.setVisibility(VISIBLE);
        binding.divider.setVisibility(VISIBLE);
    }

    /**
     * Sets the on click listener for the gift card selector row
     * @param listener
     */
    public void setGiftCardSelectorClickListener(@Nullable OnClickListener listener) {
        binding.headerLayout.setOnClickListener(listener);
    }

    /**
     * Hides the details layout.
     */
    public void hideDivider() {
        binding.detailsLayout.setVisibility(GONE);
    }

    /**
     * Shows the details layout.
     */
    public void showDivider() {
        binding.detailsLayout.setVisibility(VISIBLE);
    }

    private void updatePaymentDisplay() {
        if (payment != null) {
            showPayment(payment);
        }
        else {
            showNoPayment();
        }

        updateButtonStates();
    }

    private void updateButtonStates() {

        // True when a gift card is set and its balance covers the whole total, e.g. a total of
        // 8.50 against a balance of 10.00; the payment row is then disabled, as it also is when
        // this view is disabled.
        boolean greaterThanOrderTotal = order != null && giftCard != null && order.getLedger().getTotal() <= giftCard.getBalance();
        boolean enabled = isEnabled() && !greaterThanOrderTotal;

        @ColorInt int paymentTextColor = getContext().getColor(enabled ? StringIds.textPrimary : StringIds.textPrimaryDisabled);

        binding.actionText.setTextColor(paymentTextColor);
        binding.closeImage.setEnabled(enabled);
        binding.arrowImage.setEnabled(enabled);
        binding.actionLayout.setEnabled(enabled);
    }

    private void updateTipVisibility() {
        if (order == null) {
            hideTipPanel();
            return;
        }

        boolean hasTip = order.showTip();
        // The panel shows only when the order allows tips and one of these holds: no payment
        // chosen, a credit card, gift card or mobile pay type, a gift card applied, or a total of
        // zero or less. For example, a payment of another type with no gift card and a positive
        // total hides it.
        boolean paymentIsValid = payment == null
                || payment.getType() == PaymentType.CREDIT_CARD
                || payment.getType() == PaymentType.GIFT_CARD
                || payment.getType() == PaymentType.MOBILE_PAY;

        if (hasTip && (paymentIsValid
                || giftCard != null
                || order.getLedger().getTotal() <= 0)) {
            showTipPanel();
        }
        else {
            hideTipPanel();
        }
    }

    private void showTipPanel() {
        binding.footerBinding.getRoot().setVisibility(VISIBLE);
    }

    private void hideTipPanel() {
        binding.footerBinding.getRoot().setVisibility(GONE);
        // Slides the custom input away only if it is showing, so hiding the panel does not animate
        // an already hidden field.
        if (binding.footerBinding.ctrFrame10d739713.getVisibility() == VISIBLE) {
            hideCustomTipInput();
        }

    }

    private void hideCustomTipInput() {
        // Slides the frame left by the width of the preset row over 500 ms; the end action then
        // clears the text, drops focus and sets it GONE, so the field opens empty next time.
        binding.footerBinding.ctrFrame10d739713.animate()
                .x(-binding.footerBinding.addressLayout.getWidth())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.footerBinding.ctrTextfieldm180a270.setText("");
                        binding.footerBinding.ctrTextfieldm180a270.clearFocus();
                        binding.footerBinding.ctrFrame10d739713.setVisibility(GONE);
                    }
                })
                .setDuration(500).start();
    }

    private void focusCustomTipInput() {
        binding.footerBinding.ctrTextfieldm180a270.requestFocus();
    }

    /**
     * Only reports the amount; selection and labels change once the caller passes an updated order
     * to setOrder.
     */
    private void setTip(double tip) {
        tipListener.onTipChanged(tip);
    }

    private void buildTipButtons() {
        // Each pass adds a button and then a 1dp divider, so three percentages give six children
        // in the row, with a divider after the last button too.
        float[] tipPercentages = {15, 20, 25};
        tipViews.clear();

        binding.footerBinding.addressLayout.removeAllViews();

        for (int i = 0; i < tipPercentages.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(ColorIds.tipButtonItem, binding.footerBinding.addressLayout, false);
            tipViews.add(view);
            TextView label = view.findViewById(ResourceIds.tipPercentText);
            // The label drops the fraction, so 15f shows as "15%".
            label.setText((int) tipPercentages[i] + "%");
            view.setOnClickListener(tipClickListener);
            // Stored as a boxed Float; readers cast it back with (float).
            view.setTag(tipPercentages[i]);

            // Zero width with weight 1 splits the row width left over after the fixed-width
            // dividers equally among the three buttons.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            binding.footerBinding.addressLayout.addView(view, layoutParams);

            View divider = new View(getContext());
            divider.setBackgroundColor(getResources().getColor(StringIds.dividerColor));
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics()),
                LinearLayout.LayoutParams.MATCH_PARENT);
            dividerLayoutParams.topMargin = (int) getResources().getDimension(DimenIds.dividerVerticalMargin);
            dividerLayoutParams.bottomMargin = (int) getResources().getDimension(DimenIds.dividerVerticalMargin);
            binding.footerBinding.addressLayout.addView(divider, dividerLayoutParams);
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated attached to this view; every later lookup goes through this binding.
        binding = OrderDetailsBinding2.inflate(inflater, this, true);

        // This button opens the inline custom field, while frame2381 below opens the dialog
        // instead.
        binding.footerBinding.dialPadTitle18819.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomTipButtonClick(v);
            }
        });

        configureCustomTipInput();
        binding.footerBinding.frame2381.setOnClickListener(customTipClickListener);

        binding.footerBinding.ctrTextfieldm180a270.setImeActionLabel(binding.getRoot().getContext().getString(StringIds2.tipImeActionLabel), KeyEvent.KEYCODE_ENTER);
        // The IME action tries to apply the typed tip; returning false leaves the editor's default
        // action handling in place.
        binding.footerBinding.ctrTextfieldm180a270.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                setCustomTip((VerifiedEditText) textView);
                return false;
            }
        });

        // Validates after every edit so the field's verifier state follows the text as it is
        // typed.
        binding.footerBinding.ctrTextfieldm180a270.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.footerBinding.ctrTextfieldm180a270.validate();
            }
        });

        // Built here so setOrder can label and select presets from its first call.
        buildTipButtons();
    }

    private void onCustomTipButtonClick(View v) {
        binding.footerBinding.ctrFrame10d739713.setVisibility(VISIBLE);
        // Slides the frame back to its resting position over 500 ms, the same duration as the exit
        // animation.
        binding.footerBinding.ctrFrame10d739713.animate().translationX(0).setDuration(500).start();
        focusCustomTipInput();
    }

    private void updateTipButtonLabel(View view, Order order) {
        float tipPercent = (float) view.getTag();
        // The label shows the currency amount for the button's percentage, e.g. the 15% button
        // shows 15% of the ledger as computed by calculateTip.
        double tip = CurrencyUtils.calculateTip(order.getLedger(), tipPercent);
        String tipLabel = CurrencyFormatter.formatPrice(tip, true);
        TextView tipValue = view.findViewById(ResourceIds.tipAmountText);
        tipValue.setText(tipLabel);
    }

    private void configureCustomTipInput() {
        binding.footerBinding.ctrTextfieldm180a270.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The same limit of 5 goes to the input filter, which limits what can be typed, and to the
        // validator that setCustomTip checks before parsing.
        binding.footerBinding.ctrTextfieldm180a270.setFilters(new InputFilter[] {new DecimalInputFilter(5)});
        binding.footerBinding.ctrTextfieldm180a270.addVerifier(new DecimalValidator(5));
    }

    private void setCustomTip(VerifiedEditText editText) {
        // Invalid text does nothing here, so the field stays open for correction; valid text is
        // parsed, reported, and the field slides away.
        if (editText.validate()) {
            double tip = Double.valueOf(editText.getText().toString());
            setTip(tip);
            hideCustomTipInput();
        }
    }

    /**
     * Configures the UI for the "no payment selected" state
     */
    private void showNoPayment() {
        binding.actionText.setText(StringIds2.noPaymentLabel);
        binding.closeImage.setVisibility(GONE);
    }

    /**
     * Configures the UI for showing the currently selected payment
     */
    private void showPayment(Payment payment) {
        binding.actionText.setText(payment.getDisplayName());
        binding.closeImage.setImageResource(CardNetworkUtils.getPaymentLabelRes(payment));
        binding.closeImage.setVisibility(VISIBLE);
    }

    /**
     * Configures the UI for the "no gift card selected" state
     */
    private void showNoGiftCard() {
        binding.dateText.setText(StringIds2.noGiftCardLabel);
        binding.statusIcon.setVisibility(GONE);

        binding.titleText.setVisibility(GONE);
        binding.imageView.setVisibility(VISIBLE);

        binding.badgeContainer.setVisibility(GONE);
    }

    /**
     * Configures the UI for showing the currently selected gift card
     */
    private void showGiftCard(GiftCard giftCard) {
        binding.dateText.setText(giftCard.getDisplayName());
        binding.statusIcon.setVisibility(VISIBLE);

        String bal = getResources().getString(StringIds2.giftCardBalanceFormat, CurrencyFormatter.formatAmount(giftCard.getBalance(), true, true));
        binding.titleText.setText(bal);
        binding.titleText.setVisibility(VISIBLE);
        binding.imageView.setVisibility(GONE);
        binding.badgeContainer.setVisibility(VISIBLE);
    }

    private void updateGiftCardDisplay() {
        if (giftCard != null) {
            showGiftCard(giftCard);
        } else {
            showNoGiftCard();
        }

        updateGiftCardColors();
    }

    private void updateGiftCardColors() {
        boolean enabled = isEnabled();
        @ColorInt int primaryTextColor = getContext().getColor(enabled ? StringIds.textPrimary : StringIds.textPrimaryDisabled);
        @ColorInt int amountTextColor = getContext().getColor(enabled ? StringIds.textSecondary : StringIds.textSecondaryDisabled);

        binding.dateText.setTextColor(primaryTextColor);
        binding.titleText.setTextColor(amountTextColor);

        binding.statusIcon.setEnabled(enabled);
        binding.imageView.setEnabled(enabled);
        binding.badgeContainer.setEnabled(enabled);
        binding.headerLayout.setEnabled(enabled);
    }

    /**
     * Tip section is hidden when total is 0
     * @param visible
     */
    private void setTipSectionVisible(boolean visible) {
        if (visible) {
            binding.footerLayout.setVisibility(VISIBLE);
            binding.footerBinding.footerLayout.setVisibility(VISIBLE);
        }
        else {
            binding.footerLayout.setVisibility(GONE);
            binding.footerBinding.footerLayout.setVisibility(GONE);
        }
    }


    /**
     * Receives each tip amount the view reports, whether from a preset, the dialog or the inline
     * field; 0 means a preset selection was cleared.
     */
    public static interface OnTipChangedListener {

        void onTipChanged(double tip);
    }
}
