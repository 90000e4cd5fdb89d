/*
 * Binds an AddGiftCardActivity to its layout: the progress bar, gift card view, toolbar and save
 * button are looked up by ID and stored on the activity. A save tap is forwarded to onClickSave
 * together with the tapped view. The button is also held here so unbind can remove its listener
 * after the activity's fields are cleared.
 */
package com.welrovan.jimmyjohns.ui.activities.AddGiftCard;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.modelviews.GiftCardView;

@SuppressWarnings("ALL")
public class AddGiftCardActivity_ViewBinding implements Unbinder {
  private AddGiftCardActivity target;

  /**
   * Kept apart from target.saveButton so unbind can still reach the button once that field is
   * null.
   */
  private View saveButtonListenedView1;

  @UiThread
  public AddGiftCardActivity_ViewBinding(AddGiftCardActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.giftCardView = Utils.findRequiredViewAsType(source, R.id.giftCardView, "field 'giftCardView'", GiftCardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onClickSave'");
    target.saveButton = view;
    saveButtonListenedView1 = view;
    // Debouncing keeps a quick double tap from calling onClickSave twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the credit card screen, this handler receives the tapped view itself.
        target.onClickSave(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGiftCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.giftCardView = null;
    target.toolbar = null;
    target.saveButton = null;

    // Detaching the listener releases the activity, which the anonymous class captured through
    // target.
    saveButtonListenedView1.setOnClickListener(null);
    saveButtonListenedView1 = null;
  }
}
