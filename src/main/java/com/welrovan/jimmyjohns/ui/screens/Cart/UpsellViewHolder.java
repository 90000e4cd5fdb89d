/*
 * Renders one upsell row in the cart: a spinner-like view showing the upsell title through a
 * format string, plus an image chosen by the upsell's image type. The spinner's enabled state
 * follows the flag passed to bind. A click on it calls CartActions.onUpsellSelected without
 * passing the upsell.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.upselling.Upsell;

import util.UpsellImageLoader;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

class UpsellViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.upsellImage)
    ImageView upsellImageView;
    @BindView(R.id.fauxUpsellSpinner)
    View fauxUpsellSpinner;
    @BindView(R.id.item_text)
    TextView fauxUpsellSpinnerText;

    @NonNull
    private CartActions actions;

    UpsellViewHolder(@NonNull View itemView, @NonNull CartActions actions) {
        super(itemView);

        this.actions = actions;

        ButterKnife.bind(this, itemView);
    }

    /**
     * Call this on every bind, because a recycled holder otherwise keeps its last enabled state,
     * text and image visibility.
     */
    void bind(@NonNull Upsell upsell, boolean isEnabled) {
        fauxUpsellSpinner.setEnabled(isEnabled);

        fauxUpsellSpinnerText.setText(ResourceHelper.getString(R.string.upsell_title_format, upsell.getTitle()));

        Drawable upsellImage = UpsellImageLoader.getImage(itemView.getContext(), upsell.getImageType());
        // When there is no image for this type, the view is hidden so the row does not keep a
        // stale picture.
        if (upsellImage == null) {
            upsellImageView.setVisibility(View.GONE);
        } else {
            upsellImageView.setVisibility(View.VISIBLE);
            upsellImageView.setImageDrawable(upsellImage);
        }
    }

    @OnClick(R.id.fauxUpsellSpinner)
    void onUpsellSelectionClicked() {
        actions.onUpsellSelected();
    }
}
