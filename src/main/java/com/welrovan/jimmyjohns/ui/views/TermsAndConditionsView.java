/*
 * Shows the terms and conditions in one label whose spannable text DeliveryAddressHelper builds
 * from the terms string. The text is inflated and set once, in the constructor.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.TextRowBinding;
import app.resources.StringIds;

import com.welrovan.jimmyjohns.utils.DeliveryAddressHelper;

public class TermsAndConditionsView extends RelativeLayout {

    // Set only by TermsAndConditionsView_ViewBinding; this class sets its text through TextRowBinding.
    TextView termsAndConditionsText;

    public TermsAndConditionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TextRowBinding binding = TextRowBinding.inflate(inflater, this, true);

        SpannableString text = DeliveryAddressHelper.buildTermsSpannable(context, StringIds.termsAndConditionsText);
        binding.label.setText(text);
        // Without LinkMovementMethod, link spans in a TextView are drawn but do not respond to
        // taps.
        binding.label.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
