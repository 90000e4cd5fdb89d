/*
 * Collects a new payment card: number, expiry and CVV fields plus a save checkbox, turned into a
 * NewCreditCard with an address supplied by the caller. Each change to the number re-detects the
 * card network, which resizes the number's length filter and validator; once the length is valid,
 * it enables and sizes the CVV field. The expiry field takes no typing: focusing or clicking it
 * opens a month/year picker fragment, and that result or setCardScanResult fills it as two-digit
 * month, slash, year. setCreditCardNetworks must run before the help dialog opens, because
 * hasAmexNetwork walks the list it stores.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import app.binding.AddressFormBinding;
import app.checkout.dialogs.DatePickerDialogFragment;
import resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.validation.DigitsValidator;

import com.google.android.gms.wallet.CreditCardExpirationDate;
import com.google.android.gms.wallet.PaymentCardRecognitionResult;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Expiration;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;
import com.welrovan.jimmyjohns.ui.activities.AddCreditCard.AddCreditCardActivity;
import com.welrovan.jimmyjohns.utils.CardNetworkUtils;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.ExpiryDateParser;

import text.StringUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreditCardView extends LinearLayout
        implements DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener, View.OnClickListener {

    private View.OnClickListener scanTooltipClickListener;
    /**
     * Raw list that hasAmexNetwork casts back to CreditCardNetwork; null until
     * setCreditCardNetworks is called.
     */
    private List networks;
    /**
     * Accepts 3 to 4 digits until a valid number sets an exact CVV length.
     */
    private DigitsValidator cvvLengthValidator = new DigitsValidator(3, 4);
    /**
     * Starts from the UNKNOWN network's bounds and is replaced on the first text change.
     */
    private DigitsValidator cardNumberLengthValidator = new DigitsValidator(CreditCardNetwork.UNKNOWN.getMinCardNumberLength(), CreditCardNetwork.UNKNOWN.getMaxCardNumberLength());
    private AddressFormBinding binding;

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = AddressFormBinding.inflate(inflater, this);
        binding.thirdIcon.setOnClickListener(this::onHelpIconClicked);
        binding.firstIcon.setOnClickListener(this::onScanIconClicked);
        // The CVV stays disabled until the number meets its network's length range.
        binding.thirdInput.setEnabled(false);
        // A null key listener blocks keyboard entry, so only the picker or a scan fills the
        // expiry.
        binding.secondInput.setKeyListener(null);
        binding.firstInput.setOnFocusChangeListener(this);
        binding.secondInput.setOnFocusChangeListener(this);
        binding.secondInput.setOnClickListener(this);
        binding.thirdInput.setOnFocusChangeListener(this);
        binding.firstInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The old validator is removed before its reference is replaced; otherwise each
                // keystroke would stack another verifier on the number field.
                CreditCardNetwork creditCardBrand = CardNetworkUtils.detectCardNetwork(s.toString().trim());
                InputFilter[] numberFilter = new InputFilter[] {
                        new InputFilter.LengthFilter(creditCardBrand.getMaxCardNumberLength())
                };
                binding.firstInput.setFilters(numberFilter);
                binding.firstInput.removeVerifier(cardNumberLengthValidator);
                cardNumberLengthValidator = new DigitsValidator(
                        creditCardBrand.getMinCardNumberLength(),
                        creditCardBrand.getMaxCardNumberLength()
                );
                binding.firstInput.addVerifier(cardNumberLengthValidator);
                // Once the number is a valid length the CVV field is enabled; nothing in this
                // watcher disables it again if the number is later shortened.
                if (cardNumberLengthValidator.isValid(s.toString())) {
                    binding.thirdInput.setEnabled(true);
                    // AMEX is matched by display name and gets 4 digits, every other network 3;
                    // the new validator demands exactly that count.
                    int cvvLength = creditCardBrand.getDisplayName().equals(CreditCardNetwork.AMEX.getDisplayName()) ? 4 : 3;
                    InputFilter[] cvvFilter = new InputFilter[] {
                            new InputFilter.LengthFilter(cvvLength)
                    };
                    binding.thirdInput.setFilters(cvvFilter);
                    binding.thirdInput.removeVerifier(cvvLengthValidator);
                    cvvLengthValidator = new DigitsValidator(cvvLength, cvvLength);
                    binding.thirdInput.addVerifier(cvvLengthValidator);
                }
            }
        });

        applyCardValidators();
    }

    private void onHelpIconClicked(View v) {
        showCardHelpDialog();
    }

    /**
     * Requires setScanCardToolTipClickListener to have been called first; the listener receives
     * firstIcon as the clicked view.
     */
    private void invokeScanTooltipListener() {
        scanTooltipClickListener.onClick(binding.firstIcon);
    }

    private void showCardHelpDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), StyleIds.cardHelpDialog).create();
        LayoutInflater inflater = dialog.getLayoutInflater();
        View cardHelpView = inflater.inflate(LayoutIds.cardHelp, null);
        // The click handler given to the overlay wrapper cancels the dialog.
        dialog.setView(DialogUtils.wrapInCenteredOverlay(view -> dialog.cancel(), cardHelpView));

        // The AMEX title, logo and description are set visible only when AMEX is among the stored
        // networks.
        if (hasAmexNetwork()) {
            cardHelpView.findViewById(ViewIds.amexTitle)
                    .setVisibility(VISIBLE);
            cardHelpView.findViewById(ViewIds.amexLogo)
                    .setVisibility(VISIBLE);
            cardHelpView.findViewById(ViewIds.amexDescription)
                    .setVisibility(VISIBLE);
        }

        dialog.show();
    }

    private boolean hasAmexNetwork() {
        for (Object o : networks) {
            CreditCardNetwork network = (CreditCardNetwork) o;
            if (network == CreditCardNetwork.AMEX) {
                return true;
            }
        }
        return false;
    }

    private void onScanIconClicked(View v) {
        invokeScanTooltipListener();
    }

    private void focusAndShowKeyboard(final View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void applyCardValidators() {
        binding.firstInput.addVerifier(cardNumberLengthValidator);
        binding.thirdInput.addVerifier(cvvLengthValidator);
    }

    private void showMonthYearPicker(Calendar calendar) {
        DatePickerDialogFragment dppf = DatePickerDialogFragment.newInstance(calendar);
        dppf.setOnDateSetListener(this);
        // Casts the context to AddCreditCardActivity to reach its fragment manager, so the view
        // must be hosted by that activity.
        dppf.show(((AddCreditCardActivity) getContext()).getSupportFragmentManager(),
                "MonthYearDatePickerDialog");
    }

    public boolean getChkSaveCreditCardChecked() {
        return binding.checkBox.isChecked();
    }

    /**
     * Expiry text with exactly one slash splits into month and year, so "03" parses to month 3.
     * Any other shape leaves the expiration null, and a non-numeric part makes parseInt throw
     * NumberFormatException.
     */
    public NewCreditCard createNewCreditCard(Address address) {
        String expirationStr = binding.secondInput.getText().toString();
        String[] expirationArr = expirationStr.split("/");
        Expiration expiration = null;
        if (expirationArr.length == 2) {
            expiration = new Expiration(Integer.parseInt(expirationArr[0]), Integer.parseInt(expirationArr[1]));
        }
        return new NewCreditCard(
                CardNetworkUtils.detectCardNetwork(binding.firstInput.getTextTrim()),
                binding.firstInput.getTextTrim(),
                binding.thirdInput.getTextTrim(),
                expiration,
                address,
                getChkSaveCreditCardChecked()
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOrientation(VERTICAL);
    }

    @Override
    public void onClick(View v) {
        openExpirationPicker();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, so index 0 is written as "01"; the year is written in
        // full.
        binding.secondInput.setText(String.format(Locale.getDefault(), "%02d/%d", month + 1, year));

        // Moves focus to the next view to the right and forces the keyboard open for it.
        View next = binding.secondInput.focusSearch(FOCUS_RIGHT);
        next.requestFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes on the number and CVV fields arrive here too, but only gaining focus on
        // the expiry field opens the picker.
        if (v == binding.secondInput && hasFocus) {
            openExpirationPicker();
        }
    }

    /**
     * Empty or unparseable text leaves the Calendar null, so the starting date is left to
     * DatePickerDialogFragment.newInstance.
     */
    public void openExpirationPicker() {
        Date startDate;
        String currentExpiration = binding.secondInput.getTextTrim();
        Calendar initialDate = null;
        if (!currentExpiration.isEmpty()) {
            try {
                startDate = ExpiryDateParser.parseExpiryDate(currentExpiration);

                initialDate = Calendar.getInstance();
                initialDate.setTime(startDate);
            } catch (ParseException ignore) {
            }
        }
        showMonthYearPicker(initialDate);
    }

    /**
     * Picks the focus target: the expiry after a scanned number, the CVV when both number and
     * expiry were scanned, and the number field in every other case. Focus and keyboard are posted
     * to the view's queue so they run on a later main-thread pass.
     */
    public void setCardScanResult(PaymentCardRecognitionResult result) {
        View viewToFocus = null;

        if (!StringUtils.isNullOrEmpty(result.getPan())) {
            binding.firstInput.setText(result.getPan());
            viewToFocus = binding.secondInput;
        }
        CreditCardExpirationDate expirationDate = result.getCreditCardExpirationDate();
        if (expirationDate != null) {
            binding.secondInput.setText(String.format(Locale.getDefault(),
                    "%02d/%d", expirationDate.getMonth(), expirationDate.getYear()));
            if (viewToFocus == binding.secondInput) {
                viewToFocus = binding.thirdInput;
            }
        }
        if (viewToFocus == null) {
            viewToFocus = binding.firstInput;
        }

        if (viewToFocus != null) {
            View finalViewToFocus = viewToFocus;
            viewToFocus.post(() -> focusAndShowKeyboard(finalViewToFocus));
        }
    }

    /**
     * An empty list leaves the title text as it was; a non-empty one shows the accepted-networks
     * message.
     */
    public void setCreditCardNetworks(List<CreditCardNetwork> networks) {
        this.networks = networks;
        if (!networks.isEmpty()) {
            binding.title.setText(CardNetworkUtils.getAcceptedNetworksMessage(networks));
        }
    }

    public void setScanCardToolTipClickListener(View.OnClickListener listener) {
        this.scanTooltipClickListener = listener;
    }

    /**
     * All three card fields are made visible whatever the flag; it only decides the save checkbox.
     * Focus then moves to the number field.
     */
    public void setCardFieldsVisible(boolean visible) {
        binding.firstInput.setVisibility(VISIBLE);
        binding.secondInput.setVisibility(VISIBLE);
        binding.thirdInput.setVisibility(VISIBLE);
        binding.checkBox.setVisibility(visible
                ? VISIBLE : GONE);

        binding.firstInput.requestFocus();
    }

    /**
     * Non-short-circuit & makes validate run on every visible field even after one fails; a GONE
     * field counts as valid.
     */
    public boolean areCardFieldsValid() {
        return (binding.firstInput.getVisibility() == GONE || binding.firstInput.validate()) &
                (binding.thirdInput.getVisibility() == GONE || binding.thirdInput.validate()) &
                (binding.secondInput.getVisibility() == GONE || binding.secondInput.validate());
    }
}
