/*
 * Shows rewards FAQ entries as rows whose answers expand and collapse on tap. setItems turns
 * RewardsFaq content into RewardsFaqItem objects carrying an expanded flag and replaces the whole
 * list. bindItem draws each row from that flag. A tap asks the ScrollListener to scroll to the
 * row, flips the flag and rebinds only that row.
 */
package rewards.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemRowBinding;
import app.resources.AppContext;

import com.welrovan.jimmyjohns.api.cms.RewardsFaq;

import java.util.ArrayList;
import java.util.List;

public class RewardsFaqAdapter extends RecyclerView.Adapter<RewardsFaqAdapter.FaqViewHolder> {

    /**
     * Expanded state is kept in these items, not in the views, so it survives row recycling;
     * setItems resets it because new items start collapsed.
     */
    private final List<RewardsFaqItem> items = new ArrayList<>();
    private final ScrollListener listener;

    RewardsFaqAdapter(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(ItemRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(FaqViewHolder holder, final int position) {
        final RewardsFaqItem item = items.get(position);
        // The answer goes into titleView, which is hidden while collapsed, and the question into
        // labelView.
        holder.binding.titleView.setText(item.getAnswer());
        holder.binding.labelView.setText(item.getQuestion());
        // The listener is set again on each bind, so it always refers to the item now in this row.
        holder.binding.getRoot().setOnClickListener(view -> toggleItem(position, item, view));
        boolean itemExpanded = item.isExpanded();
        holder.binding.titleView.setVisibility(itemExpanded ? View.VISIBLE : View.GONE);
        // Flip the icon vertically while the answer is shown
        holder.binding.iconView.setScaleY(itemExpanded ? -1.0f : 1.0f);
    }

    private void toggleItem(int position, RewardsFaqItem item, View view) {
        // For example, tapping collapsed row 3 scrolls to position 3, marks it expanded and
        // rebinds just that row, showing the answer and flipping the icon.
        listener.scrollToItem(position);
        item.setExpanded(!item.isExpanded());
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RewardsFaq> items) {
        this.items.clear();
        this.items.addAll(toItems(items));
        notifyDataSetChanged();
    }

    private List<RewardsFaqItem> toItems(List<RewardsFaq> items) {
        List<RewardsFaqItem> rewardsFaqItems = new ArrayList<>();
        for (RewardsFaq rewardsFaq : items) {
            // Each answer is formatted with the application context, then stored as a plain
            // string.
            rewardsFaqItems.add(new RewardsFaqItem(rewardsFaq.getQuestion(), rewardsFaq.getFormattedAnswer(AppContext.getApplication())));
        }
        return rewardsFaqItems;
    }

    public interface ScrollListener {
        void scrollToItem(int position);
    }

    public static class FaqViewHolder extends RecyclerView.ViewHolder {

        private final ItemRowBinding binding;

        public FaqViewHolder(ItemRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
