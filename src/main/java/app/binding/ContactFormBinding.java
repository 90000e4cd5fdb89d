/*
 * Gives typed access to the views of the contact form layout. inflate builds the layout from
 * LayoutIds.contact_form and hands its root to bind. bind looks up each required child by id,
 * wraps four included sub-layouts in their own binding classes, and stores the results in the
 * final fields of one immutable instance. bind stops at the first id it cannot find and throws a
 * NullPointerException naming that resource. As a result, every view it looked up directly is
 * non-null in a returned binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

public final class ContactFormBinding implements ViewBinding {
   /**
    * This is the view bind was given, cast to RelativeLayout, and getRoot exposes it. A root of
    * any other type makes bind fail with a ClassCastException.
    */
   private final RelativeLayout rootView;

   public final RelativeLayout layout;

   public final SwitchCompat toggleSwitch;

   public final TextView titleText;

   public final StarButton starButton;

   public final ContactInfoFormView contactForm;

   public final TextView subtitleText;

   public final ScrollView scrollView;

   /**
    * Nested binding for the included view found under header_binding. The views of that sub-layout
    * are reached through this object, and footerBinding, actionsBinding and paymentBinding work
    * the same way.
    */
   public final CheckBoxItemBinding headerBinding;

   public final ProgressBarBinding footerBinding;

   public final CheckBoxRowBinding actionsBinding;

   public final ValidatedCheckbox checkbox;

   public final CheckBoxRowBinding2 paymentBinding;

   private ContactFormBinding(RelativeLayout rootView, RelativeLayout layout,
      SwitchCompat toggleSwitch, TextView titleText, StarButton starButton,
      ContactInfoFormView contactForm, TextView subtitleText, ScrollView scrollView,
      CheckBoxItemBinding headerBinding, ProgressBarBinding footerBinding,
      CheckBoxRowBinding actionsBinding, ValidatedCheckbox checkbox,
      CheckBoxRowBinding2 paymentBinding) {
     this.rootView = rootView;
     this.layout = layout;
     this.toggleSwitch = toggleSwitch;
     this.titleText = titleText;
     this.starButton = starButton;
     this.contactForm = contactForm;
     this.subtitleText = subtitleText;
     this.scrollView = scrollView;
     this.headerBinding = headerBinding;
     this.footerBinding = footerBinding;
     this.actionsBinding = actionsBinding;
     this.checkbox = checkbox;
     this.paymentBinding = paymentBinding;
   }

  @Override
   public RelativeLayout getRoot() {
     return rootView;
   }

   public static ContactFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // The layout is always inflated unattached, so it takes layout parameters from parent without
     // joining it. parent may be null only when attachToParent is false, because the addView call
     // below dereferences it.
     View root = inflater.inflate(LayoutIds.contact_form, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static ContactFormBinding bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       // Ids are checked in this fixed order and the first failure wins. If both layout and
       // checkbox were absent, the exception would name only layout, so reordering these steps
       // changes which id the message reports.
       id = ResourceIds.layout;
       RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
       if (layout == null) {
         break missingId;
       }

       id = ResourceIds.toggle_switch;
       SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
       if (toggleSwitch == null) {
         break missingId;
       }

       id = ResourceIds.title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.star_button;
       StarButton starButton = ViewBindings.findChildViewById(rootView, id);
       if (starButton == null) {
         break missingId;
       }

       id = ResourceIds.contact_form;
       ContactInfoFormView contactForm = ViewBindings.findChildViewById(rootView, id);
       if (contactForm == null) {
         break missingId;
       }

       id = ResourceIds.subtitle_text;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ResourceIds.scroll_view;
       ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = ResourceIds.header_binding;
       // An include is first found as a plain View and bound only after the null check. A missing
       // include is therefore reported here by its include id rather than by an error inside the
       // nested binder.
       View headerBinding = ViewBindings.findChildViewById(rootView, id);
       if (headerBinding == null) {
         break missingId;
       }
       CheckBoxItemBinding headerBinding2 = CheckBoxItemBinding.bind(headerBinding);

       id = ResourceIds.footer_binding;
       View footerBinding = ViewBindings.findChildViewById(rootView, id);
       if (footerBinding == null) {
         break missingId;
       }
       ProgressBarBinding footerBinding2 = ProgressBarBinding.bind(footerBinding);

       id = ResourceIds.actions_binding;
       View actionsBinding = ViewBindings.findChildViewById(rootView, id);
       if (actionsBinding == null) {
         break missingId;
       }
       CheckBoxRowBinding actionsBinding2 = CheckBoxRowBinding.bind(actionsBinding);

       id = ResourceIds.checkbox;
       ValidatedCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
       if (checkbox == null) {
         break missingId;
       }

       id = ResourceIds.payment_binding;
       View paymentBinding = ViewBindings.findChildViewById(rootView, id);
       if (paymentBinding == null) {
         break missingId;
       }
       CheckBoxRowBinding2 paymentBinding2 = CheckBoxRowBinding2.bind(paymentBinding);

       // Reached only when all twelve lookups succeeded. The cast requires the root itself to be a
       // RelativeLayout.
       return new ContactFormBinding((RelativeLayout) rootView, layout, toggleSwitch, titleText,
           starButton, contactForm, subtitleText, scrollView, headerBinding2, footerBinding2,
           actionsBinding2, checkbox, paymentBinding2);
     }
     // getResourceName turns the integer id into its full package:type/entry name for the message.
     // It throws Resources.NotFoundException instead if the id is not a known resource.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
