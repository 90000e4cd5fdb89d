/*
 * Renders content feature blocks as cards, each with an optional image, heading, description and
 * call-to-action button. Each bind passes one block, plus the shared listener, tracker and enabled
 * flag, to the holder. setEnabled changes the enabled state of every card by rebinding. A button
 * tap first records an analytics event through the CartPresenter and then hands the button's deep
 * link to the DeepLinkListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardRowBinding;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.cms.CTA;
import com.welrovan.jimmyjohns.api.cms.FeatureBlock;
import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.DeepLink;

import java.util.List;

import text.StringUtils;

public class FeatureBlockAdapter extends RecyclerView.Adapter {

    /**
     * This is the list given at construction, kept as the same object, and getBlocks returns it.
     */
    private List blocks;
    private final DeepLinkListener listener;
    private final CartPresenter tracker;
    /**
     * Starts true and is applied to every card's row and button when it is bound.
     */
    private boolean enabled = true;

    public FeatureBlockAdapter(final List blocks, final DeepLinkListener listener, final CartPresenter tracker) {
        this.blocks = blocks;
        this.listener = listener;
        this.tracker = tracker;
    }

    public List getBlocks() {
        return blocks;
    }

    public void bindBlock(FeatureBlockViewHolder holder, int position) {
        FeatureBlock block = (FeatureBlock) blocks.get(position);
        holder.bind(block, listener, tracker, enabled);
    }

    @Override
    public FeatureBlockAdapter.FeatureBlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardRowBinding binding = CardRowBinding.inflate(inflater, parent, false);
        return new FeatureBlockAdapter.FeatureBlockViewHolder(binding);
    }

    /**
     * The flag is read only during bind, so every row must be rebound for a change to show.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.blocks.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindBlock((FeatureBlockAdapter.FeatureBlockViewHolder) holder, position);
    }

    public interface DeepLinkListener {
        void onDeepLink(DeepLink deepLink);
    }

    static class FeatureBlockViewHolder extends RecyclerView.ViewHolder {
        private final CardRowBinding binding;

        FeatureBlockViewHolder(CardRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(FeatureBlock block, FeatureBlockAdapter.DeepLinkListener listener, CartPresenter tracker, boolean enabled) {
            this.itemView.setEnabled(enabled);

            String imageUrl = block.getImageUrl();
            // No image load starts when the URL has no text.
            if (StringUtils.hasText(imageUrl)) {
                ImageLoader2.loadFeatureTileImage(this.binding.icon, imageUrl);
            }

            String heading = block.getHeading();
            // The heading goes into the subtitle view and the description into the title view.
            // Each view is hidden when its text is missing, so it leaves no empty gap.
            if (StringUtils.hasText(heading)) {
                this.binding.subtitle.setText(heading);
                this.binding.subtitle.setVisibility(View.VISIBLE);
            } else {
                this.binding.subtitle.setVisibility(View.GONE);
            }

            String description = block.getDescription();
            if (StringUtils.hasText(description)) {
                this.binding.title.setText(description);
                this.binding.title.setVisibility(View.VISIBLE);
            } else {
                this.binding.title.setVisibility(View.GONE);
            }

            CTA button = block.getButton();
            if (button != null) {
                this.binding.starButton.setText(button.getLabelText());
                this.binding.starButton.setContentDescription(button.getLabelText());
                this.binding.starButton.setOnClickListener((view) -> {
                    // The tap is reported before the deep link is dispatched, using the heading
                    // and label read at click time.
                    tracker.trackSecondaryBannerCtaClick(block.getHeading(), button.getLabelText());
                    listener.onDeepLink(button.getDeepLink());
                });
                // The button follows the enabled flag as well as the row, so taps on a disabled
                // card's button are blocked too.
                this.binding.starButton.setEnabled(enabled);
                this.binding.starButton.setVisibility(View.VISIBLE);
            } else {
                this.binding.starButton.setVisibility(View.GONE);
            }

            // These two buttons of the card layout are hidden on every feature block.
            this.binding.favoriteButton.setVisibility(View.GONE);
            this.binding.actionButton.setVisibility(View.GONE);
        }
    }
}
