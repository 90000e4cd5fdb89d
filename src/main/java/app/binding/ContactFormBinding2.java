/*
 * Holds typed references to the views of the contact form layout, so callers can reach them
 * without their own id lookups. inflate and inflateAttach build the view tree from
 * LayoutIds.contactForm and pass its root to bind; bind can also be called directly on a root that
 * is already inflated. bind looks up each required child in a fixed order and wraps four included
 * sections (checkbox item, progress bar and two checkbox rows) in their own binding classes. It
 * builds the instance only when every lookup succeeds, and the fields are final, so a returned
 * binding never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

/**
 * Instances come only from bind, inflate or inflateAttach, because the constructor is private;
 * every public field is non-null once an instance is returned.
 */
public final class ContactFormBinding2 implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to RelativeLayout; it stays private and is
     * reached through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final RelativeLayout switchRow;
    @NonNull
    public final SwitchCompat optionSwitch;
    @NonNull
    public final TextView switchLabel;
    @NonNull
    public final StarButton starButton;
    @NonNull
    public final ContactInfoFormView contactInfoForm;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Holds the binding of an included section rather than a single view; the views inside that
     * section are reached through that binding's own fields.
     */
    @NonNull
    public final CheckBoxItemBinding checkBoxItem;
    @NonNull
    public final ImageView image;
    /**
     * Found under the shared ResourceIds.progressBar id, without the contactForm prefix the other
     * ids use.
     */
    @NonNull
    public final ProgressBarBinding progressBar;
    @NonNull
    public final CheckBoxRowBinding checkBoxRow;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ValidatedCheckbox validatedCheckbox;
    /**
     * Has a different binding type from checkBoxRow and is built from the second included row,
     * found under contactFormCheckBoxRow2.
     */
    @NonNull
    public final CheckBoxRowBinding2 checkBoxRow2;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Stores the views exactly as bind found them and does no lookups or checks of its own, so
     * only bind ensures that the fields are non-null.
     */
    private ContactFormBinding2(@NonNull RelativeLayout rootView, @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow, @NonNull RelativeLayout switchRow, @NonNull SwitchCompat optionSwitch, @NonNull TextView switchLabel, @NonNull StarButton starButton, @NonNull ContactInfoFormView contactInfoForm, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull ScrollView scrollView, @NonNull CheckBoxItemBinding checkBoxItem, @NonNull ImageView image, @NonNull ProgressBarBinding progressBar, @NonNull CheckBoxRowBinding checkBoxRow, @NonNull ImageView secondImage, @NonNull ValidatedCheckbox validatedCheckbox, @NonNull CheckBoxRowBinding2 checkBoxRow2, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBarLayout) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.switchRow = switchRow;
        this.optionSwitch = optionSwitch;
        this.switchLabel = switchLabel;
        this.starButton = starButton;
        this.contactInfoForm = contactInfoForm;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.scrollView = scrollView;
        this.checkBoxItem = checkBoxItem;
        this.image = image;
        this.progressBar = progressBar;
        this.checkBoxRow = checkBoxRow;
        this.secondImage = secondImage;
        this.validatedCheckbox = validatedCheckbox;
        this.checkBoxRow2 = checkBoxRow2;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
    }

    /**
     * Walks the required ids in a fixed order with ViewBindings.findChildViewById, which returns
     * null when no view under the root has the id. Each lookup is nested inside the previous one's
     * null check. Any null falls out through every enclosing if to the throw at the end, so the
     * method either returns a binding after all twenty lookups succeed or throws at the first one
     * that fails.
     */
    @NonNull
    public static ContactFormBinding2 bind(@NonNull View view) {
        // Declared up front because they are assigned inside the if conditions of the checkbox
        // item and progress bar lookups, not on lines of their own.
        View checkBoxItemView;
        View progressBarView;
        // i is set to each id just before that id is looked up, so when a lookup returns null the
        // final exception names exactly that id.
        int i = ResourceIds.contactFormFirstRow;
        RelativeLayout firstRow = ViewBindings.findChildViewById(view, i);
        if (firstRow != null) {
            i = ResourceIds.contactFormSecondRow;
            RelativeLayout secondRow = ViewBindings.findChildViewById(view, i);
            if (secondRow != null) {
                i = ResourceIds.contactFormSwitchRow;
                RelativeLayout switchRow = ViewBindings.findChildViewById(view, i);
                if (switchRow != null) {
                    i = ResourceIds.contactFormSwitch;
                    SwitchCompat optionSwitch = ViewBindings.findChildViewById(view, i);
                    if (optionSwitch != null) {
                        i = ResourceIds.contactFormSwitchLabel;
                        TextView switchLabel = ViewBindings.findChildViewById(view, i);
                        if (switchLabel != null) {
                            i = ResourceIds.contactFormStarButton;
                            StarButton starButton = ViewBindings.findChildViewById(view, i);
                            if (starButton != null) {
                                i = ResourceIds.contactInfoForm;
                                ContactInfoFormView contactInfoForm = ViewBindings.findChildViewById(view, i);
                                if (contactInfoForm != null) {
                                    i = ResourceIds.contactFormFirstText;
                                    TextView firstText = ViewBindings.findChildViewById(view, i);
                                    if (firstText != null) {
                                        i = ResourceIds.contactFormSecondText;
                                        TextView secondText = ViewBindings.findChildViewById(view, i);
                                        if (secondText != null) {
                                            i = ResourceIds.contactFormThirdText;
                                            TextView thirdText = ViewBindings.findChildViewById(view, i);
                                            if (thirdText != null) {
                                                i = ResourceIds.contactFormScroll;
                                                ScrollView scrollView = ViewBindings.findChildViewById(view, i);
                                                // Two lookups share one condition, and the id is
                                                // assigned inside the second call. Short-circuiting
                                                // keeps the message accurate: if scrollView is null,
                                                // i still holds contactFormScroll, and i moves to
                                                // contactFormCheckBoxItem only after scrollView has
                                                // been found.
                                                if (scrollView != null && (checkBoxItemView = ViewBindings.findChildViewById(view, (i = ResourceIds.contactFormCheckBoxItem))) != null) {
                                                    // Only the found subtree is handed to the included
                                                    // binding; any check of that section's own views
                                                    // happens in CheckBoxItemBinding.bind, not in this
                                                    // method.
                                                    CheckBoxItemBinding checkBoxItem = CheckBoxItemBinding.bind(checkBoxItemView);
                                                    i = ResourceIds.contactFormImage;
                                                    ImageView image = ViewBindings.findChildViewById(view, i);
                                                    // Follows the same pattern as the scroll view line:
                                                    // a missing image leaves i at contactFormImage, and
                                                    // i is set to ResourceIds.progressBar only when
                                                    // image was found.
                                                    if (image != null && (progressBarView = ViewBindings.findChildViewById(view, (i = ResourceIds.progressBar))) != null) {
                                                        ProgressBarBinding progressBar = ProgressBarBinding.bind(progressBarView);
                                                        i = ResourceIds.contactFormCheckBoxRow;
                                                        // Held as a plain View because it is only the root
                                                        // of an included row that the next step wraps.
                                                        View checkBoxRowView = ViewBindings.findChildViewById(view, i);
                                                        if (checkBoxRowView != null) {
                                                            CheckBoxRowBinding checkBoxRow = CheckBoxRowBinding.bind(checkBoxRowView);
                                                            i = ResourceIds.contactFormSecondImage;
                                                            ImageView secondImage = ViewBindings.findChildViewById(view, i);
                                                            if (secondImage != null) {
                                                                i = ResourceIds.contactFormValidatedCheckbox;
                                                                ValidatedCheckbox validatedCheckbox = ViewBindings.findChildViewById(view, i);
                                                                // checkBoxRowView is reused for the second row's
                                                                // root. The first row is already wrapped in
                                                                // checkBoxRow at this point, so overwriting the
                                                                // local loses nothing.
                                                                if (validatedCheckbox != null && (checkBoxRowView = ViewBindings.findChildViewById(view, (i = ResourceIds.contactFormCheckBoxRow2))) != null) {
                                                                    CheckBoxRowBinding2 checkBoxRow2 = CheckBoxRowBinding2.bind(checkBoxRowView);
                                                                    i = ResourceIds.toolbar;
                                                                    Toolbar toolbar = ViewBindings.findChildViewById(view, i);
                                                                    if (toolbar != null) {
                                                                        i = ResourceIds.appBarLayout;
                                                                        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, i);
                                                                        if (appBarLayout != null) {
                                                                            // The root is cast only after every lookup has
                                                                            // succeeded, so a root that is not a RelativeLayout
                                                                            // fails with ClassCastException instead of the
                                                                            // missing-view message.
                                                                            return new ContactFormBinding2((RelativeLayout) view, firstRow, secondRow, switchRow, optionSwitch, switchLabel, starButton, contactInfoForm, firstText, secondText, thirdText, scrollView, checkBoxItem, image, progressBar, checkBoxRow, secondImage, validatedCheckbox, checkBoxRow2, toolbar, appBarLayout);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested ifs. getResourceName turns the id left in i
        // into its resource name; for example, after a null optionSwitch the message ends with the
        // name of contactFormSwitch instead of a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Same as inflateAttach with no parent and no attaching. Without a parent the inflater does
     * not apply the root's layout_ attributes, and the caller must add the root to a hierarchy
     * itself.
     */
    @NonNull
    public static ContactFormBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true, so viewGroup is used only
     * to build layout params for the root. The root is then added with addView, and bind always
     * runs on the new root, never on viewGroup.
     */
    @NonNull
    public static ContactFormBinding2 inflateAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.contactForm, viewGroup, false);
        if (attachToParent) {
            // viewGroup is dereferenced here, so passing true for attachToParent requires a
            // non-null parent.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root that bind was given, typed as RelativeLayout to match the cast in bind.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
