/*
 * Binds the credit card form's number, security code, expiry and save-card views to the card view
 * and wires two icon clicks to its handlers. The card number toggle icon is bound to a field and
 * gets a listener. The security code help icon gets only a listener, so the target has no field
 * for it. unbind() nulls the target's fields and then clears both listeners through the views kept
 * here.
 */
package com.welrovan.jimmyjohns.ui.views.modelviews;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class CreditCardView_ViewBinding implements Unbinder {
  private CreditCardView target;

  /**
   * Kept so unbind() can remove the listener after target.cardNumberToggleIcon has been nulled.
   */
  private View cardNumberToggleIconView;

  /**
   * The only reference to the help icon, because it is bound for its click alone.
   */
  private View securityCodeHelpIconView;

  @UiThread
  public CreditCardView_ViewBinding(final CreditCardView target, View source) {
    this.target = target;

    View view;
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", VerifiedEditText.class);
    target.securityCode = Utils.findRequiredViewAsType(source, R.id.securityCode, "field 'securityCode'", VerifiedEditText.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.expirationDate, "field 'expirationDate'", VerifiedEditText.class);
    target.chkSaveCreditCard = Utils.findRequiredViewAsType(source, R.id.chkSaveCreditCard, "field 'chkSaveCreditCard'", CheckBox.class);
    target.acceptedCards = Utils.findRequiredViewAsType(source, R.id.acceptedCards, "field 'acceptedCards'", TextView.class);
    // Bound as plain Views, so no cast is made for the containers.
    target.securityCodeContainer = Utils.findRequiredView(source, R.id.securityCodeContainer, "field 'securityCodeContainer'");
    view = Utils.findRequiredView(source, R.id.cardNumberToggleIcon, "field 'cardNumberToggleIcon' and method 'clickedCardNumberToggleIcon'");
    target.cardNumberToggleIcon = Utils.castView(view, R.id.cardNumberToggleIcon, "field 'cardNumberToggleIcon'", ImageView.class);
    cardNumberToggleIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedCardNumberToggleIcon();
      }
    });
    target.cardNumberContainer = Utils.findRequiredView(source, R.id.cardNumberContainer, "field 'cardNumberContainer'");
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.securityCodeHelpSelectorIcon, "method 'clickedSecurityCodeIcon'");
    securityCodeHelpIconView = view;
    // Clicks on the help icon call clickedSecurityCodeIcon(), debounced against rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSecurityCodeIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardView target = this.target;
    // A repeated unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumber = null;
    target.securityCode = null;
    target.expirationDate = null;
    target.chkSaveCreditCard = null;
    target.acceptedCards = null;
    target.securityCodeContainer = null;
    target.cardNumberToggleIcon = null;
    // No target field exists for the help icon, so only its listener is cleared below.
    target.cardNumberContainer = null;

    cardNumberToggleIconView.setOnClickListener(null);
    cardNumberToggleIconView = null;
    securityCodeHelpIconView.setOnClickListener(null);
    securityCodeHelpIconView = null;
  }
}
