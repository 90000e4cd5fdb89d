/*
 * Binds a search form that is inflated directly into a caller's parent, exposing fifteen input,
 * icon and group views. inflateInto adds the layout's views to parent. bind then looks each one up
 * under parent in a fixed order and returns a holder whose root is that parent. The field names
 * differ from the resource ids that fill them, so the lookups in bind show which view lands in
 * which field. A missing view aborts binding with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.VerifiedHideSoftKeyboardSpinner;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedAutoCompleteEditText;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class SearchFormBinding implements ViewBinding {
  /**
   * This is the parent given to inflateInto, typed as View because it is not a layout root of its
   * own.
   */
  private final View rootView;

  /**
   * Filled from ResourceIds.searchFormPrimaryInput.
   */
  public final ClearableVerifiedEditText phoneInput;

  public final ImageView searchIcon;

  public final RelativeLayout suggestionGroup;

  /**
   * searchInput and entry share the type VerifiedAutoCompleteEditText but come from different ids,
   * searchFormAutoComplete and searchFormEntry.
   */
  public final VerifiedAutoCompleteEditText searchInput;

  /**
   * Filled from ResourceIds.searchFormClearIcon.
   */
  public final ImageView dropdownIcon;

  /**
   * nameInput, emailInput and notesInput come from searchFormSecondaryInput,
   * searchFormAdditionalInput and searchFormLastInput, in that order.
   */
  public final ClearableVerifiedEditText nameInput;

  public final ClearableVerifiedEditText emailInput;

  public final VerifiedHideSoftKeyboardSpinner countrySpinner;

  public final ClearableVerifiedEditText notesInput;

  public final VerifiedAutoCompleteEditText entry;

  public final ImageView clearButton;

  public final ImageView editButton;

  public final LinearLayout manualFormGroup;

  public final LinearLayout addressSearch;

  public final VerifiedEditText address1Input;

  /**
   * Several parameters share a type, for example four ClearableVerifiedEditText and four
   * ImageView, so the order here must match the call in bind exactly; swapping two of them would
   * still compile and would bind the wrong view.
   */
  private SearchFormBinding(View rootView, ClearableVerifiedEditText phoneInput,
      ImageView searchIcon,
      RelativeLayout suggestionGroup,
      VerifiedAutoCompleteEditText searchInput,
      ImageView dropdownIcon,
      ClearableVerifiedEditText nameInput,
      ClearableVerifiedEditText emailInput,
      VerifiedHideSoftKeyboardSpinner countrySpinner,
      ClearableVerifiedEditText notesInput,
      VerifiedAutoCompleteEditText entry,
      ImageView clearButton,
      ImageView editButton,
      LinearLayout manualFormGroup,
      LinearLayout addressSearch,
      VerifiedEditText address1Input) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.searchIcon = searchIcon;
    this.suggestionGroup = suggestionGroup;
    this.searchInput = searchInput;
    this.dropdownIcon = dropdownIcon;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.countrySpinner = countrySpinner;
    this.notesInput = notesInput;
    this.entry = entry;
    this.clearButton = clearButton;
    this.editButton = editButton;
    this.manualFormGroup = manualFormGroup;
    this.addressSearch = addressSearch;
    this.address1Input = address1Input;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SearchFormBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    // Rejected before inflating because the views are added to parent and then bound against it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind is given parent to
    // search.
    inflater.inflate(ColorIds.searchForm, parent);
    return bind(parent);
  }

  public static SearchFormBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the failing lookup; for example, a missing spinner after the first
    // seven views were found reports ResourceIds.searchFormSpinner.
    missingId: {
      id = ResourceIds.searchFormPrimaryInput;
      ClearableVerifiedEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ResourceIds.searchFormQueryContainer;
      RelativeLayout suggestionGroup = ViewBindings.findChildViewById(rootView, id);
      if (suggestionGroup == null) {
        break missingId;
      }

      id = ResourceIds.searchFormAutoComplete;
      VerifiedAutoCompleteEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormClearIcon;
      ImageView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = ResourceIds.searchFormSecondaryInput;
      ClearableVerifiedEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormAdditionalInput;
      ClearableVerifiedEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormSpinner;
      VerifiedHideSoftKeyboardSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = ResourceIds.searchFormLastInput;
      ClearableVerifiedEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormEntry;
      VerifiedAutoCompleteEditText entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = ResourceIds.searchFormClearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ResourceIds.searchFormEditButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = ResourceIds.searchFormManualGroup;
      LinearLayout manualFormGroup = ViewBindings.findChildViewById(rootView, id);
      if (manualFormGroup == null) {
        break missingId;
      }

      id = ResourceIds.searchFormAddressSearch;
      LinearLayout addressSearch = ViewBindings.findChildViewById(rootView, id);
      if (addressSearch == null) {
        break missingId;
      }

      id = ResourceIds.searchFormAddress1Input;
      VerifiedEditText address1Input = ViewBindings.findChildViewById(rootView, id);
      if (address1Input == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new SearchFormBinding(rootView, phoneInput, searchIcon, suggestionGroup, searchInput, dropdownIcon, nameInput, emailInput, countrySpinner, notesInput, entry, clearButton, editButton, manualFormGroup, addressSearch, address1Input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
