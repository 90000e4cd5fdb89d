/*
 * Shows a promo banner row or collapses it, depending on the given data.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.remoteconfig.models.PromoBannerData;

import app.binding.PromoBannerBinding;

public class PromoBannerViewHolder extends RecyclerView.ViewHolder {

    private final PromoBannerBinding binding;

    public PromoBannerViewHolder(PromoBannerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(PromoBannerData promoBannerData) {
        // The banner is shown only for non-null data that asks for it.
        if (promoBannerData != null && promoBannerData.shouldShowPromoBanner()) {
            binding.bannerView.setPromoText(promoBannerData.getPromoText());
            binding.bannerView.setVisibility(View.VISIBLE);
            binding.bannerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        } else {
            binding.bannerView.setVisibility(View.GONE);
            // Besides GONE, the zero-size layout params keep the row from taking space in the
            // list; the other branch restores full width and wrapped height.
            binding.bannerView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }
}
