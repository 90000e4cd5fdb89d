/*
 * Fills an InfoBannerView's text, divider and action image fields from the inflated view, and
 * nulls them on unbind, throwing if unbind is repeated.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class InfoBannerView_ViewBinding implements Unbinder {
  private InfoBannerView target;

  @UiThread
  public InfoBannerView_ViewBinding(InfoBannerView target, View source) {
    this.target = target;

    // This id comes from the imported butterknife R class, while the next two are qualified with
    // the app's R class.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The divider is fetched as a plain View, so no type check applies to it.
    target.divider = Utils.findRequiredView(source, com.jimmyjohns.R.id.divider, "field 'divider'");
    target.actionButtonImage = Utils.findRequiredViewAsType(source, com.jimmyjohns.R.id.actionButton, "field 'actionButtonImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    InfoBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.divider = null;
    target.actionButtonImage = null;
  }
}
