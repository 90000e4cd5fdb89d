/*
 * Shows or hides a promotional banner row inside a RecyclerView based on remote-config banner
 * data. When there is no data, or the data says not to show it, the banner is hidden and given
 * zero-size layout params so the row takes up no space. When shown, it spans the full width and
 * wraps its height.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.remoteconfig.models.PromoBannerData;
import com.welrovan.jimmyjohns.ui.views.PromoBannerView;

public class PromoBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.promoBannerViewHolder)
    protected PromoBannerView promoBannerView;

    public PromoBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(PromoBannerData promoBannerData) {
        // Null data counts the same as a banner that should not be shown.
        if (promoBannerData != null && promoBannerData.shouldShowPromoBanner()) {
            promoBannerView.setPromoText(promoBannerData.getPromoText());
            promoBannerView.setVisibility(View.VISIBLE);
            promoBannerView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        } else {
            promoBannerView.setVisibility(View.GONE);
            // A zero width and height are set along with GONE, so the row also takes no space in
            // the list's layout.
            promoBannerView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }
}
