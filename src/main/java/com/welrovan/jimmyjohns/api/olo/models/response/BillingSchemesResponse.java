/*
 * Turns the billing schemes offered for a store into a SupportedPaymentsHolder that describes
 * which payment methods can be used. toSupportedPaymentsHolder walks the schemes once and sorts
 * them by type into saved credit cards, saved gift cards, a cash option and a Google Pay option.
 * It reads named settings through getValueFromName. Scheme types it does not recognise are
 * skipped. The result is assembled with SupportedPaymentsHolder.Builder, and any option not found
 * stays null or an empty list.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;

import app.session.ApiConfig;

import com.welrovan.jimmyjohns.api.internal.SupportedPaymentsHolder;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.payment.FiservGooglePay;
import com.welrovan.jimmyjohns.api.internal.payment.GooglePay;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.VantivGooglePay;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.api.olo.models.OloBillingAccount;
import com.welrovan.jimmyjohns.api.olo.models.OloBillingScheme;
import com.welrovan.jimmyjohns.api.olo.models.OloBillingSetting;

import java.util.ArrayList;
import java.util.List;

public class BillingSchemesResponse {
    /**
     * Setting names looked up in an external scheme's billing settings, and the service value that
     * marks Google Pay.
     */
    public static String MERCHANT_ID_NAME = "merchantId";
    public static String MERCHANT_PAY_PAGE_ID_NAME = "merchantpaypageId";
    public static String MERCHANT_REPORT_GROUP_NAME = "merchantReportGroup";
    public static String SERVICE_NAME = "service";
    public static String SERVICE_VALUE_GOOGLE_PAY = "GooglePay";

    private static final String SCHEME_TYPE_CREDIT_CARD = "creditcard";
    private static final String SCHEME_TYPE_EXTERNAL = "external";
    private static final String SCHEME_TYPE_GIFT_CARD = "giftcard";
    private static final String SCHEME_TYPE_IN_STORE = "payinstore";

    private List<OloBillingScheme> billingschemes;

    @NonNull
    private static String getValueFromName(@NonNull String name, @NonNull List<OloBillingSetting> settings) {
        for (OloBillingSetting setting : settings) {
            if (setting.getName().equals(name)) {
                return setting.getValue();
            }
        }
        return "";
    }

    @NonNull
    public List<OloBillingScheme> getBillingschemes() {
        // Stored on first access, so later calls return the same list.
        if (billingschemes == null) {
            billingschemes = new ArrayList<>();
        }
        return billingschemes;
    }

    public SupportedPaymentsHolder toSupportedPaymentsHolder(@NonNull Store store) {
        SupportedPaymentsHolder holder;
        // An external Google Pay scheme whose id equals this integer from
        // ApiConfig.getInstance().getTimeout() becomes a FiservGooglePay, and any other Google Pay
        // scheme becomes a VantivGooglePay.
        int fiservMerchantId = ApiConfig.getInstance().getTimeout();

        List<SavedGiftCard> savedGiftCards = new ArrayList<>();
        List<SavedCreditCard> savedCreditCards = new ArrayList<>();
        Cash savedCash = null;
        GooglePay savedGooglePay = null;
        String newGiftCardSchemeId = null;

        for (OloBillingScheme billingScheme : getBillingschemes()) {
            String type = billingScheme.getType();
            switch (type) {
                case SCHEME_TYPE_CREDIT_CARD:
                    // Accounts from every credit-card scheme are gathered into one list.
                    for (OloBillingAccount billingAccount : billingScheme.getAccounts()) {
                        savedCreditCards.add(billingAccount.toSavedCreditCard());
                    }
                    break;
                case SCHEME_TYPE_GIFT_CARD:
                    // Only the first gift-card scheme's id is kept as the scheme for adding new
                    // gift cards, but accounts from all gift-card schemes are still collected.
                    if (newGiftCardSchemeId == null) {
                        Long id = billingScheme.getId();
                        newGiftCardSchemeId = String.valueOf(id);
                    }
                    for (OloBillingAccount billingAccount : billingScheme.getAccounts()) {
                        savedGiftCards.add(billingAccount.toSavedGiftCard());
                    }
                    break;
                case SCHEME_TYPE_IN_STORE:
                    // Any pay-in-store scheme enables cash; a second one only replaces the Cash
                    // object.
                    savedCash = new Cash();
                    break;
                case SCHEME_TYPE_EXTERNAL:
                    List<OloBillingSetting> billingSettings = billingScheme.getBillingsettings();
                    // A missing service setting yields an empty string, so hasGooglePay is false
                    // and savedGooglePay is left as it was.
                    String service = getValueFromName(SERVICE_NAME, billingSettings);
                    boolean hasGooglePay = service.equals(SERVICE_VALUE_GOOGLE_PAY);
                    Long id = billingScheme.getId();
                    // When several external schemes offer Google Pay, the last one read wins
                    // because each match overwrites savedGooglePay. The Fiserv variant needs only
                    // the scheme id and the store id.
                    if(hasGooglePay && id == fiservMerchantId) {
                        savedGooglePay = new FiservGooglePay(String.valueOf(id), store.getId());
                    } else if (hasGooglePay) {
                        // Missing merchant settings are passed on as empty strings.
                        String merchantId = getValueFromName(MERCHANT_ID_NAME, billingSettings);
                        String payPageId = getValueFromName(MERCHANT_PAY_PAGE_ID_NAME, billingSettings);
                        String reportGroup = getValueFromName(MERCHANT_REPORT_GROUP_NAME, billingSettings);
                        savedGooglePay = new VantivGooglePay(String.valueOf(id), merchantId, payPageId, reportGroup);
                    }
                    break;
            }
        }

        SupportedPaymentsHolder.Builder builder = new SupportedPaymentsHolder.Builder();
        holder = builder.supportedSavedGiftCards(savedGiftCards)
                .supportedSavedCreditCards(savedCreditCards)
                .supportedCashPayment(savedCash)
                .supportedGooglePayPayment(savedGooglePay)
                .newGiftCardSchemeId(newGiftCardSchemeId)
                .build();
        return holder;
    }
}
