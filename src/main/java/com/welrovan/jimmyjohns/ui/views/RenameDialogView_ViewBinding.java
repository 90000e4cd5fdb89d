/*
 * Finds the rename view's entry field, title, message, error text, progress bar and save button by
 * id, assigns them to its protected fields and sends save clicks to clickedSave. unbind may run
 * once; it nulls those fields and removes the listener.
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

public class RenameDialogView_ViewBinding implements Unbinder {
  private RenameDialogView target;

  private View saveButtonView;

  @UiThread
  public RenameDialogView_ViewBinding(RenameDialogView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // surfaces at bind time.
    target.nameEntry = Utils.findRequiredViewAsType(source, R.id.nameEntry, "field 'nameEntry'", ClearableVerifiedEditText.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.dialogCopy = Utils.findRequiredViewAsType(source, R.id.dialogCopy, "field 'dialogCopy'", TextView.class);
    target.nameEntryError = Utils.findRequiredViewAsType(source, R.id.nameEntryError, "field 'nameEntryError'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The save button is looked up once and used both as the saveButton field, cast to StarButton,
    // and as the click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'saveButton' and method 'clickedSave'");
    target.saveButton = Utils.castView(view, R.id.btnSave, "field 'saveButton'", StarButton.class);
    saveButtonView = view;
    // Debounced, so a fast double tap calls clickedSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameDialogView target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEntry = null;
    target.txtTitle = null;
    target.dialogCopy = null;
    target.nameEntryError = null;
    target.progressBar = null;
    target.saveButton = null;

    // Removing the listener releases its captured reference to the rename view.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
