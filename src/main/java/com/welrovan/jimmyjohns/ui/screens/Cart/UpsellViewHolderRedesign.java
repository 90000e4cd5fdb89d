/*
 * Redesigned upsell row that shows the upsell title, lowercased, inside a subtitle format string,
 * with an image from the redesign image set. A tap anywhere on the container is reported to
 * CartActions. Unlike the older row, bind takes no enabled flag.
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

class UpsellViewHolderRedesign extends RecyclerView.ViewHolder {

    @BindView(R.id.upsellImage)
    ImageView upsellImageView;
    @BindView(R.id.upsellSubtitle)
    TextView upsellSubtitleText;

    @NonNull
    private CartActions actions;

    UpsellViewHolderRedesign(@NonNull View itemView, @NonNull CartActions actions) {
        super(itemView);

        this.actions = actions;

        ButterKnife.bind(this, itemView);
    }

    void bind(@NonNull Upsell upsell) {

        // toLowerCase() with no locale argument uses the device's default locale.
        upsellSubtitleText.setText(ResourceHelper.getString(R.string.upsell_title_format_redesign, upsell.getTitle().toLowerCase()));

        Drawable upsellImage = UpsellImageLoader.getRedesignImage(itemView.getContext(), upsell.getImageType());
        // A missing image hides the view. A found image also makes the view visible again, in case
        // the holder was last bound with none.
        if (upsellImage == null) {
            upsellImageView.setVisibility(View.GONE);
        } else {
            upsellImageView.setVisibility(View.VISIBLE);
            upsellImageView.setImageDrawable(upsellImage);
        }
    }

    @OnClick(R.id.upsellContainer)
    void onUpsellSelectionClicked() {
        actions.onUpsellSelected();
    }
}
