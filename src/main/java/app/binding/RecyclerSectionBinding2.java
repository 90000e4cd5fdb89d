/*
 * Binds the recycler_section layout: a LinearLayout root holding a header, a RecyclerView list and
 * a footer text. inflate builds the tree and calls bind, which requires all three children and
 * throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class RecyclerSectionBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView footer;

  private RecyclerSectionBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull RecyclerView list, @NonNull TextView footer) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSectionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached. Attachment happens below only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run header, list, footer. A null result breaks out with id still set, so if the
    // header is missing, the list and footer are never checked.
    missingId: {
      id = R.id.section_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.section_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.section_footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, matching the getRoot return type; another root type
      // throws ClassCastException.
      return new RecyclerSectionBinding2((LinearLayout) rootView, header, list, footer);
    }
    // The failed ID becomes a package:id/name string, so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
