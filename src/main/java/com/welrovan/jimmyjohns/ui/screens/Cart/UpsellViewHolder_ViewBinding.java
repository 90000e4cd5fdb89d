/*
 * Binds the older upsell row: the image and title text views are found by id. The spinner view
 * both fills the holder's field and gets a debouncing listener that calls
 * onUpsellSelectionClicked. The spinner is also kept in a second field so unbind can detach the
 * listener after clearing the holder's three fields.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class UpsellViewHolder_ViewBinding implements Unbinder {
  private UpsellViewHolder target;

  private View fauxUpsellSpinnerView;

  @UiThread
  public UpsellViewHolder_ViewBinding(final UpsellViewHolder target, View source) {
    this.target = target;

    View view;
    target.upsellImageView = Utils.findRequiredViewAsType(source, R.id.upsellImage, "field 'upsellImageView'", ImageView.class);
    // One lookup serves both the field and the click handler, so if the id is missing the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.fauxUpsellSpinner, "field 'fauxUpsellSpinner' and method 'onUpsellSelectionClicked'");
    target.fauxUpsellSpinner = view;
    fauxUpsellSpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpsellSelectionClicked();
      }
    });
    target.fauxUpsellSpinnerText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'fauxUpsellSpinnerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpsellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upsellImageView = null;
    target.fauxUpsellSpinner = null;
    target.fauxUpsellSpinnerText = null;

    // Removing the listener drops its reference to the holder, which has already been detached
    // from this binding above.
    fauxUpsellSpinnerView.setOnClickListener(null);
    fauxUpsellSpinnerView = null;
  }
}
