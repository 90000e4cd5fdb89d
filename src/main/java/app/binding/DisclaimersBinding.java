/*
 * Binds a layout rooted at a ScrollView that holds an included header, a disclaimers stack view
 * and a RecyclerView. inflate builds the tree and passes it to bind, and bind resolves the three
 * children once and keeps them in final fields. The first child it cannot find stops construction
 * with a NullPointerException that names its resource ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;

public final class DisclaimersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DisclaimersStackView disclaimers;

  /**
   * Nested binding for the included header, created from the included view rather than kept as a
   * raw View.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView list;

  private DisclaimersBinding(@NonNull ScrollView rootView,
      @NonNull DisclaimersStackView disclaimers, @NonNull HeaderBinding header,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.disclaimers = disclaimers;
    this.header = header;
    this.list = list;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclaimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added through addView, so parent must be non-null.
    // Inflating with false still uses parent to build the root's layout params.
    View root = inflater.inflate(ColorIds.disclaimers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclaimersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break jumps to the throw below with id holding the lookup that failed. The header is
    // checked first, so a layout missing both header and list reports the header.
    missingId: {
      id = ResourceIds.disclaimersHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Called only once the header view is known to be non-null.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = ResourceIds.disclaimersStack;
      DisclaimersStackView disclaimers = ViewBindings.findChildViewById(rootView, id);
      if (disclaimers == null) {
        break missingId;
      }

      id = ResourceIds.disclaimersList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Requires the root to be a ScrollView; another root type throws ClassCastException.
      return new DisclaimersBinding((ScrollView) rootView, disclaimers, binding_header, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
