/*
 * Connects PromoCodeViewHolder to its row view. It binds four fields, and the remove button and
 * entry container also get debounced click listeners that forward to the holder's handlers. Those
 * two views are kept here so unbind can detach their listeners after clearing the holder's fields.
 * The class is not final, and unbind is marked @CallSuper, so a subclass that overrides unbind
 * must still call this version. A second unbind throws.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public class PromoCodeViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null after unbind, which marks the binding as used up.
   */
  private PromoCodeViewHolder target;

  /**
   * Held only so unbind can clear its click listener.
   */
  private View removeButtonView;

  /**
   * Held only so unbind can clear its click listener.
   */
  private View entryContainerView;

  @UiThread
  public PromoCodeViewHolder_ViewBinding(final PromoCodeViewHolder target, View source) {
    this.target = target;

    View view;
    target.appliedPromoCodeDescription = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.appliedPromoCodeDescription, "field 'appliedPromoCodeDescription'", TextView.class);
    // The remove button is both a field and a click target, so it is looked up once and then cast
    // to StarButton.
    view = Utils.findRequiredView(source, com.jimmyjohns.R.id.removeButton, "field 'removeButton' and method 'onRemoveButtonClicked'");
    target.removeButton = Utils.castView(view, com.jimmyjohns.R.id.removeButton, "field 'removeButton'", StarButton.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveButtonClicked();
      }
    });
    target.appliedPromoCodeContainer = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.appliedPromoCodeContainer, "field 'appliedPromoCodeContainer'", ViewGroup.class);
    // The entry container is likewise both a field and a click target; the cast checks that it is
    // a ViewGroup.
    view = Utils.findRequiredView(source, com.jimmyjohns.R.id.promoCodeEntryContainer, "field 'promoCodeEntryContainer' and method 'onPromoCodeEntryContainerClicked'");
    target.promoCodeEntryContainer = Utils.castView(view, com.jimmyjohns.R.id.promoCodeEntryContainer, "field 'promoCodeEntryContainer'", ViewGroup.class);
    entryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPromoCodeEntryContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodeViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail here before it touches any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appliedPromoCodeDescription = null;
    target.removeButton = null;
    target.appliedPromoCodeContainer = null;
    target.promoCodeEntryContainer = null;

    // Listeners are detached through the stored views because the holder's fields were nulled just
    // above.
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    entryContainerView.setOnClickListener(null);
    entryContainerView = null;
  }
}
