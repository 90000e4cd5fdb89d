/*
 * Binds the simple_row layout: a RelativeLayout holding an info container and a title. inflate
 * creates the row and calls bind. bind finds the two children by ID and throws naming the first
 * missing one. The row field is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SimpleRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView title;

  /**
   * The same object as getRoot(); it is never looked up by ID.
   */
  @NonNull
  public final RelativeLayout row;

  private SimpleRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout info,
      @NonNull TextView title, @NonNull RelativeLayout row) {
    this.rootView = rootView;
    this.info = info;
    this.title = title;
    this.row = row;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row gets parent's layout params but stays detached unless attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is used as row without any lookup, so only info and row_title can be reported
      // missing. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout row = (RelativeLayout) rootView;

      return new SimpleRowBinding((RelativeLayout) rootView, info, title, row);
    }
    // Reached only when info or row_title was null. id holds that ID, rendered as package:id/name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
