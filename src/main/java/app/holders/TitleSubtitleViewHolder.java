package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PromoItemBinding;

public class TitleSubtitleViewHolder extends RecyclerView.ViewHolder {
    private final PromoItemBinding binding;

    public TitleSubtitleViewHolder(PromoItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(String title, String subtitle, boolean enabled, View.OnClickListener listener) {
        // enabled drives the selected state, not setEnabled, so clicks still reach the listener.
        itemView.setSelected(enabled);
        itemView.setOnClickListener(listener);
        // The title goes into promoSubtitle, and the subtitle into promoTitle.
        binding.promoSubtitle.setText(title);

        // When ng.k_2.g(subtitle) holds, the second text is cleared and hidden.
        if (ng.k_2.g(subtitle)) {
            binding.promoTitle.setText("");
            binding.promoTitle.setVisibility(View.GONE);
        } else {
            binding.promoTitle.setText(subtitle);
            binding.promoTitle.setVisibility(View.VISIBLE);
        }
    }
}
