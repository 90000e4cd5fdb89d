/*
 * A RecyclerView adapter that shows the customizable menu items of one section as rows, each
 * filled through a view binding. The item list is untyped, so each element is cast to
 * CustomizableMenuItem when bound, and an element of another type fails with ClassCastException.
 * Binding a row reads global state at that moment: SessionManager decides whether calorie text
 * appears and AppConfigStore decides whether the badge shows. Taps go to the OnItemClickListener
 * with the item and the position captured at bind time.
 */
package menu3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OrderDetailsBinding;
import app.network.AppConfigStore;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final OnItemClickListener listener;
    private List items;
    private boolean showCalories;

    /**
     * The list reference is kept exactly as given; the adapter does not copy it.
     */
    MenuAdapter(Context context, List items, OnItemClickListener listener, boolean showCalories) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.showCalories = showCalories;
    }

    public void bindItem(MenuAdapter.ItemViewHolder holder, int position) {
        holder.bind((CustomizableMenuItem) items.get(position), listener, position);
    }

    @Override
    public MenuAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself and needs them without a
        // parent. The parent is still passed so the row's layout params come from it.
        OrderDetailsBinding binding = OrderDetailsBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * notifyDataSetChanged makes every visible row bind again.
     */
    void setShowCalories(boolean showCalories) {
        this.showCalories = showCalories;
        notifyDataSetChanged();
    }

    /**
     * Only the list reference changes, and the whole list is redrawn without diffing, so
     * RecyclerView runs no per-item change animations.
     */
    void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must be non-null, or this call throws.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
        bindItem((ItemViewHolder)holder, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final OrderDetailsBinding binding;

        ItemViewHolder(OrderDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * There are four outcomes. Without a store menu, or when both ranges are empty, the plain
         * calories go into priceText if a store menu exists and they are non-empty; otherwise
         * every calorie view is hidden. In all other cases the small range goes into priceText,
         * and a large range as well shows in titleText inside frameContainer. If only a large
         * range exists, it takes priceText. Example: small 300-500 with large empty shows 300-500
         * alone and hides the frame. The plain-calories case leaves subtitleText untouched.
         */
        private void bindCalories(boolean hasStoreMenu, CustomizableMenuItem menuItem) {
            if (!hasStoreMenu || (menuItem.getSmallCaloriesRange().isEmpty() && menuItem.getLargeCaloriesRange().isEmpty())){
                if (hasStoreMenu &&  !menuItem.getCalories().isEmpty()){
                    binding.priceText.setText(menuItem.getCalories());
                    binding.priceText.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.frameContainer.setVisibility(View.GONE);
                } else{
                    binding.subtitleText.setVisibility(View.GONE);
                    binding.frameContainer.setVisibility(View.GONE);
                    binding.priceText.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.GONE);
                }
            } else {
                if(!menuItem.getSmallCaloriesRange().isEmpty()){
                    binding.priceText.setText(menuItem.getSmallCaloriesRange());
                    binding.priceText.setVisibility(View.VISIBLE);
                    if(!menuItem.getLargeCaloriesRange().isEmpty()) {
                        binding.frameContainer.setVisibility(View.VISIBLE);
                        binding.titleText.setText(menuItem.getLargeCaloriesRange());
                        binding.titleText.setVisibility(View.VISIBLE);
                    } else{
                        binding.titleText.setVisibility(View.GONE);
                        binding.frameContainer.setVisibility(View.GONE);
                    }
                } else{
                    binding.priceText.setText(menuItem.getLargeCaloriesRange());
                    binding.priceText.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.frameContainer.setVisibility(View.GONE);
                }
                binding.subtitleText.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Visibility depends only on the app-wide chevron setting, not on the item. Both branches
         * set visibility, so a recycled row is reset either way.
         */
        private void bindBadge(AppConfigStore cfg) {
            if (cfg.isMenuChevronsEnabled()) {
                binding.badgeImage.setVisibility(View.VISIBLE);
            }
            else binding.badgeImage.setVisibility(View.GONE);
        }

        /**
         * Resets noteText to hidden on every bind.
         */
        private void hideExtra(boolean hasStoreMenu,
                               CustomizableMenuItem menuItem) {
            binding.noteText.setVisibility(View.GONE);
        }

        private void bindImageAndBanner(CustomizableMenuItem menuItem) {

            // getImages() must be non-null because its result is dereferenced right away.
            String imageKey = menuItem.getImages().getThumbnail();
            ImageLoader2.loadMenuItemThumbnail(binding.thumbnailImage, imageKey, true);

            // The else branch hides the banner so a recycled row does not keep the previous item's
            // banner. When a banner exists, getBanner is called three times.
            if (menuItem.getBanner() != null) {
                binding.iconBinding.getRoot().setVisibility(View.VISIBLE);
                binding.iconBinding.titleText.setText(menuItem.getBanner().getMessage());
                binding.iconBinding.contentLayout.setBackgroundColor(menuItem.getBanner().getColor());
            } else {
                binding.iconBinding.getRoot().setVisibility(View.GONE);
            }
        }

        private void setClickListener(View.OnClickListener listener) {
            // itemView is the binding root given to the super constructor, so the whole row takes
            // the tap.
            itemView.setOnClickListener(listener);
        }

        void bind(CustomizableMenuItem menuItem, OnItemClickListener listener, int position) {
            binding.totalText.setText(menuItem.getName());
            binding.quantityText.setText(menuItem.getDescription());
            bindImageAndBanner(menuItem);

            // hasStoreMenu is read from the session singleton on each bind, so a change appears
            // only after rows are bound again.
            hideExtra(SessionManager.getInstance().hasStoreMenu(), menuItem);
            bindCalories(SessionManager.getInstance().hasStoreMenu(), menuItem);
            bindBadge(AppConfigStore.getInstance());

            // The lambda captures this bind's item and position and replaces the listener left
            // from an earlier bind of the recycled row.
            setClickListener(view -> listener.onItemClick(menuItem, position));
        }
    }

    /**
     * Receives row taps. MenuSectionPresenter implements it, and the fragment passes the presenter
     * in as the listener.
     */
    public interface OnItemClickListener {

        void onItemClick(CustomizableMenuItem item, int index);

    }
}
