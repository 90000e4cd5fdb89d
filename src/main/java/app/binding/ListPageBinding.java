/*
 * Binds a list page whose RelativeLayout root holds a list view, a title and a nested header
 * binding. inflate creates the page detached, optionally adds it to parent, and then calls bind.
 * bind resolves the list, the title and the header in order and builds the binding. A lookup that
 * comes back empty ends the search and throws with the resource name of that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ListPageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ListView listView;

  public final TextView title;

  /**
   * Refers to the root itself, assigned from rootView in bind, not to a separate child.
   */
  public final RelativeLayout container;

  public final HeaderBinding includedHeader;

  private ListPageBinding(RelativeLayout rootView, ListView listView,
      TextView title, RelativeLayout container,
      HeaderBinding includedHeader) {
    this.rootView = rootView;
    this.listView = listView;
    this.title = title;
    this.container = container;
    this.includedHeader = includedHeader;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves adding to addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(ColorIds.listPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListPageBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = ResourceIds.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.listTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Assigning the root needs no id or null check. If the root is not a RelativeLayout, the
      // cast throws ClassCastException after listView and title were found and before the header
      // lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ResourceIds.includedHeader;
      // Exceptions from HeaderBinding.bind pass straight out of this method and bypass the
      // missing-view message.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

      return new ListPageBinding((RelativeLayout) rootView, listView, title, container,
          binding_includedHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
