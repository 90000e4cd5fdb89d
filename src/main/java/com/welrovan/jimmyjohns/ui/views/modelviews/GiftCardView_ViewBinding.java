/*
 * Assigns the gift card number, PIN and save checkbox found in source to the gift card view's
 * fields and nulls them again on unbind. No listeners are attached, so only the target reference
 * is kept.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class GiftCardView_ViewBinding implements Unbinder {
  private GiftCardView target;

  @UiThread
  public GiftCardView_ViewBinding(GiftCardView target, View source) {
    this.target = target;

    target.giftCardNumber = Utils.findRequiredViewAsType(source, R.id.giftCardNumber, "field 'giftCardNumber'", VerifiedEditText.class);
    target.giftCardPin = Utils.findRequiredViewAsType(source, R.id.giftCardPin, "field 'giftCardPin'", VerifiedEditText.class);
    // The field is named saveGiftCard but is looked up under the chkSaveGiftCard id, and it must
    // be an AppCompatCheckBox.
    target.saveGiftCard = Utils.findRequiredViewAsType(source, R.id.chkSaveGiftCard, "field 'saveGiftCard'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardView target = this.target;
    // unbind() may succeed only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftCardNumber = null;
    target.giftCardPin = null;
    target.saveGiftCard = null;
  }
}
