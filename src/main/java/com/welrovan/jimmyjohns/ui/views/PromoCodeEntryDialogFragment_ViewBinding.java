/*
 * Binds the promo-code dialog's title, progress bar, entry field, error text and apply button to
 * the fragment's fields, and routes apply clicks to onApplyButtonClicked. unbind clears those
 * fields and the click listener, and throws if it runs twice.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

public class PromoCodeEntryDialogFragment_ViewBinding implements Unbinder {
  private PromoCodeEntryDialogFragment target;

  private View applyButtonView;

  @UiThread
  public PromoCodeEntryDialogFragment_ViewBinding(final PromoCodeEntryDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // mismatch fails at bind time.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.promoCodeEntryTitle, "field 'titleTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.entryEditText = Utils.findRequiredViewAsType(source, R.id.promoCodeEntry, "field 'entryEditText'", ClearableVerifiedEditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.promoCodeEntryError, "field 'errorTextView'", TextView.class);
    View view;
    // The apply button is both a field and a click source, so it is looked up once, cast to
    // StarButton for the field and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton' and method 'onApplyButtonClicked'");
    target.applyButton = Utils.castView(view, R.id.applyButton, "field 'applyButton'", StarButton.class);
    applyButtonView = view;
    // Debouncing drops a rapid second tap, which would otherwise start a second apply request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodeEntryDialogFragment target = this.target;
    // Guard makes unbind single-use; afterwards the fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.progressBar = null;
    target.entryEditText = null;
    target.errorTextView = null;
    target.applyButton = null;

    // Removing the listener releases its captured reference to the fragment.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
  }
}
