/*
 * Binds nine views of a PaymentTipView: the payment type image and label, gift card balance,
 * payment container, tips holder, custom tip layout, edit label, custom tip entry and tip view. It
 * also forwards clicks on the clickable area to the view's clickableArea method. unbind clears all
 * nine fields, removes that listener and drops the target, and it may run only once.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class PaymentTipView_ViewBinding implements Unbinder {
  private PaymentTipView target;

  private View clickableAreaView;

  @UiThread
  public PaymentTipView_ViewBinding(final PaymentTipView target, View source) {
    this.target = target;

    View view;
    target.paymentTypeImage = Utils.findRequiredViewAsType(source, R.id.paymentTypeImage, "field 'paymentTypeImage'", ImageView.class);
    target.paymentTypeTextView = Utils.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentTypeTextView'", TextView.class);
    target.giftCardBalance = Utils.findRequiredViewAsType(source, R.id.giftCardBalance, "field 'giftCardBalance'", TextView.class);
    // paymentContainer is fetched as a plain View, so unlike its neighbours it gets no type check.
    target.paymentContainer = Utils.findRequiredView(source, R.id.paymentSelectionContainer, "field 'paymentContainer'");
    target.tipsHolder = Utils.findRequiredViewAsType(source, R.id.tipsHolder, "field 'tipsHolder'", LinearLayout.class);
    target.customTip = Utils.findRequiredViewAsType(source, R.id.customTip, "field 'customTip'", RelativeLayout.class);
    target.editTipLabel = Utils.findRequiredViewAsType(source, R.id.editTipLabel, "field 'editTipLabel'", TextView.class);
    target.customTipEntry = Utils.findRequiredViewAsType(source, R.id.customTipEntry, "field 'customTipEntry'", VerifiedEditText.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", RelativeLayout.class);
    // The description names the handler method, so the exception for a missing id points at the
    // click binding rather than a field.
    view = Utils.findRequiredView(source, R.id.clickableArea, "method 'clickableArea'");
    clickableAreaView = view;
    // Debounced so that quick repeated taps call clickableArea once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickableArea();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentTypeImage = null;
    target.paymentTypeTextView = null;
    target.giftCardBalance = null;
    target.paymentContainer = null;
    target.tipsHolder = null;
    target.customTip = null;
    target.editTipLabel = null;
    target.customTipEntry = null;
    target.tipView = null;

    // Detaching the listener keeps a click after unbind from calling into the released view.
    clickableAreaView.setOnClickListener(null);
    clickableAreaView = null;
  }
}
