/*
 * Binds a form layout with a RelativeLayout root: two VerifiedEditText inputs, two images, a
 * label, a StarButton and a nested ProgressBarBinding. bind fetches each child by id in a fixed
 * order and wraps the progress view in its own binding. On the first absent child it throws a
 * NullPointerException carrying that id's resource name. inflate inflates detached, attaches to
 * the parent on request, and binds the resulting root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class EditFormBinding implements ViewBinding {
    private final RelativeLayout root;

    public final StarButton starButton;

    public final VerifiedEditText nameInput;

    public final ImageView icon;

    public final VerifiedEditText emailInput;

    public final ImageView logo;

    public final TextView label;

    /**
     * A nested binding rather than a raw view; its root and its progressBar both refer to the same
     * ProgressBar.
     */
    public final ProgressBarBinding progress;

    private EditFormBinding(RelativeLayout root, StarButton starButton, VerifiedEditText nameInput,
            ImageView icon, VerifiedEditText emailInput, ImageView logo, TextView label,
            ProgressBarBinding progress) {
        this.root = root;
        this.starButton = starButton;
        this.nameInput = nameInput;
        this.icon = icon;
        this.emailInput = emailInput;
        this.logo = logo;
        this.label = label;
        this.progress = progress;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static EditFormBinding bind(View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = ResourceIds.editFormStarButton;
            // Local names in this method do not match the fields. The constructor call at the end
            // maps them by position to starButton, nameInput, icon, emailInput, logo and label.
            StarButton btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = ResourceIds.nameInput;
            VerifiedEditText frontCardName = ViewBindings.findChildViewById(view, id);
            if (frontCardName == null) {
                break missingId;
            }

            id = ResourceIds.editFormIcon;
            ImageView frontCardNameIcon = ViewBindings.findChildViewById(view, id);
            if (frontCardNameIcon == null) {
                break missingId;
            }

            id = ResourceIds.emailInput;
            VerifiedEditText yEmail = ViewBindings.findChildViewById(view, id);
            if (yEmail == null) {
                break missingId;
            }

            id = ResourceIds.editFormLogo;
            ImageView logo = ViewBindings.findChildViewById(view, id);
            if (logo == null) {
                break missingId;
            }

            id = ResourceIds.editFormLabel;
            TextView yText = ViewBindings.findChildViewById(view, id);
            if (yText == null) {
                break missingId;
            }

            id = ResourceIds.progress;
            // Fetched as a plain View and then passed to ProgressBarBinding.bind, which casts it.
            // A progress view of another type passes this null check but fails there with
            // ClassCastException.
            View progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missingId;
            }
            ProgressBarBinding progress = ProgressBarBinding.bind(progressView);

            return new EditFormBinding((RelativeLayout) view, btnCancel, frontCardName, frontCardNameIcon, yEmail, logo, yText, progress);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the form's root for bind;
        // attaching afterwards needs a non-null parent.
        View root = inflater.inflate(ColorIds.editForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
