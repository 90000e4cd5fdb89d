/*
 * Binds a form layout that is inflated straight into a caller-supplied parent, so the parent
 * itself becomes the binding's root. inflate adds the layout to the parent and then hands that
 * parent to bind. bind looks up eleven required child views by id in a fixed order and passes them
 * to the private constructor. Lookup stops at the first id that finds nothing, and that id's
 * resource name goes into the thrown exception. Every view field is final and set once, so a
 * binding reflects the view tree as it was when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class AddressFormBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent ViewGroup, not a view created
   * from the layout.
   */
  private final View rootView;

  public final TextView title;

  public final TextView subtitle;

  public final VerifiedEditText firstInput;

  public final RelativeLayout firstContainer;

  public final ImageView firstIcon;

  public final AppCompatCheckBox checkBox;

  public final LinearLayout formContainer;

  public final VerifiedEditText secondInput;

  public final VerifiedEditText thirdInput;

  public final RelativeLayout thirdContainer;

  public final ImageView thirdIcon;

  private AddressFormBinding(View rootView, TextView title,
      TextView subtitle, VerifiedEditText firstInput,
      RelativeLayout firstContainer, ImageView firstIcon,
      AppCompatCheckBox checkBox, LinearLayout formContainer,
      VerifiedEditText secondInput, VerifiedEditText thirdInput,
      RelativeLayout thirdContainer, ImageView thirdIcon) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.firstInput = firstInput;
    this.firstContainer = firstContainer;
    this.firstIcon = firstIcon;
    this.checkBox = checkBox;
    this.formContainer = formContainer;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.thirdContainer = thirdContainer;
    this.thirdIcon = thirdIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AddressFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected up front because the two-argument inflate attaches the layout only
    // when its root is non-null, and bind then needs that parent to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the inflated content to it; the return value is
    // ignored because the lookups run against parent.
    inflater.inflate(ColorIds.addressForm, parent);
    return bind(parent);
  }

  public static AddressFormBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a null result that breaks out leaves id naming
    // the missing view. For example, if title and subtitle are found but firstInput is not, the
    // message names ResourceIds.addressFormFirstInput and the remaining eight lookups never run.
    missingId: {
      id = ResourceIds.addressFormTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.addressFormSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.addressFormFirstInput;
      VerifiedEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.addressFormFirstContainer;
      RelativeLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ResourceIds.addressFormFirstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.addressFormCheckBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.addressFormContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ResourceIds.addressFormSecondInput;
      VerifiedEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.addressFormThirdInput;
      VerifiedEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ResourceIds.addressFormThirdContainer;
      RelativeLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = ResourceIds.addressFormThirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; rootView is stored without a cast, so
      // any View type is accepted as the root.
      return new AddressFormBinding(rootView, title, subtitle, firstInput, firstContainer,
          firstIcon, checkBox, formContainer, secondInput, thirdInput, thirdContainer, thirdIcon);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
