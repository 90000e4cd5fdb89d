/*
 * Builds one section of side items: a title, an optional section thumbnail and one row for each
 * item the customer can see. The constructor stores its inputs, inflates the layout, and then sets
 * the title, the thumbnail and the rows, in that order. The editable flag decides whether rows are
 * stepper rows that report quantity changes to the listener or display-only rows.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;

import app.binding.ImageRowBinding;

import app.resources.DimenIds;

import java.util.HashMap;

public class SideMenuItemSectionView extends ConstraintLayout {

    private final ImageRowBinding binding;
    private final Customer customer;
    private final SideMenuItemSection section;
    private final SideMenuItemView2.SideMenuItemListener listener;
    private final boolean editable;

    /**
     * Starting quantities keyed by item id, with Integer values. The map is only read, once per
     * item, while the rows are built.
     */
    final HashMap quantities;

    public SideMenuItemSectionView(Context context,
                                   Customer customer,
                                   SideMenuItemSection section,
                                   HashMap quantities,
                                   SideMenuItemView2.SideMenuItemListener listener,
                                   boolean editable) {
        super(context);
        this.customer = customer;
        this.section = section;
        this.quantities = quantities;
        this.listener = listener;
        this.editable = editable;
        this.binding = ImageRowBinding.inflate(
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this, true);
        updateTitle();
        updateThumbnail();
        populateItems();
    }

    /**
     * An empty thumbnail URL hides the icon with GONE so it takes no space; otherwise the icon is
     * shown and loaded from the URL.
     */
    private void updateThumbnail() {
        String imgUrl = section.getImages().getThumbnail();

        if (imgUrl.isEmpty()) {
            binding.icon.setVisibility(GONE);
        } else {
            binding.icon.setVisibility(VISIBLE);
            ImageLoader2.loadMenuItemThumbnail(binding.icon, imgUrl, true);
        }
    }

    /**
     * Keeps the label's left, top and right padding and replaces only the bottom padding. It uses
     * the with-image dimension when the section has a thumbnail, and the int cast drops any
     * fraction of a pixel.
     */
    private void updateTitle() {
        boolean thumbnailVisible = !section.getImages().getThumbnail().isEmpty();
        int padBottomImg   = (int) getResources().getDimension(DimenIds.sectionTitlePaddingWithImage);
        int padBottomEmpty = (int) getResources().getDimension(DimenIds.sectionTitlePaddingWithoutImage);

        int pl = binding.label.getPaddingLeft();
        int pt = binding.label.getPaddingTop();
        int pr = binding.label.getPaddingRight();

        int pb = thumbnailVisible ? padBottomImg : padBottomEmpty;

        binding.label.setText(section.getName());
        binding.label.setPadding(pl, pt, pr, pb);
    }

    /**
     * Rows follow the order of the items the section reports as displayable for this customer. An
     * item with no entry in quantities starts at 0, and a value that is not an Integer throws
     * ClassCastException. The third argument is whether the section thumbnail shows.
     * SideMenuItemView2 reads it as imagesHidden, so when the section has a thumbnail each
     * editable row hides its own icon.
     */
    private void populateItems() {
        boolean thumbVisible = !section.getImages().getThumbnail().isEmpty();
        for (SideMenuItem item : section.getDisplayableMenuItems(customer)) {
            if (editable) {
                Integer qty = (Integer) quantities.get(item.getId());
                SideMenuItemView2 wrapper = new SideMenuItemView2(getContext(), item, thumbVisible,
                        qty != null ? qty : 0, listener);
                binding.actions.addView(wrapper);
            } else {
                SideMenuItemView itemView = new SideMenuItemView(getContext(), item, thumbVisible);
                binding.actions.addView(itemView);
            }
        }
    }
}
