/*
 * Wraps the root of an included item layout without looking up any child. Only the type of the
 * root is checked.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds an included item, R.layout.include_item, whose root must be a LinearLayout. The layout
 * has no child that callers look up; they only show or hide the root.
 */
public final class IncludeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemBinding bind(@NonNull View rootView) {
    // The only possible failure is this cast: a root that is not a LinearLayout throws
    // ClassCastException, and no NullPointerException comes from a missing child.
    return new IncludeItemBinding((LinearLayout) rootView);
  }
}
