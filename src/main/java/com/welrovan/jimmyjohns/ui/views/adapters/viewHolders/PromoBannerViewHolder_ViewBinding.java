/*
 * Finds the banner view by id under the given root and assigns it to the holder's field, throwing
 * if it is absent or of another type. unbind nulls that field and the held target, and throws if
 * called a second time.
 */
package com.welrovan.jimmyjohns.ui.views.adapters.viewHolders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.PromoBannerView;

public class PromoBannerViewHolder_ViewBinding implements Unbinder {
  private PromoBannerViewHolder target;

  @UiThread
  public PromoBannerViewHolder_ViewBinding(PromoBannerViewHolder target, View source) {
    this.target = target;

    target.promoBannerView = Utils.findRequiredViewAsType(source, R.id.promoBannerViewHolder, "field 'promoBannerView'", PromoBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoBannerViewHolder target = this.target;
    // A second unbind fails because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoBannerView = null;
  }
}
