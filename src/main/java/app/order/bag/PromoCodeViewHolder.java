/*
 * Binds the bag list's promo code row, showing either the applied promo's title or the add-promo
 * row, and sends taps on each to the presenter.
 */
package app.order.bag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.order.AppliedPromoCodeInfo;
import com.welrovan.jimmyjohns.api.internal.order.Order;

import app.binding.CartItemBinding;

class PromoCodeViewHolder extends RecyclerView.ViewHolder {
    private final BagPresenter presenter;
    private final CartItemBinding binding;

    PromoCodeViewHolder(CartItemBinding binding, BagPresenter presenter) {
        super(binding.getRoot());
        this.binding = binding;
        this.presenter = presenter;

        // Both rows keep their listeners; bind only toggles which row is visible and whether both
        // are enabled.
        binding.order6item.setOnClickListener(v -> presenter.reloadOrderState());
        binding.cartItemPlusLayout.setOnClickListener(v -> presenter.refreshRewardsState());
    }

    void bind(Order order, boolean enabled) {
        binding.order6item.setEnabled(enabled);
        binding.cartItemPlusLayout.setEnabled(enabled);

        AppliedPromoCodeInfo info = order.getAppliedPromoCodeInfo();

        if (info != null) {
            binding.cartItemPlusLayout.setVisibility(View.GONE);
            binding.cartItemLayout.setVisibility(View.VISIBLE);

            // The promo description is preferred; the raw promo code is shown when the description
            // is null.
            String title = info.getDescription() != null
                    ? info.getDescription()
                    : info.getPromoCode();
            binding.cartItemLayoutName.setText(title);
        } else {
            binding.cartItemLayout.setVisibility(View.GONE);
            binding.cartItemPlusLayout.setVisibility(View.VISIBLE);
        }
    }
}
