/*
 * A titled carousel of menu items for one menu section. The constructor inflates the layout and
 * attaches an empty item adapter. setSection then sets the label and gives the adapter the same
 * title along with the items. The label's text also serves as the analytics name.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;

import app.adapters.MenuItemAdapter;

import app.binding.CarouselIndicatorBinding2;

import cart.CartPresenter;

import java.util.ArrayList;
import java.util.List;

public class MenuSectionView extends ConstraintLayout {

    private final CarouselIndicatorBinding2 binding;
    private final MenuItemAdapter adapter;

    public MenuSectionView(Context context, MenuItemAdapter.MenuItemClickListener listener, CartPresenter cartPresenter) {
        super(context);
        binding = CarouselIndicatorBinding2.inflate(
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this, true);
        // The adapter's analytics name is read from the label before any setSection call, so it is
        // the label's inflated text and not a later section title.
        adapter = new MenuItemAdapter(new ArrayList<>(), listener, getAnalyticsName(), cartPresenter);
        binding.carousel.setAdapter(adapter);
    }

    /**
     * The items arrive as a raw list. The same title goes to both the label and the adapter.
     */
    public void setSection(String title, List items) {
        binding.label.setText(title);
        adapter.setItems(title, items);
    }

    @NonNull
    public String getAnalyticsName() {
        return binding.label.getText().toString();
    }

    @NonNull
    public List<MenuItem> getMenuItems() {
        return adapter.getItems();
    }

    @Override
    public void setEnabled(boolean enabled) {
        adapter.setItemsEnabled(enabled);
    }
}
