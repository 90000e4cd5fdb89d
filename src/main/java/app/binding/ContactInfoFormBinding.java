/*
 * Binds the contact-info form layout, whose RelativeLayout root holds a StarButton, a
 * ContactInfoFormView, a ScrollView and a header section. bind resolves these in that order, wraps
 * the header view in a HeaderBinding, and returns an immutable holder. The first id that cannot be
 * found is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

public final class ContactInfoFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StarButton starButton;

  @NonNull
  public final ContactInfoFormView contactInfoForm;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Nested binding derived from the headerSection view, the same id AppBarFormBinding and
   * FormScreenBinding2 use for their header.
   */
  @NonNull
  public final HeaderBinding sectionBinding;

  private ContactInfoFormBinding(@NonNull RelativeLayout rootView, @NonNull StarButton starButton,
      @NonNull ContactInfoFormView contactInfoForm, @NonNull ScrollView scrollView,
      @NonNull HeaderBinding sectionBinding) {
    this.rootView = rootView;
    this.starButton = starButton;
    this.contactInfoForm = contactInfoForm;
    this.scrollView = scrollView;
    this.sectionBinding = sectionBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInfoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the form's own root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(LayoutIds.contactInfoForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInfoFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Found under ResourceIds.contactSubmitButton but exposed as starButton with the StarButton
      // type.
      id = ResourceIds.contactSubmitButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.contactInfoForm;
      ContactInfoFormView contactInfoForm = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoForm == null) {
        break missingId;
      }

      id = ResourceIds.contactScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.headerSection;
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // Reached only once the header view exists; that view's own child lookups are left to
      // HeaderBinding.bind.
      HeaderBinding binding_sectionBinding = HeaderBinding.bind(sectionBinding);

      return new ContactInfoFormBinding((RelativeLayout) rootView, starButton, contactInfoForm,
          scrollView, binding_sectionBinding);
    }
    // Uses the id last assigned before the break, e.g. ResourceIds.contactScrollView when only the
    // scroll view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
