/*
 * Binds a row with two texts, a selected state and a click listener.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PromoItemBinding;

import text.StringUtils;

public class TitleSubtitleViewHolder extends RecyclerView.ViewHolder {
    private final PromoItemBinding binding;

    public TitleSubtitleViewHolder(PromoItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(String title, String subtitle, boolean enabled, View.OnClickListener listener) {
        // The selected state follows enabled, while the click listener is set either way.
        itemView.setSelected(enabled);
        itemView.setOnClickListener(listener);
        // The title parameter goes into the view named promoSubtitle, and the subtitle goes into
        // promoTitle.
        binding.promoSubtitle.setText(title);

        // A blank subtitle clears and hides the second text.
        if (StringUtils.isBlank(subtitle)) {
            binding.promoTitle.setText("");
            binding.promoTitle.setVisibility(View.GONE);
        } else {
            binding.promoTitle.setText(subtitle);
            binding.promoTitle.setVisibility(View.VISIBLE);
        }
    }
}
