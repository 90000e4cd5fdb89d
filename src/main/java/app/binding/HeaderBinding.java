/*
 * Wraps an included header root and the one progress bar inside it. The three progress fields are
 * the same ProgressBar and the two root fields are the same FrameLayout, so changing the view
 * through any one name changes it for all.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds an included header, R.layout.include_header: a FrameLayout root holding the screen's
 * progress bar. Screens reach the bar as progressBar, progressView or loadingView, and the root
 * as frame or container. Callers inflate it through the including layout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * All aliases are assigned from two arguments, so no two names can point at different views.
   */
  private HeaderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.frame = rootView;
    this.container = rootView;
    this.progressBar = progressBar;
    this.progressView = progressBar;
    this.loadingView = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id = R.id.header_progress;
    // Searches only below rootView, so the bar must be a descendant of the included root, not a
    // sibling.
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The resource name of the id goes into the message, so the failing lookup can be
      // identified.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of another type throws ClassCastException.
    return new HeaderBinding((FrameLayout) rootView, progressBar);
  }
}
