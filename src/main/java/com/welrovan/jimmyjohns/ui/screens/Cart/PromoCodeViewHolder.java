/*
 * Shows the promo-code row of the cart list. bindOrder shows one of two containers depending on
 * whether the order has an applied promo code: the applied code's text with a remove button, or an
 * entry row. Taps go to CartActions: remove calls removePromoCode and the entry row calls
 * openPromoCodeEntry. The views are bound in the constructor, so bindOrder can be called on any
 * instance.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.order.AppliedPromoCodeInfo;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.ui.views.StarButton;

class PromoCodeViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.appliedPromoCodeContainer)
  ViewGroup appliedPromoCodeContainer;
  @BindView(R.id.appliedPromoCodeDescription)
  TextView appliedPromoCodeDescription;
  @BindView(R.id.promoCodeEntryContainer)
  ViewGroup promoCodeEntryContainer;
  @BindView(R.id.removeButton)
  StarButton removeButton;

  @NonNull
  private final CartActions callbacks;

  /**
   * The callbacks object is annotated non-null but is not checked here; click handlers call it
   * directly.
   */
  PromoCodeViewHolder(@NonNull View itemView, CartActions callbacks) {
    super(itemView);
    this.callbacks = callbacks;
    // Binding happens after super(itemView), so the view fields and click handlers are ready
    // before the first bindOrder.
    ButterKnife.bind(this, itemView);
  }

  void bindOrder(@NonNull Order order, boolean enabled) {
    // The enabled flag is applied to both controls, whichever of the two is visible.
    removeButton.setEnabled(enabled);
    promoCodeEntryContainer.setEnabled(enabled);

    AppliedPromoCodeInfo promoCode = order.getAppliedPromoCodeInfo();
    if (promoCode != null) {
      promoCodeEntryContainer.setVisibility(View.GONE);
      appliedPromoCodeContainer.setVisibility(View.VISIBLE);

      // The description is shown when present; otherwise the raw promo code is shown.
      String description = promoCode.getDescription() != null ? promoCode.getDescription() : promoCode.getPromoCode();
      appliedPromoCodeDescription.setText(description);
    } else {
      // With no applied code, only the entry row is visible.
      appliedPromoCodeContainer.setVisibility(View.GONE);
      promoCodeEntryContainer.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.removeButton)
  void onRemoveButtonClicked() {
    callbacks.removePromoCode();
  }

  @OnClick(R.id.promoCodeEntryContainer)
  void onPromoCodeEntryContainerClicked() {
    callbacks.openPromoCodeEntry();
  }
}
