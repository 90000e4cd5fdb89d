/*
 * Binds an inflated address form layout to typed fields. inflate creates the view tree from a
 * layout id and hands its root to bind. bind looks up each required child under that root and
 * builds one immutable holder. The nested header view is wrapped by HeaderBinding.bind and kept as
 * a binding of its own. A missing child stops binding with a NullPointerException that names that
 * child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

/**
 * Holds only final references, each set once in the private constructor, so instances come only
 * from bind.
 */
public final class AddressFormBinding2 implements ViewBinding {
  /**
   * This is the root passed to bind, cast to RelativeLayout; a root of another type fails in bind
   * with a ClassCastException after all the children have been found.
   */
  private final RelativeLayout rootView;

  public final StarButton addressFormButton;

  public final TextView addressFormTitle;

  public final FrameLayout container;

  public final ClearableVerifiedEditText addressFormInput;

  public final TextView addressFormMessage;

  /**
   * This is a binding for the nested view with id header, not a raw view.
   */
  public final HeaderBinding header;

  public final TextView addressFormFooter;

  private AddressFormBinding2(RelativeLayout rootView, StarButton addressFormButton, TextView addressFormTitle,
      FrameLayout container, ClearableVerifiedEditText addressFormInput, TextView addressFormMessage,
      HeaderBinding header, TextView addressFormFooter) {
    this.rootView = rootView;
    this.addressFormButton = addressFormButton;
    this.addressFormTitle = addressFormTitle;
    this.container = container;
    this.addressFormInput = addressFormInput;
    this.addressFormMessage = addressFormMessage;
    this.header = header;
    this.addressFormFooter = addressFormFooter;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AddressFormBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still holding the id just tried; for example, if the title is absent, id is
    // ResourceIds.addressFormTitle and the message names that resource.
    missingId: {
      id = ResourceIds.addressFormButton;
      StarButton addressFormButton = ViewBindings.findChildViewById(rootView, id);
      if (addressFormButton == null) {
        break missingId;
      }

      id = ResourceIds.addressFormTitle;
      TextView addressFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressFormTitle == null) {
        break missingId;
      }

      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.addressFormInput;
      ClearableVerifiedEditText addressFormInput = ViewBindings.findChildViewById(rootView, id);
      if (addressFormInput == null) {
        break missingId;
      }

      id = ResourceIds.addressFormMessage;
      TextView addressFormMessage = ViewBindings.findChildViewById(rootView, id);
      if (addressFormMessage == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // This is reached only when the header view exists, so HeaderBinding.bind is never handed
      // null here.
      HeaderBinding header = HeaderBinding.bind(headerView);

      id = ResourceIds.addressFormFooter;
      TextView addressFormFooter = ViewBindings.findChildViewById(rootView, id);
      if (addressFormFooter == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, which is the type getRoot returns.
      return new AddressFormBinding2((RelativeLayout) rootView, addressFormButton, addressFormTitle, container,
          addressFormInput, addressFormMessage, header, addressFormFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AddressFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root without attaching it;
    // attaching is handled below, and there a true attachToParent with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(ColorIds.addressForm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is reported only after the root has already
    // been added to parent.
    return bind(root);
  }
}
