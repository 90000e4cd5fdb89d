/*
 * Binds an address-entry layout that is inflated straight into a caller-supplied parent, so the
 * parent becomes the root the binding reports. inflate attaches the layout to the parent and then
 * calls bind on that parent. bind looks up the input view, the title and the check box in that
 * order. The first id not found is named in the exception, and no later lookups run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.ManualAddressInputView;

public final class ManualAddressBinding implements ViewBinding {
  /**
   * After inflate this is the parent ViewGroup; bind accepts any View and stores it without a
   * cast.
   */
  private final View rootView;

  public final ManualAddressInputView manualAddressInput;

  public final TextView title;

  public final AppCompatCheckBox checkBox;

  private ManualAddressBinding(View rootView,
      ManualAddressInputView manualAddressInput, TextView title,
      AppCompatCheckBox checkBox) {
    this.rootView = rootView;
    this.manualAddressInput = manualAddressInput;
    this.title = title;
    this.checkBox = checkBox;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ManualAddressBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, when the input view and title exist but the check box does not, id is
    // ResourceIds.manualAddressCheckBox when the block is left.
    missingId: {
      id = ResourceIds.manualAddressInput;
      ManualAddressInputView manualAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (manualAddressInput == null) {
        break missingId;
      }

      id = ResourceIds.manualAddressTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.manualAddressCheckBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new ManualAddressBinding(rootView, manualAddressInput, title, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ManualAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejected because inflate(int, ViewGroup) attaches only when the root is non-null, and bind
    // must search that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is discarded; the lookups run against parent, which now contains the
    // inflated children.
    inflater.inflate(ColorIds.manualAddress, parent);
    return bind(parent);
  }
}
