package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.VerifiedHideSoftKeyboardSpinner;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedAutoCompleteEditText;

/**
 * Binds the search form. Its root is the parent passed to inflateInto, so getRoot returns that
 * container. Four inputs share one type and are told apart only by id.
 */
public final class SearchFormBinding implements ViewBinding {
  private final View rootView;

  public final ClearableVerifiedEditText searchFormPrimaryInput;

  public final ImageView searchFormIcon;

  public final RelativeLayout searchFormQueryContainer;

  public final VerifiedAutoCompleteEditText searchFormAutoComplete;

  public final ImageView searchFormClearIcon;

  public final ClearableVerifiedEditText searchFormSecondaryInput;

  public final ClearableVerifiedEditText searchFormAdditionalInput;

  public final VerifiedHideSoftKeyboardSpinner searchFormSpinner;

  public final ClearableVerifiedEditText searchFormLastInput;

  private SearchFormBinding(View rootView, ClearableVerifiedEditText searchFormPrimaryInput,
      ImageView searchFormIcon, RelativeLayout searchFormQueryContainer,
      VerifiedAutoCompleteEditText searchFormAutoComplete, ImageView searchFormClearIcon,
      ClearableVerifiedEditText searchFormSecondaryInput, ClearableVerifiedEditText searchFormAdditionalInput,
      VerifiedHideSoftKeyboardSpinner searchFormSpinner, ClearableVerifiedEditText searchFormLastInput) {
    this.rootView = rootView;
    this.searchFormPrimaryInput = searchFormPrimaryInput;
    this.searchFormIcon = searchFormIcon;
    this.searchFormQueryContainer = searchFormQueryContainer;
    this.searchFormAutoComplete = searchFormAutoComplete;
    this.searchFormClearIcon = searchFormClearIcon;
    this.searchFormSecondaryInput = searchFormSecondaryInput;
    this.searchFormAdditionalInput = searchFormAdditionalInput;
    this.searchFormSpinner = searchFormSpinner;
    this.searchFormLastInput = searchFormLastInput;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The views are attached to parent on inflation and looked up from parent. Existing children of
   * parent with the same ids are matched before the newly added ones. A null parent is rejected
   * before inflating.
   */
  public static SearchFormBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(ColorIds.searchForm, parent);
    return bind(parent);
  }

  /**
   * Lookups run in field order and stop at the first missing child. Swapping two ids of the same
   * input type would still bind without error, only to the wrong fields.
   */
  public static SearchFormBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.searchFormPrimaryInput;
      ClearableVerifiedEditText searchFormPrimaryInput = ViewBindings.findChildViewById(rootView, id);
      if (searchFormPrimaryInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormIcon;
      ImageView searchFormIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchFormIcon == null) {
        break missingId;
      }

      id = ResourceIds.searchFormQueryContainer;
      RelativeLayout searchFormQueryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFormQueryContainer == null) {
        break missingId;
      }

      id = ResourceIds.searchFormAutoComplete;
      VerifiedAutoCompleteEditText searchFormAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (searchFormAutoComplete == null) {
        break missingId;
      }

      id = ResourceIds.searchFormClearIcon;
      ImageView searchFormClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchFormClearIcon == null) {
        break missingId;
      }

      id = ResourceIds.searchFormSecondaryInput;
      ClearableVerifiedEditText searchFormSecondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (searchFormSecondaryInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormAdditionalInput;
      ClearableVerifiedEditText searchFormAdditionalInput = ViewBindings.findChildViewById(rootView, id);
      if (searchFormAdditionalInput == null) {
        break missingId;
      }

      id = ResourceIds.searchFormSpinner;
      VerifiedHideSoftKeyboardSpinner searchFormSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchFormSpinner == null) {
        break missingId;
      }

      id = ResourceIds.searchFormLastInput;
      ClearableVerifiedEditText searchFormLastInput = ViewBindings.findChildViewById(rootView, id);
      if (searchFormLastInput == null) {
        break missingId;
      }

      // The root is stored without a cast, so any parent type is accepted.
      return new SearchFormBinding(rootView, searchFormPrimaryInput, searchFormIcon, searchFormQueryContainer,
          searchFormAutoComplete, searchFormClearIcon, searchFormSecondaryInput, searchFormAdditionalInput,
          searchFormSpinner, searchFormLastInput);
    }
    // id holds the first child not found. An id unknown to these resources makes getResourceName
    // throw instead of producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
