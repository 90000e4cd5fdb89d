/*
 * Shows a full-screen legal notice built from a LegalData extra and reports back once the user
 * continues. createLegalIntent packs the legal, promo and app-update parcelables into the Intent.
 * onCreate wires the continue button and calls the delegate's start, which fills the labels and
 * button through the LegalView callbacks. Continuing copies the promo and update extras unchanged
 * into a RESULT_OK result. The delegate then marks the notice viewed and closes the screen, which
 * fades out. Back leaves the whole task instead of returning a result.
 */
package com.welrovan.jimmyjohns.ui.activities.Legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppUpdate;
import com.welrovan.jimmyjohns.api.remoteconfig.models.LegalData;
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity;
import com.welrovan.jimmyjohns.utils.ClickableLinkSpan;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.binding.ButtonRowBinding;
import app.resources.StringIds;
import activities.DarkBaseActivity;
import cart.CartPresenter;

import java.util.Map;

public class LegalActivity extends DarkBaseActivity<ButtonRowBinding, LegalPresenter> implements LegalPresenter.LegalView {

    /**
     * The promo and update keys are also reused as the keys of the result Intent built in
     * returnResult.
     */
    private static final String EXTRA_LEGAL_DATA = "EXTRA_LEGAL_DATA";
    private static final String EXTRA_PROMO_DATA = "EXTRA_PROMO_DATA";
    private static final String EXTRA_APP_UPDATE = "EXTRA_APP_UPDATE";

    private PromoModalData getPromoData() {
        return getIntent().getParcelableExtra(EXTRA_PROMO_DATA);
    }

    private void onContinueClick(View v) {
        returnResult();
    }

    /**
     * setResult runs before onLegalDismissed because that path ends in finish(), and the result
     * has to be set before the activity finishes for the caller to receive it.
     */
    private void returnResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_PROMO_DATA, getPromoData());
        resultIntent.putExtra(EXTRA_APP_UPDATE, getAppUpdate());
        setResult(RESULT_OK, resultIntent);
        getLifecycleDelegate().onLegalDismissed();
    }

    /**
     * CLEAR_TOP drops any activities stacked above an existing instance of this screen in the
     * task.
     */
    public static Intent createLegalIntent(Context context, LegalData legalData, PromoModalData promoData, AppUpdate updateData) {
        Intent intent = new Intent(context, LegalActivity.class);
        intent.putExtra(EXTRA_LEGAL_DATA, legalData);
        intent.putExtra(EXTRA_PROMO_DATA, promoData);
        intent.putExtra(EXTRA_APP_UPDATE, updateData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private LegalData getLegalData() {
        return getIntent().getParcelableExtra(EXTRA_LEGAL_DATA);
    }

    private AppUpdate getAppUpdate() {
        return getIntent().getParcelableExtra(EXTRA_APP_UPDATE);
    }

    @Override
    public void onAction() {
        // Tracks the screen under the legal data's id each time the presenter's onResume forwards
        // here.
        getAnalytics().trackNamedScreen(this, getLegalData().getId());
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);
        WindowInsetsUtils.applyInsetsTopAndBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    @Override
    public void markViewed() {
        // Sets the viewed flag on the same LegalData object read from the launch Intent.
        getLegalData().markAsViewed();
    }

    @Override
    public LegalPresenter createPresenter(Bundle savedInstanceState) {
        // The presenter gets the LegalData from the launch Intent, so every text it shows comes
        // from that extra.
        return new LegalPresenter(this, getLegalData());
    }

    @Override
    public ButtonRowBinding inflateBinding(LayoutInflater layoutInflater) {
        return ButtonRowBinding.inflate(layoutInflater);
    }

    @Override
    public void handleBack() {
        super.handleBack();
        // finishAffinity also closes the activities below this one in the same affinity, so back
        // exits rather than returning to the caller; no RESULT_OK is set on this path.
        finishAffinity();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the closeScreen path, so the screen always fades out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public Toolbar getToolbar() {
        // This screen has no toolbar, so the base class is given null.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is attached before start fills the button text, so the button is usable as
        // soon as content is shown.
        getBinding().starButton.setOnClickListener(this::onContinueClick);

        getLifecycleDelegate().start();
    }

    /**
     * Only the first occurrence of each key is linked. For example, with content "Read Terms here"
     * and key "Terms", indexOf gives 5 and end is 5 + 5 = 10, so characters 5 to 9 become a link.
     * Keys that do not appear in the content are skipped. Tapping a link opens WebViewActivity
     * with the key and its mapped value.
     */
    public SpannableString buildLinkedText(String content, Map<String, String> links) {
        SpannableString spannableString = new SpannableString(content);

        // loop through each link and make it clickable
        for (Map.Entry<String, String> entry : links.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();

            int index = content.indexOf(key);
            if (index < 0) {
                continue;
            }
            int end = index + key.length();

            spannableString.setSpan(new ClickableLinkSpan() {
                @Override
                public void onClick(View widget) {
                    // On tap, open link in web view
                    WebViewActivity.start(LegalActivity.this, key, value, true);
                }
            }, index, end, 0);

            // The color span covers the same range as the click span, so the linked words are
            // tinted.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(StringIds.linkColor)), index, end, 0);
        }

        return spannableString;
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void setTitleText(String text) {
        // The title string is shown in the subtitle label of this layout.
        getBinding().subtitleLabel.setText(text);
    }

    @Override
    public void setDescriptionText(String text, Map<String, String> linksMap) {
        // The description, with its links, goes into the title label. LinkMovementMethod is needed
        // for the clickable spans to receive taps.
        getBinding().titleLabel.setText(buildLinkedText(text, linksMap));
        getBinding().titleLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setButtonText(String text) {
        getBinding().starButton.setText(text);
    }
}
