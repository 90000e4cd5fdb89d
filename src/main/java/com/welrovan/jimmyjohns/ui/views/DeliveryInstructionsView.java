/*
 * Delivery instructions input that accepts only ASCII text and lets callers set the text, a length
 * cap and text watchers.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.binding.VerifiedFormBinding3;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;


public class DeliveryInstructionsView extends RelativeLayout {

    private VerifiedFormBinding3 binding;
    // Set only by DeliveryInstructionsView_ViewBinding; this class uses binding.
    View deliveryInstructionsView;
    VerifiedEditText editDeliveryInstructions;

    // Accepts only ASCII input
    private final InputFilter instructionsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source, as from a deletion, passes. Otherwise the whole inserted chunk must
            // be ASCII, so a paste holding one non-ASCII character inserts nothing.
            return source.equals("") || source.toString().matches("[\\x00-\\x7F]+") ? source : "";
        }
    };

    public DeliveryInstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = VerifiedFormBinding3.inflate(inflater, this, true);

        // Only the ASCII filter applies until a maximum length is set.
        binding.input.setFilters(new InputFilter[]{ instructionsFilter });
    }

    public void removeTextWatcher(TextWatcher watcher) {
        // Pairs with setDeliveryInstructionsTextWatcher; pass the same instance that was added.
        binding.input.removeTextChangedListener(watcher);
    }

    public void setDeliveryInstructions(String text) {
        binding.input.setText(text);
    }

    public void setDeliveryInstructionsMaxLength(int maxLength) {
        // setFilters replaces the whole array, so the ASCII filter is listed again beside the
        // length cap.
        binding.input.setFilters(new InputFilter[] { instructionsFilter, new InputFilter.LengthFilter(maxLength)});
    }

    public void setDeliveryInstructionsTextWatcher(TextWatcher watcher) {
        binding.input.addTextChangedListener(watcher);
    }
}
