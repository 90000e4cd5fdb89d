/*
 * Binds the four views of one menu section row into the row holder's fields, and clears them on
 * `unbind`, which may be called only once.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuSections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class MenuSectionsAdapter$MenuSectionViewHolder_ViewBinding implements Unbinder {
  private MenuSectionsAdapter.MenuSectionViewHolder target;

  @UiThread
  public MenuSectionsAdapter$MenuSectionViewHolder_ViewBinding(
      MenuSectionsAdapter.MenuSectionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or has another type, so the
    // inflated row must contain all four ids.
    target.menuSectionImage = Utils.findRequiredViewAsType(source, R.id.menuSectionImage, "field 'menuSectionImage'", ImageView.class);
    target.menuSectionName = Utils.findRequiredViewAsType(source, R.id.menuSectionName, "field 'menuSectionName'", TextView.class);
    target.menuSectionDescription = Utils.findRequiredViewAsType(source, R.id.menuSectionDescription, "field 'menuSectionDescription'", TextView.class);
    target.menuSectionChevron = Utils.findRequiredViewAsType(source, R.id.menuSectionChevron, "field 'menuSectionChevron'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuSectionsAdapter.MenuSectionViewHolder target = this.target;
    // A repeat `unbind` throws rather than nulling fields of a holder that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuSectionImage = null;
    target.menuSectionName = null;
    target.menuSectionDescription = null;
    target.menuSectionChevron = null;
  }
}
