/*
 * Collects the views of the ColorIds.form_screen layout, a LinearLayout root holding entry fields,
 * labels, a rewards view and several sub-sections, into one object. inflate creates the tree and
 * passes its root to bind. bind walks the ids in a fixed order, stops at the first one it cannot
 * find and throws with that id's resource name. Each sub-section is wrapped as soon as its view is
 * found, so some wrappers may already exist when a later lookup fails and the exception is thrown.
 * contentLayout and getRoot refer to the same LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.CustomEntryFieldValuesView;
import com.welrovan.jimmyjohns.ui.views.RewardsAvailabilityView;

import app.resources.ColorIds;
import app.resources.ResourceIds;

/**
 * Holds the views of ColorIds.form_screen. bottomSection, paymentSection, summarySection,
 * payoutSection and footerSection are nested bindings, each built from the view found under its
 * id rather than kept as a plain view.
 */
public final class FormScreenBinding implements ViewBinding {
   /**
    * The same object as contentLayout. It stays private and is exposed through getRoot to meet the
    * ViewBinding contract.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final SummaryRowsBinding bottomSection;

   /**
    * Not looked up by id. bind assigns it the root view itself, so it is always the object that
    * getRoot returns.
    */
   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final CustomEntryFieldValuesView dateField;

   @NonNull
   public final TextView ingredientsLabel;

   @NonNull
   public final TextView instructionsLabel;

   @NonNull
   public final TextView notesLabel;

   @NonNull
   public final PriceRowBinding paymentSection;

   @NonNull
   public final SpinnerFormBinding payoutSection;

   @NonNull
   public final RewardsAvailabilityView rewardsView;

   @NonNull
   public final TextGridBinding summarySection;

   @NonNull
   public final CustomEntryFieldValuesView timeField;

   @NonNull
   public final CustomEntryFieldValuesView firstEntryField;

   @NonNull
   public final CustomEntryFieldValuesView secondEntryField;

   @NonNull
   public final TextView labelOne;

   @NonNull
   public final TextView labelTwo;

   @NonNull
   public final TextView labelThree;

   @NonNull
   public final ReadyTimeBinding footerSection;

   /**
    * Only bind calls this, passing arguments by position. The parameter order here differs from
    * the lookup order in bind, so a new view needs a field, a parameter and a matching argument in
    * that one call, all in the same position.
    */
   private FormScreenBinding(@NonNull final LinearLayout rootView,
       @NonNull final SummaryRowsBinding bottomSection, @NonNull final LinearLayout contentLayout,
       @NonNull final CustomEntryFieldValuesView dateField,
       @NonNull final TextView ingredientsLabel, @NonNull final TextView instructionsLabel,
       @NonNull final TextView notesLabel, @NonNull final PriceRowBinding paymentSection,
       @NonNull final SpinnerFormBinding payoutSection,
       @NonNull final RewardsAvailabilityView rewardsView,
       @NonNull final TextGridBinding summarySection,
       @NonNull final CustomEntryFieldValuesView timeField,
       @NonNull final CustomEntryFieldValuesView firstEntryField,
       @NonNull final CustomEntryFieldValuesView secondEntryField,
       @NonNull final TextView labelOne, @NonNull final TextView labelTwo,
       @NonNull final TextView labelThree, @NonNull final ReadyTimeBinding footerSection) {
     this.rootView = rootView;
     this.bottomSection = bottomSection;
     this.contentLayout = contentLayout;
     this.dateField = dateField;
     this.ingredientsLabel = ingredientsLabel;
     this.instructionsLabel = instructionsLabel;
     this.notesLabel = notesLabel;
     this.paymentSection = paymentSection;
     this.payoutSection = payoutSection;
     this.rewardsView = rewardsView;
     this.summarySection = summarySection;
     this.timeField = timeField;
     this.firstEntryField = firstEntryField;
     this.secondEntryField = secondEntryField;
     this.labelOne = labelOne;
     this.labelTwo = labelTwo;
     this.labelThree = labelThree;
     this.footerSection = footerSection;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FormScreenBinding inflate(@NonNull final LayoutInflater inflater,
       @Nullable final ViewGroup parent, final boolean attachToParent) {
     // parent is passed only so the inflater can build layout params for the new root; nothing is
     // attached at this step. addView then runs only when attachToParent is true, and in that case
     // parent must not be null.
     final View root = inflater.inflate(ColorIds.form_screen, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FormScreenBinding bind(@NonNull final View rootView) {
     // Stops at the first missing view; its id goes into the exception.
     int id;
     // Lookups run top to bottom and each one overwrites id just before it searches. If
     // bottom_section and rewards_view are both absent, the block exits while id still holds
     // bottom_section, so that is the name reported.
     missingId: {
       id = ResourceIds.bottom_section;
       final View bottomSection = ViewBindings.findChildViewById(rootView, id);
       if (bottomSection == null) {
         break missingId;
       }
       // The wrapper is kept instead of the raw bottomSection view, which is not stored in any
       // field.
       final SummaryRowsBinding bottomSectionBinding = SummaryRowsBinding.bind(bottomSection);

       id = ResourceIds.date_field;
       final CustomEntryFieldValuesView dateField = ViewBindings.findChildViewById(rootView, id);
       if (dateField == null) {
         break missingId;
       }

       id = ResourceIds.payment_section;
       final View paymentSection = ViewBindings.findChildViewById(rootView, id);
       if (paymentSection == null) {
         break missingId;
       }
       final PriceRowBinding paymentSectionBinding = PriceRowBinding.bind(paymentSection);

       id = ResourceIds.ingredients_label;
       final TextView ingredientsLabel = ViewBindings.findChildViewById(rootView, id);
       if (ingredientsLabel == null) {
         break missingId;
       }

       // The root itself serves as contentLayout. It is taken by a cast rather than by an id
       // lookup, so a root that is not a LinearLayout throws ClassCastException here, before the
       // remaining ids are checked, and not the missing-view exception.
       final LinearLayout contentLayout = (LinearLayout) rootView;

       id = ResourceIds.instructions_label;
       final TextView instructionsLabel = ViewBindings.findChildViewById(rootView, id);
       if (instructionsLabel == null) {
         break missingId;
       }

       id = ResourceIds.notes_label;
       final TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
       if (notesLabel == null) {
         break missingId;
       }

       id = ResourceIds.rewards_view;
       final RewardsAvailabilityView rewardsView = ViewBindings.findChildViewById(rootView, id);
       if (rewardsView == null) {
         break missingId;
       }

       id = ResourceIds.summary_section;
       final View summarySection = ViewBindings.findChildViewById(rootView, id);
       if (summarySection == null) {
         break missingId;
       }
       // summary_section is wrapped as a TextGridBinding, unlike payment_section above, which
       // becomes a PriceRowBinding; each id maps to one fixed wrapper type.
       final TextGridBinding summarySectionBinding = TextGridBinding.bind(summarySection);

       id = ResourceIds.time_field;
       final CustomEntryFieldValuesView timeField = ViewBindings.findChildViewById(rootView, id);
       if (timeField == null) {
         break missingId;
       }

       id = ResourceIds.payout_section;
       final View payoutSection = ViewBindings.findChildViewById(rootView, id);
       if (payoutSection == null) {
         break missingId;
       }
       final SpinnerFormBinding payoutSectionBinding = SpinnerFormBinding.bind(payoutSection);

       id = ResourceIds.firstEntryField;
       final CustomEntryFieldValuesView firstEntryField = ViewBindings.findChildViewById(rootView, id);
       if (firstEntryField == null) {
         break missingId;
       }

       id = ResourceIds.secondEntryField;
       final CustomEntryFieldValuesView secondEntryField = ViewBindings.findChildViewById(rootView, id);
       if (secondEntryField == null) {
         break missingId;
       }

       id = ResourceIds.labelOne;
       final TextView labelOne = ViewBindings.findChildViewById(rootView, id);
       if (labelOne == null) {
         break missingId;
       }

       id = ResourceIds.labelTwo;
       final TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
       if (labelTwo == null) {
         break missingId;
       }

       id = ResourceIds.labelThree;
       final TextView labelThree = ViewBindings.findChildViewById(rootView, id);
       if (labelThree == null) {
         break missingId;
       }

       id = ResourceIds.footerSection;
       final View footerSection = ViewBindings.findChildViewById(rootView, id);
       if (footerSection == null) {
         break missingId;
       }
       // The last lookup. Reaching the return below means every id checked in this block was
       // found.
       final ReadyTimeBinding footerSectionBinding = ReadyTimeBinding.bind(footerSection);

       // rootView is cast again here. It is the same object already cast for contentLayout, so
       // both the root and contentLayout refer to one view.
       return new FormScreenBinding((LinearLayout) rootView, bottomSectionBinding, contentLayout,
           dateField, ingredientsLabel, instructionsLabel, notesLabel, paymentSectionBinding,
           payoutSectionBinding, rewardsView, summarySectionBinding, timeField, firstEntryField,
           secondEntryField, labelOne, labelTwo, labelThree, footerSectionBinding);
     }
     // id still holds the lookup that failed, and getResourceName turns it into a readable name
     // for the message.
     final String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
