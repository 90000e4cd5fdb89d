/*
 * Connects a BiometricPasswordConfirmationDialogFragment to its dialog layout. The constructor
 * looks up the progress bar, password field, status text, confirm button and visibility icon by
 * id, checks each one's type, and stores them in the fragment. The confirm button and the icon
 * also get click handlers that call onConfirmClicked and clickedPasswordVisibilityIcon. unbind
 * sets every field back to null and removes both handlers.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public class BiometricPasswordConfirmationDialogFragment_ViewBinding implements Unbinder {
  private BiometricPasswordConfirmationDialogFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View confirmButtonView;

  private View visibilityIconView;

  @UiThread
  public BiometricPasswordConfirmationDialogFragment_ViewBinding(
      BiometricPasswordConfirmationDialogFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", VerifiedEditText.class);
    target.confirmationStatus = Utils.findRequiredViewAsType(source, R.id.confirmation_status, "field 'confirmationStatus'", TextView.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view is a StarButton.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'confirmButton' and method 'onConfirmClicked'");
    target.confirmButton = Utils.castView(view, R.id.btnConfirm, "field 'confirmButton'", StarButton.class);
    confirmButtonView = view;
    // Repeated taps in quick succession are ignored, so one burst of taps starts at most one
    // password check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
    // As with the button, one lookup gives both the ImageView field and the toggle handler.
    view = Utils.findRequiredView(source, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon' and method 'clickedPasswordVisibilityIcon'");
    target.passwordVisibilityIcon = Utils.castView(view, R.id.passwordVisibilityIcon, "field 'passwordVisibilityIcon'", ImageView.class);
    visibilityIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedPasswordVisibilityIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BiometricPasswordConfirmationDialogFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.passwordEditText = null;
    target.confirmationStatus = null;
    target.confirmButton = null;
    target.passwordVisibilityIcon = null;

    // Removing the handlers drops their captured reference to the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    visibilityIconView.setOnClickListener(null);
    visibilityIconView = null;
  }
}
