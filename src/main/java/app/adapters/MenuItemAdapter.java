/*
 * Shows the menu items of one category in a RecyclerView, each row with a thumbnail, an optional
 * banner footer, a name and a description. The adapter keeps the current list, the category name
 * and an enabled flag. For each position it passes all of them, along with the analytics
 * presenter, into MenuItemViewHolder.bind. setItems and setItemsEnabled change that state and
 * redraw every row. A row tap first records the selection through CartPresenter, then informs
 * MenuItemClickListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;

import app.binding.ActionCardBinding;

import cart.CartPresenter;

import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter {
  private final MenuItemClickListener listener;
  private final CartPresenter analytics;
  private List<MenuItem> items;
  private String category;
  private boolean enabled = true;

  public MenuItemAdapter(List<MenuItem> items, MenuItemClickListener listener, String category, CartPresenter analytics) {
    this.items = items;
    this.listener = listener;
    this.category = category;
    this.analytics = analytics;
  }

  public List<MenuItem> getItems() {
    return items;
  }

  public void bindItem(MenuItemViewHolder holder, int position) {
    // The position passed here is the one this row reports to the click listener.
    holder.bind(items.get(position), this.listener, this.category, this.analytics, enabled, position);
  }

  @Override
  public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new MenuItemViewHolder(ActionCardBinding.inflate(inflater, parent, false));
  }

  public void setItemsEnabled(boolean enabled) {
    this.enabled = enabled;
    notifyDataSetChanged();
  }

  public void setItems(String category, List<MenuItem> items) {
    this.category = category;
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindItem((MenuItemViewHolder) viewHolder, position);
  }

  public interface MenuItemClickListener {
    void onMenuItemClick(MenuItem item, int position, String category);
  }

  static class MenuItemViewHolder extends RecyclerView.ViewHolder {
    private final ActionCardBinding binding;

    MenuItemViewHolder(ActionCardBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    void bind(MenuItem item, MenuItemClickListener listener, String category, CartPresenter analytics, boolean enabled, int position) {
      String mediaUrl = item.getImages().getThumbnail();
      ImageLoader2.loadMenuItemImage(binding.icon, mediaUrl);

      // Both branches set the footer's visibility because holders are recycled; a row without a
      // banner would otherwise keep the footer from an earlier row.
      if (item.getBanner() != null) {
        binding.footer.getRoot().setVisibility(View.VISIBLE);
        binding.footer.titleText.setText(item.getBanner().getMessage());
        binding.footer.getRoot().setBackgroundColor(item.getBanner().getColor());
      } else {
        binding.footer.getRoot().setVisibility(View.GONE);
      }

      // The name goes into detailLabel and the description into titleLabel, and an empty string
      // hides the label instead of showing empty text. Both getters must return non-null, since
      // isEmpty is called on them.
      if (item.getName().isEmpty()) {
        binding.detailLabel.setVisibility(View.GONE);
      } else {
        binding.detailLabel.setVisibility(View.VISIBLE);
        binding.detailLabel.setText(item.getName());
      }

      if (item.getDescription().isEmpty()) {
        binding.titleLabel.setVisibility(View.GONE);
      } else {
        binding.titleLabel.setVisibility(View.VISIBLE);
        binding.titleLabel.setText(item.getDescription());
      }

      // The analytics call runs before onMenuItemClick; both use the category and item captured at
      // bind time.
      itemView.setOnClickListener((View view) -> {
        analytics.trackItemSelection(category, item);
        listener.onMenuItemClick(item, position, category);
      });

      itemView.setEnabled(enabled);
    }
  }
}
