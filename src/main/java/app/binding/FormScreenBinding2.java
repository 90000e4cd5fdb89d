/*
 * Binds the form screen layout, exposing twenty views plus a nested header binding over a
 * RelativeLayout root. inflate reads LayoutIds.formScreen and passes the root to bind, which
 * searches for each view in a fixed sequence: icons and city input, star button and content area,
 * four clearable inputs, header pieces, the header section, footer pieces, then scroll view, hint,
 * state spinner and error text. Every view is mandatory. The first absent one aborts the bind with
 * a NullPointerException naming its id, and no partly bound instance is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.SelfSelectSpinner;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

public final class FormScreenBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * An AutoCompleteTextView, which can show a suggestion drop-down, and not one of the
   * ClearableVerifiedEditText inputs.
   */
  @NonNull
  public final AutoCompleteTextView cityInput;

  @NonNull
  public final StarButton starButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The first-name, last-name, email and phone inputs share the ClearableVerifiedEditText type;
   * each is looked up under its own id.
   */
  @NonNull
  public final ClearableVerifiedEditText firstNameInput;

  @NonNull
  public final ClearableVerifiedEditText lastNameInput;

  @NonNull
  public final ClearableVerifiedEditText emailInput;

  @NonNull
  public final ClearableVerifiedEditText phoneInput;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView helpIcon;

  /**
   * HeaderBinding built from the headerSection view, separate from headerLayout, headerText and
   * helpIcon, which are bound directly on this root.
   */
  @NonNull
  public final HeaderBinding sectionBinding;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView hintText;

  /**
   * Typed as SelfSelectSpinner, so the view under formStateSpinner must be that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SelfSelectSpinner stateSpinner;

  @NonNull
  public final TextView errorText;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private FormScreenBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull AutoCompleteTextView cityInput,
      @NonNull StarButton starButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleText, @NonNull ClearableVerifiedEditText firstNameInput,
      @NonNull ClearableVerifiedEditText lastNameInput,
      @NonNull ClearableVerifiedEditText emailInput,
      @NonNull ClearableVerifiedEditText phoneInput, @NonNull RelativeLayout headerLayout,
      @NonNull TextView headerText, @NonNull ImageView helpIcon,
      @NonNull HeaderBinding sectionBinding, @NonNull RelativeLayout footerLayout,
      @NonNull TextView footerText, @NonNull ImageView footerIcon, @NonNull ScrollView scrollView,
      @NonNull TextView hintText, @NonNull SelfSelectSpinner stateSpinner,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.cityInput = cityInput;
    this.starButton = starButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.helpIcon = helpIcon;
    this.sectionBinding = sectionBinding;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.footerIcon = footerIcon;
    this.scrollView = scrollView;
    this.hintText = hintText;
    this.stateSpinner = stateSpinner;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates LayoutIds.formScreen detached, so the returned view is this screen's root and not
    // the parent passed for layout params.
    View root = inflater.inflate(LayoutIds.formScreen, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the root is appended as the parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Search order follows the constructor's parameter order, so when several views are absent
      // the message names the earliest one in that order.
      id = ResourceIds.formLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.formTrailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ResourceIds.formCityInput;
      AutoCompleteTextView cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = ResourceIds.formStarButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.formContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Example: a layout lacking both formFirstNameInput and formEmailInput stops here, and the
      // exception names formFirstNameInput's resource.
      id = ResourceIds.formFirstNameInput;
      ClearableVerifiedEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = ResourceIds.formLastNameInput;
      ClearableVerifiedEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = ResourceIds.formEmailInput;
      ClearableVerifiedEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.formPhoneInput;
      ClearableVerifiedEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.formHeaderLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.formHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.formHelpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      // The header section is resolved between the help icon and the footer; its HeaderBinding is
      // built before any footer view is checked.
      id = ResourceIds.headerSection;
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // Only the nested binding is kept; the raw section view is dropped after this call.
      HeaderBinding binding_sectionBinding = HeaderBinding.bind(sectionBinding);

      id = ResourceIds.formFooterLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.formFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.formFooterIcon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = ResourceIds.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.formHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Spinner lookup comes before the error text, so a layout missing both reports
      // formStateSpinner.
      id = ResourceIds.formStateSpinner;
      SelfSelectSpinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = ResourceIds.formErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Twenty-two arguments: the cast root, twenty views and the header binding. Many share
      // TextView or ImageView types, so a swapped pair would still compile; the order must match
      // the constructor exactly.
      return new FormScreenBinding2((RelativeLayout) rootView, leadingIcon, trailingIcon, cityInput,
          starButton, contentLayout, titleText, firstNameInput, lastNameInput, emailInput,
          phoneInput, headerLayout, headerText, helpIcon, binding_sectionBinding, footerLayout,
          footerText, footerIcon, scrollView, hintText, stateSpinner, errorText);
    }
    // Only reached through a break, and every break follows an assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
