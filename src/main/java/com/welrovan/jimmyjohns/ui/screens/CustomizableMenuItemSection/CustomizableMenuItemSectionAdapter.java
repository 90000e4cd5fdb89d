/*
 * Renders menu items as rows showing name, description, thumbnail, calorie text and an optional
 * chevron, and reports row taps to an ItemClickListener. Rows are inflated in onCreateViewHolder
 * and filled through ViewHolder.bind, which reads the current sign-in state and the chevron
 * setting each time a row binds. Changes to either show up only once rows rebind, for example
 * after setItems swaps the whole list and redraws every row.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomizableMenuItemSection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;

import app.network.AppConfigStore;
import app.session.SessionManager;

import java.util.List;

public class CustomizableMenuItemSectionAdapter extends RecyclerView.Adapter<CustomizableMenuItemSectionAdapter.ViewHolder> {

	private final @NonNull
	Context context;
	/**
	 * Not final because setItems replaces it; the list is stored as given, and positions index
	 * straight into it.
	 */
	private @NonNull List<CustomizableMenuItem> items;
	private final @NonNull ItemClickListener listener;

	CustomizableMenuItemSectionAdapter(@NonNull Context context, @NonNull List<CustomizableMenuItem> items, @NonNull ItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	public interface ItemClickListener {
		void onItemSelected(@NonNull CustomizableMenuItem item);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		/*
		Views
		 */
		@BindView(R.id.txtSectionItemName)TextView menuItemName;
		@BindView(R.id.txtSectionItemDescription)TextView menuItemDescription;
		@BindView(R.id.txtSectionItemPrice)TextView menuItemPrice;
		@BindView(R.id.regularCalories)TextView regularCalories;
		@BindView(R.id.bigCalories)TextView bigCalories;
		@BindView(R.id.calorieDivider)View calorieDivider;
		@BindView(R.id.calorieLabel)TextView calorieLabel;
		@BindView(R.id.imgSectionItem)ImageView menuItemImage;
		@BindView(R.id.menuSectionChevron)ImageView menuSectionChevron;

		ViewHolder(@NonNull View itemView) {
			super(itemView);
			// Fills the @BindView fields; this must happen before bind() touches any view.
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Example: signed in, small "500-600" and large "800-900" shows both values with the
		 * divider between them. Only large "800" shows it alone in the regular slot with no
		 * divider. When signed out, every calorie view is hidden, whatever the item holds.
		 */
		private void bindCalories(final boolean loggedIn, final @NonNull CustomizableMenuItem item ){
			// if we have big or little calories, use them. Otherwise use calories.  Otherwise no cals displayed.
			if (loggedIn && (!item.getSmallCaloriesRange().isEmpty() || !item.getLargeCaloriesRange().isEmpty())) {
				if (!item.getSmallCaloriesRange().isEmpty()) {
					regularCalories.setText(item.getSmallCaloriesRange());
					regularCalories.setVisibility(View.VISIBLE);
					if (!item.getLargeCaloriesRange().isEmpty()) {
						calorieDivider.setVisibility(View.VISIBLE);
						bigCalories.setText(item.getLargeCaloriesRange());
						bigCalories.setVisibility(View.VISIBLE);
					} else {
						bigCalories.setVisibility(View.GONE);
						calorieDivider.setVisibility(View.GONE);
					}
				} else {
					// With only a large range, it moves into the regular slot, so a single value
					// shows without a divider.
					regularCalories.setText(item.getLargeCaloriesRange());
					regularCalories.setVisibility(View.VISIBLE);
					bigCalories.setVisibility(View.GONE);
					calorieDivider.setVisibility(View.GONE);
				}
				calorieLabel.setVisibility(View.VISIBLE);
			} else if (loggedIn && !item.getCalories().isEmpty()) {
				// Reached only when signed in, both ranges are empty and a single calorie value
				// exists.
				regularCalories.setText(item.getCalories());
				regularCalories.setVisibility(View.VISIBLE);
				bigCalories.setVisibility(View.GONE);
				calorieDivider.setVisibility(View.GONE);
			} else {
				// Covers signed-out users and items with no calorie data at all.
				calorieLabel.setVisibility(View.GONE);
				calorieDivider.setVisibility(View.GONE);
				regularCalories.setVisibility(View.GONE);
				bigCalories.setVisibility(View.GONE);
			}
		}

		private void bindChevron(@NonNull AppConfigStore menuConfig) {
			if(menuConfig.isMenuChevronsEnabled()) {
				menuSectionChevron.setVisibility(View.VISIBLE);
			} else {
				menuSectionChevron.setVisibility(View.GONE);
			}
		}

		private void bindPrice(final boolean signedIn, final @NonNull CustomizableMenuItem customizableMenuItem) {
			// The price is hidden on every bind, whatever the sign-in state or item.
			menuItemPrice.setVisibility(View.GONE);
		}
		private void bindImage(@NonNull CustomizableMenuItem item) {

			final String thumbnail = item.getImages().getThumbnail();
			ImageLoader2.loadMenuItemThumbnail(menuItemImage, thumbnail, true);
		}
		private static void handleItemClick(@NonNull ItemClickListener listener, @NonNull CustomizableMenuItem item, View view) {
			listener.onItemSelected(item);
		}
		private void setClickListener(@NonNull View.OnClickListener clickListener) {
			// The listener is replaced on each bind, so a recycled row reports the item it
			// currently shows, not the one it showed before.
			itemView.setOnClickListener(clickListener);
		}

		void bind(@NonNull CustomizableMenuItem item, @NonNull ItemClickListener listener) {

			menuItemName.setText(item.getName());
			menuItemDescription.setText(item.getDescription());

			bindImage(item);
			// The sign-in state is read per bind, so price and calories follow the session as it
			// is at that moment.
			bindPrice(SessionManager.getInstance().isSignedIn(), item);
			bindCalories(SessionManager.getInstance().isSignedIn(), item);
			bindChevron(AppConfigStore.getInstance());

			// The lambda captures this bind's item and listener; the clicked view is ignored by
			// handleItemClick.
			setClickListener(view -> CustomizableMenuItemSectionAdapter.ViewHolder.handleItemClick(listener, item, view));
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false because RecyclerView adds the row to parent itself.
		final View view = inflater.inflate(R.layout.recycler_item_customizable_menu_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// position comes from RecyclerView and indexes items directly, so the list must not change
		// without a notify call.
		holder.bind(items.get(position), listener);
	}

	void setItems(@NonNull List<CustomizableMenuItem> categories) {
		this.items = categories;
		// Rebinds every visible row, which also refreshes the sign-in-dependent calorie text.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
