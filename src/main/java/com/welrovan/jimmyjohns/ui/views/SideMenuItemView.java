/*
 * Shows a side-menu item's name and, when allowed and available, its thumbnail image; both are
 * filled once from the constructor after the binding is inflated.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;

import app.binding.ImageTextBinding4;

import app.resources.ResourceIds;

public class SideMenuItemView extends ConstraintLayout {

    private final SideMenuItem item;
    private final ImageTextBinding4 binding;
    /**
     * Read only by updateThumbnail; true always hides the image.
     */
    private boolean hideThumbnail;

    public SideMenuItemView(Context context, SideMenuItem item, boolean hideThumbnail) {
        super(context);
        this.item = item;
        this.hideThumbnail = hideThumbnail;
        this.binding = ImageTextBinding4.inflate((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE), this, true);

        updateName();
        updateThumbnail();
    }

    private void updateName() {
        binding.tvAccountVerified.setText(item.getName());
    }

    private void updateThumbnail() {
        String url= item.getImages().getThumbnail();

        // The image loads only when thumbnails are not hidden and the thumbnail URL is non-empty.
        if(!hideThumbnail && !url.isEmpty()) {
            binding.icLock.setVisibility(VISIBLE);
            ImageLoader2.loadMenuItemThumbnail(binding.icLock, url, true);
        } else {
            // Hide the thumbnail view
            binding.icLock.setVisibility(GONE);
            // The root's current constraints are cloned and applied back after clearing only the
            // label's bottom constraint, so every other constraint stays unchanged.
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.getRoot());
            set.clear(ResourceIds.sideMenuItemLabel, ConstraintSet.BOTTOM);
            set.applyTo(binding.getRoot());
        }
    }
}
