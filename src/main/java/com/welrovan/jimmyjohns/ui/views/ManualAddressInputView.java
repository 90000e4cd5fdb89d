/*
 * Address view variant whose form is valid when the first address line validates; that line is
 * read from, and written to, the address1 input.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.input.AddressFieldListener;

public final class ManualAddressInputView extends AddressView {
	
	public ManualAddressInputView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Only address1Input is checked here.
	 */
	@Override protected boolean isFormValid() {
		return binding.address1Input.validate();
	}
	
	/**
	 * Swaps the search field for manual entry. Each call adds one more AddressFieldListener
	 * input filter.
	 */
	@Override protected void showFieldErrors() {
		binding.addressSearch.setVisibility(GONE);
		binding.address1Input.setVisibility(VISIBLE);
		binding.address1Input.addInputFilter(new AddressFieldListener());
	}
	
	@Override protected String getAddress1() {
		return binding.address1Input.getTextTrim();
	}
	
	@Override protected void setAddress1(@NonNull String address1) {
		binding.address1Input.setText(address1);
	}
}
