/*
 * Binds a large form layout: seventeen required children under a RelativeLayout root. They include
 * a back ImageButton, three StarButton instances, a phone VerifiedEditText, a SelfSelectSpinner, a
 * ScrollView, header and footer layouts, several labels and images, and a nested
 * ProgressBarBinding. bind checks them one after another and gives up at the first absent child,
 * so a layout missing several views reports only the earliest in that order. The nested progress
 * binding is built partway through, before the container and later views are checked. inflate
 * inflates detached, optionally attaches, then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.SelfSelectSpinner;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class ProfileFormBinding implements ViewBinding {
    private final RelativeLayout root;

    public final ImageButton backButton;

    /**
     * Three fields share the StarButton type (save, cancel, submit), so each one's role depends
     * only on the id it is found under.
     */
    public final StarButton saveButton;

    public final StarButton cancelButton;

    public final VerifiedEditText phoneInput;

    public final StarButton submitButton;

    public final RelativeLayout header;

    public final ImageView avatar;

    public final TextView nameLabel;

    public final ProgressBarBinding progress;

    public final LinearLayout container;

    public final RelativeLayout footer;

    public final TextView statusLabel;

    public final ImageView banner;

    public final SelfSelectSpinner spinner;

    public final ScrollView scroll;

    public final TextView titleLabel;

    public final TextView subtitleLabel;

    /**
     * The parameter order must match the positional call at the end of bind, where the local names
     * differ from these field names.
     */
    private ProfileFormBinding(RelativeLayout root, ImageButton backButton, StarButton saveButton,
            StarButton cancelButton, VerifiedEditText phoneInput, StarButton submitButton,
            RelativeLayout header, ImageView avatar, TextView nameLabel,
            ProgressBarBinding progress, LinearLayout container, RelativeLayout footer,
            TextView statusLabel, ImageView banner, SelfSelectSpinner spinner, ScrollView scroll,
            TextView titleLabel, TextView subtitleLabel) {
        this.root = root;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.phoneInput = phoneInput;
        this.submitButton = submitButton;
        this.header = header;
        this.avatar = avatar;
        this.nameLabel = nameLabel;
        this.progress = progress;
        this.container = container;
        this.footer = footer;
        this.statusLabel = statusLabel;
        this.banner = banner;
        this.spinner = spinner;
        this.scroll = scroll;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ProfileFormBinding bind(View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Example of the reporting order: if both the phone input and the banner are absent,
            // the block breaks at ResourceIds.phoneInput, and only that name appears in the
            // message.
            id = ResourceIds.backButton;
            // The generic lookup result is cast on assignment, so a view of another class under
            // this id throws ClassCastException rather than being reported as missing.
            ImageButton btnBack = ViewBindings.findChildViewById(view, id);
            if (btnBack == null) {
                break missingId;
            }

            id = ResourceIds.saveButton;
            StarButton btnSave = ViewBindings.findChildViewById(view, id);
            if (btnSave == null) {
                break missingId;
            }

            id = ResourceIds.cancelButton;
            StarButton yCancel = ViewBindings.findChildViewById(view, id);
            if (yCancel == null) {
                break missingId;
            }

            id = ResourceIds.phoneInput;
            VerifiedEditText formEditPhone = ViewBindings.findChildViewById(view, id);
            if (formEditPhone == null) {
                break missingId;
            }

            id = ResourceIds.submitButton;
            StarButton btnContinue = ViewBindings.findChildViewById(view, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = ResourceIds.profileHeader;
            RelativeLayout top = ViewBindings.findChildViewById(view, id);
            if (top == null) {
                break missingId;
            }

            id = ResourceIds.avatar;
            ImageView frontCardImageImageLeft = ViewBindings.findChildViewById(view, id);
            if (frontCardImageImageLeft == null) {
                break missingId;
            }

            id = ResourceIds.nameLabel;
            TextView yUser = ViewBindings.findChildViewById(view, id);
            if (yUser == null) {
                break missingId;
            }

            // This is the same id that EditFormBinding uses for its progress view. The view is
            // cast to ProgressBar inside ProgressBarBinding.bind, so a different view type fails
            // with ClassCastException before the remaining lookups run.
            id = ResourceIds.progress;
            View progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missingId;
            }
            ProgressBarBinding progress = ProgressBarBinding.bind(progressView);

            id = ResourceIds.profileContainer;
            LinearLayout middle = ViewBindings.findChildViewById(view, id);
            if (middle == null) {
                break missingId;
            }

            id = ResourceIds.profileFooter;
            RelativeLayout footer = ViewBindings.findChildViewById(view, id);
            if (footer == null) {
                break missingId;
            }

            id = ResourceIds.statusLabel;
            TextView statusLabel = ViewBindings.findChildViewById(view, id);
            if (statusLabel == null) {
                break missingId;
            }

            id = ResourceIds.banner;
            ImageView banner = ViewBindings.findChildViewById(view, id);
            if (banner == null) {
                break missingId;
            }

            id = ResourceIds.spinner;
            SelfSelectSpinner front_card_profile_country = ViewBindings.findChildViewById(view, id);
            if (front_card_profile_country == null) {
                break missingId;
            }

            id = ResourceIds.scroll;
            ScrollView scrollView2 = ViewBindings.findChildViewById(view, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = ResourceIds.profileTitle;
            TextView titleLabel = ViewBindings.findChildViewById(view, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = ResourceIds.profileSubtitle;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            // Arguments pair by position: btnBack to backButton, btnSave to saveButton, yCancel to
            // cancelButton, formEditPhone to phoneInput, btnContinue to submitButton, top to
            // header, and so on through textView to subtitleLabel. Reordering either side would
            // silently swap views of matching types.
            return new ProfileFormBinding((RelativeLayout) view, btnBack, btnSave, yCancel, formEditPhone, btnContinue, top, frontCardImageImageLeft, yUser, progress, middle, footer, statusLabel, banner, front_card_profile_country, scrollView2, titleLabel, textView);
        }
        // id still holds the last value assigned, which is the lookup that failed; getResourceName
        // turns it into the package-qualified name used in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that the layout root, not the parent, goes to bind; when
        // attachToParent is true, the parent must be non-null for addView.
        View root = inflater.inflate(ColorIds.profileForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
