/*
 * Builds an order's price summary as one row per ledger entry inside the summaryRows container,
 * plus a bolded, linked notice for stores in CA. updateSummary resets the secondLabel style,
 * rebuilds the rows through populateLedger, then applies review or non-review mode. Each row comes
 * from addStyledRow, which strips "$", formats the amount as currency, and picks colors and fonts
 * for plain, total or discount rows.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.CardRowBinding2;
import app.resources.AppContext;
import app.resources.ColorIds;
import app.resources.DimenIds;
import resources.FontIds;
import resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.order.Fee;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;
import com.welrovan.jimmyjohns.utils.SpanStyler;
import com.welrovan.jimmyjohns.utils.TextSanitizer;
import com.welrovan.jimmyjohns.utils.UsState;

import java.util.regex.Pattern;

public class SummaryView extends LinearLayout {
    private CardRowBinding2 binding;

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = CardRowBinding2.inflate(inflater, this, true);
    }

    /**
     * The icon shows only in review mode. This runs after populateLedger, so it overrides the
     * VISIBLE set there; outside review mode, secondLabel gets the review text size and centered
     * gravity again.
     */
    private void setReviewOrderState(boolean reviewOrder) {
        this.binding.icon.setVisibility(reviewOrder ? View.VISIBLE : View.GONE);

        if (!reviewOrder) {
            Resources resources = this.binding.secondLabel.getContext().getResources();
            this.binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.reviewOrderTextSize));
            this.binding.secondLabel.setGravity(Gravity.CENTER);
        }
    }

    protected View addRow(ViewGroup parent, String label, String value, boolean total) {
        return this.addStyledRow(parent, label, value, total, false);
    }

    /**
     * value is a number as text, optionally with "$", or the dash placeholder, which passes
     * through unformatted. For example, "$4.5" becomes "4.5" before formatting. Any other
     * non-numeric text makes Double.parseDouble throw NumberFormatException.
     */
    protected View addStyledRow(ViewGroup parent, String label, String value, boolean total, boolean discount) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(LayoutIds.summaryRow, parent, false);
        TextView labelView = (TextView) v.findViewById(ViewIds.summaryRowLabel);
        TextView valueView = (TextView) v.findViewById(ViewIds.summaryRowValue);
        String text;

        // Removes every "$" in the string, not just a leading one.
        if (value.contains("$")) {
            text = value.replace("$", "");
        } else {
            text = value;
        }

        if (!text.equals("—")) {
            text = CurrencyFormatter.formatAmount(Double.parseDouble(text), true, true);
        }

        // A discount row takes precedence over a total row when both flags are true. It also
        // prefixes the amount with an en dash.
        if (discount) {
            labelView.setTextColor(this.getResources().getColor(ColorIds.discountText));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelView.getResources().getDimension(DimenIds.rowTextSize));
            SpanStyler.applyFont(labelView, FontIds.rowLabelFont);
            labelView.setText(label.toUpperCase());
            text = "– " + text;
            valueView.setTextColor(labelView.getResources().getColor(ColorIds.discountText));
            SpanStyler.applyFont(valueView, FontIds.emphasisValueFont);
        } else {
            if (total) {
                labelView.setTextColor(this.getResources().getColor(ColorIds.labelText));
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelView.getResources().getDimension(DimenIds.totalTextSize));
                SpanStyler.applyFont(labelView, FontIds.totalLabelFont);
                labelView.setText(label);

                valueView.setText(text);
                valueView.setTextColor(labelView.getResources().getColor(ColorIds.labelText));
                SpanStyler.applyFont(valueView, FontIds.emphasisValueFont);
            } else {
                labelView.setTextColor(this.getResources().getColor(ColorIds.labelText));
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelView.getResources().getDimension(DimenIds.rowTextSize));
                SpanStyler.applyFont(labelView, FontIds.rowLabelFont);
                labelView.setText(label.toUpperCase());
                valueView.setText(text);
                valueView.setTextColor(labelView.getResources().getColor(ColorIds.secondaryText));
                SpanStyler.applyFont(valueView, FontIds.rowValueFont);
            }
        }

        // Sets the value once more after the branches. The discount branch depends on this,
        // because it never sets valueView's text itself.
        valueView.setText(text);
        return v;
    }

    /**
     * A null order leaves the existing rows in place. Otherwise the rows are cleared and re-added
     * in a fixed order: subtotal, a positive discount, delivery, each fee, tax, tip, gift card,
     * total.
     */
    protected void populateLedger(Order order, GiftCard giftCard) {
        if (order == null) {
            return;
        }

        ViewGroup tableRows = (ViewGroup) this.findViewById(ViewIds.summaryRows);
        tableRows.removeAllViews();

        tableRows.addView(this.addRow(tableRows, AppContext.getStringById(StringIds.subtotalLabel), String.valueOf(order.getLedger().getSubtotal()), false));

        double discount = order.getLedger().getDiscount();
        if (discount > 0) {
            tableRows.addView(this.addStyledRow(tableRows, AppContext.getStringById(StringIds.discountLabel), String.valueOf(discount), false, true));
        }

        double deliveryCharge = order.getLedger().getDeliveryCharge();
        // A delivery order shows this row even at 0. The label marks it as an estimate until the
        // order is validated.
        if (deliveryCharge > 0 || order.getOrderType() == OrderType.DELIVERY) {
            int stringId;
            if (order.isValidated()) {
                stringId = StringIds.deliveryChargeLabel;
            } else {
                stringId = StringIds.deliveryChargeEstimateLabel;
            }

            tableRows.addView(this.addRow(tableRows, AppContext.getStringById(stringId), String.valueOf(deliveryCharge), false));
        }

        for (Fee fee : order.getLedger().getFees()) {
            tableRows.addView(this.addRow(tableRows, fee.getName(), String.valueOf(fee.getAmount()), false));
        }

        int taxId;
        if (order.isValidated()) {
            taxId = StringIds.taxLabel;
        } else {
            taxId = StringIds.taxEstimateLabel;
        }

        tableRows.addView(this.addRow(tableRows, AppContext.getStringById(taxId), String.valueOf(order.getLedger().getTax()), false));

        double tip = order.getLedger().getTip();
        // When the order asks for a tip row but the tip is 0, the dash placeholder is shown
        // instead of an amount.
        if (tip > 0 || order.showTip()) {
            String amount;

            if (tip > 0) {
                amount = String.valueOf(tip);
            } else {
                amount = "—";
            }

            tableRows.addView(this.addRow(tableRows, AppContext.getStringById(StringIds.tipLabel), amount, false));
        }

        double balance = 0;
        if (giftCard != null) {
            balance = giftCard.getBalance();
        }
        // The gift card covers at most the total. For example, a balance of 20 on a total of 12.5
        // shows a 12.5 deduction and a total of 0; a balance of 5 shows a 5 deduction and a total
        // of 7.5.
        double giftCardAmount = Math.min(balance, order.getLedger().getTotal());
        double total = order.getLedger().getTotal() - giftCardAmount;

        if (giftCardAmount > 0) {
            tableRows.addView(this.addStyledRow(tableRows, AppContext.getStringById(StringIds.giftCardLabel), String.valueOf(giftCardAmount), false, true));
        }

        tableRows.addView(this.addRow(tableRows, AppContext.getStringById(StringIds.totalLabel), String.valueOf(total), true));

        this.binding.icon.setVisibility(View.VISIBLE);
        this.addProp65Link();
    }

    protected void resetReviewOrderText() {
        Resources resources = this.binding.secondLabel.getContext().getResources();
        this.binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.reviewOrderTextSize));
        this.binding.secondLabel.setGravity(Gravity.CENTER);
    }

    /**
     * Runs only when the session has a store whose state equals UsState.CA's name for this
     * context; otherwise the label is left as it was. The link text fills the [prop65Link]
     * placeholder, is bolded, and is linkified with itself as the pattern. The label's spannable
     * text is then passed to TextSanitizer.replaceUrlSpans.
     */
    protected void addProp65Link() {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.hasStore()) {
            Address address = sessionManager.getStore().getAddress();
            if (!address.getState().equals(UsState.CA.getName(getContext())))
                return;
        } else {
            return;
        }

        String prop65Template = AppContext.getStringById(StringIds.prop65Message);
        String prop65Link = AppContext.getStringById(StringIds.prop65LinkText);
        String prop65Message = prop65Template.replace("[prop65Link]", prop65Link);

        int startIdx, endIdx;
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder(prop65Message);
        // indexOf finds the first occurrence, so if the link text also appears earlier in the
        // template, the bold span lands there.
        startIdx = prop65Message.indexOf(prop65Link);
        endIdx = startIdx + String.valueOf(prop65Link).length();
        messageBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.binding.firstLabel.setText(messageBuilder);
        // The link text is compiled as a regex, so characters such as "." or "(" in it act as
        // pattern syntax.
        Linkify.addLinks(this.binding.firstLabel, Pattern.compile(prop65Link), null);

        Spannable s = (Spannable) this.binding.firstLabel.getText();
        TextSanitizer.replaceUrlSpans(s);
        this.binding.firstLabel.setVisibility(View.VISIBLE);
    }

    public void updateSummary(Order order, GiftCard giftCard, boolean reviewOrder) {
        this.resetReviewOrderText();
        this.populateLedger(order, giftCard);
        this.setReviewOrderState(reviewOrder);
    }
}
