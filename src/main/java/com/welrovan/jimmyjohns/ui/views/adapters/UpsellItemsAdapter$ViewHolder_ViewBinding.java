/*
 * Connects the radio icon, title and details views of an upsell row to a ViewHolder's fields, then
 * clears them on unbind. The itemName and itemDetails fields take the views with ids
 * radioButtonTitle and radioButtonDetails, and each lookup fails if the view is absent or of
 * another type.
 */
package com.welrovan.jimmyjohns.ui.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class UpsellItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpsellItemsAdapter.ViewHolder target;

  @UiThread
  public UpsellItemsAdapter$ViewHolder_ViewBinding(UpsellItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.radioButtonTitle, "field 'itemName'", TextView.class);
    target.itemDetails = Utils.findRequiredViewAsType(source, R.id.radioButtonDetails, "field 'itemDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpsellItemsAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.itemName = null;
    target.itemDetails = null;
  }
}
