/*
 * Gives typed access to the views of the address-entry layout, so callers avoid repeated lookups.
 * inflate builds the view tree from ColorIds.addressEntry, attaches it if asked, and hands it to
 * bind. bind looks up each required child by id in a fixed order and wraps the two included
 * sub-layouts in their own bindings. It builds the holder only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.AutoCompleteAddressInputView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class AddressEntryBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AutoCompleteAddressInputView addressSelection;

  public final StarButton enterAddress;

  public final StarRatingBinding formAddressView;

  public final LinearLayout formLayoutClosurePending;

  public final ScrollView formScrollView;

  public final HeaderBinding menuFooter;

  private AddressEntryBinding(RelativeLayout rootView,
      AutoCompleteAddressInputView addressSelection, StarButton enterAddress,
      StarRatingBinding formAddressView, LinearLayout formLayoutClosurePending,
      ScrollView formScrollView, HeaderBinding menuFooter) {
    this.rootView = rootView;
    this.addressSelection = addressSelection;
    this.enterAddress = enterAddress;
    this.formAddressView = formAddressView;
    this.formLayoutClosurePending = formLayoutClosurePending;
    this.formScrollView = formScrollView;
    this.menuFooter = menuFooter;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup stores its id in id before searching. When a null result breaks out of the labeled
   * block, id still holds the failing id, so the code after the block can name it. The root must
   * be a RelativeLayout, or the final cast throws ClassCastException.
   */
  public static AddressEntryBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.addressSelection;
      AutoCompleteAddressInputView addressSelection = ViewBindings.findChildViewById(rootView, id);
      if (addressSelection == null) {
        break missingId;
      }

      // The StarButton kept as enterAddress is found under ResourceIds.actionButton, not under an
      // id of its own name, so any change to that id in the layout must be matched here.
      id = ResourceIds.actionButton;
      StarButton enterAddress = ViewBindings.findChildViewById(rootView, id);
      if (enterAddress == null) {
        break missingId;
      }

      id = ResourceIds.formAddressView;
      View formAddressView = ViewBindings.findChildViewById(rootView, id);
      if (formAddressView == null) {
        break missingId;
      }
      // The included view is wrapped by StarRatingBinding.bind as soon as it is found, so if that
      // call throws, the lookups after it never run.
      StarRatingBinding binding_formAddressView = StarRatingBinding.bind(formAddressView);

      id = ResourceIds.formLayoutClosurePending;
      LinearLayout formLayoutClosurePending = ViewBindings.findChildViewById(rootView, id);
      if (formLayoutClosurePending == null) {
        break missingId;
      }

      id = ResourceIds.formScrollView;
      ScrollView formScrollView = ViewBindings.findChildViewById(rootView, id);
      if (formScrollView == null) {
        break missingId;
      }

      id = ResourceIds.menuFooter;
      View menuFooter = ViewBindings.findChildViewById(rootView, id);
      if (menuFooter == null) {
        break missingId;
      }
      HeaderBinding binding_menuFooter = HeaderBinding.bind(menuFooter);

      return new AddressEntryBinding((RelativeLayout) rootView, addressSelection, enterAddress,
          binding_formAddressView, formLayoutClosurePending, formScrollView, binding_menuFooter);
    }
    // Runs only after a break. getResourceName turns the failing id into its package:type/entry
    // name; a missing scroll view, for example, is reported by that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AddressEntryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout parameters from
    // parent. addView then attaches it only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(ColorIds.addressEntry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
