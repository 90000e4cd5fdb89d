/*
 * Gift-card entry with a number field, a digits-only PIN field and a save checkbox. Filters, input
 * types and verifiers are attached once at construction. isInputValid treats a hidden view as
 * valid and otherwise runs both fields' verifiers.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.binding.CheckboxFormBinding;
import app.input.DigitsOnlyFilter;
import app.validation.DigitsValidator;

public class GiftCardView extends LinearLayout {

    private CheckboxFormBinding binding;

    public GiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = CheckboxFormBinding.inflate(inflater, this);
        setupFilters();
    }

    private void setupFilters() {
        // The number takes digits only, capped at 19 by the filter and required to be exactly 19
        // by the validator.
        binding.firstInput.addInputFilter(new DigitsOnlyFilter(19));
        binding.firstInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.firstInput.addVerifier(new DigitsValidator(19, 19));
        binding.secondInput.addInputFilter(new DigitsOnlyFilter());
        binding.secondInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.secondInput.addVerifier(new DigitsValidator(1));
    }

    public boolean isSaveCardChecked() {
        return binding.checkBox.isChecked();
    }

    public void showSaveCardCheckbox() {
        binding.checkBox.setVisibility(VISIBLE);
    }

    public boolean isInputValid() {
        // & rather than && so both fields are validated even when the number fails.
        return (getVisibility() == GONE) || (binding.firstInput.validate() & binding.secondInput.validate());
    }

    public String getCardNumber() {
        return binding.firstInput.getTextTrim();
    }

    public String getCardPin() {
        return binding.secondInput.getTextTrim();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOrientation(VERTICAL);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.firstInput.setEnabled(enabled);
        binding.secondInput.setEnabled(enabled);
        binding.checkBox.setEnabled(enabled);
    }
}
