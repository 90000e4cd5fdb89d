/*
 * Binds the redesigned upsell row: it finds the image and subtitle views by id for the holder's
 * fields. It also puts a debouncing click listener on the container that calls
 * onUpsellSelectionClicked. The container is kept in its own field so unbind can remove that
 * listener. After unbind the holder's fields are null, and a second unbind throws.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class UpsellViewHolderRedesign_ViewBinding implements Unbinder {
  private UpsellViewHolderRedesign target;

  private View upsellContainerView;

  @UiThread
  public UpsellViewHolderRedesign_ViewBinding(final UpsellViewHolderRedesign target, View source) {
    this.target = target;

    View view;
    target.upsellImageView = Utils.findRequiredViewAsType(source, R.id.upsellImage, "field 'upsellImageView'", ImageView.class);
    target.upsellSubtitleText = Utils.findRequiredViewAsType(source, R.id.upsellSubtitle, "field 'upsellSubtitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upsellContainer, "method 'onUpsellSelectionClicked'");
    upsellContainerView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap selects only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpsellSelectionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpsellViewHolderRedesign target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upsellImageView = null;
    target.upsellSubtitleText = null;

    upsellContainerView.setOnClickListener(null);
    upsellContainerView = null;
  }
}
