/*
 * Binds an item layout with a RelativeLayout root: a title and a label, two images, and two nested
 * bindings, one for a progress view and one for a footer. bind walks the ids in field order,
 * builds each nested binding right after its view is found, and throws a NullPointerException
 * naming the first absent child. The two inflate overloads share the same path; the shorter one
 * passes no parent.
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

public final class RelativeItemBinding implements ViewBinding {
    private final RelativeLayout root;

    public final TextView title;

    public final ImageView image;

    public final ImageView badge;

    /**
     * A nested binding whose view must be a ProgressBar, because ProgressBarBinding.bind casts it.
     */
    public final ProgressBarBinding progress;

    public final ImageOnlyBinding footer;

    public final TextView label;

    private RelativeItemBinding(RelativeLayout root, TextView title, ImageView image,
            ImageView badge, ProgressBarBinding progress, ImageOnlyBinding footer,
            TextView label) {
        this.root = root;
        this.title = title;
        this.image = image;
        this.badge = badge;
        this.progress = progress;
        this.footer = footer;
        this.label = label;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeItemBinding bind(View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = ResourceIds.itemTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.itemImage;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.itemBadge;
            ImageView ivAddCalLink = ViewBindings.findChildViewById(view, id);
            if (ivAddCalLink == null) {
                break missingId;
            }

            // Example: with the title, image and badge present but no itemProgress view, id is
            // left as ResourceIds.itemProgress, and the footer and label are never searched.
            id = ResourceIds.itemProgress;
            View progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missingId;
            }
            ProgressBarBinding ivArrow = ProgressBarBinding.bind(progressView);

            id = ResourceIds.itemFooter;
            View footerView = ViewBindings.findChildViewById(view, id);
            if (footerView == null) {
                break missingId;
            }
            // Built only after the progress binding has succeeded, so a cast failure on the
            // progress view surfaces before any footer problem.
            ImageOnlyBinding footer = ImageOnlyBinding.bind(footerView);

            id = ResourceIds.itemLabel;
            TextView yAllergen = ViewBindings.findChildViewById(view, id);
            if (yAllergen == null) {
                break missingId;
            }

            // The local names differ from the fields: ivAddCalLink becomes badge, ivArrow becomes
            // progress and yAllergen becomes label.
            return new RelativeItemBinding((RelativeLayout) view, title, image, ivAddCalLink, ivArrow, footer, yAllergen);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RelativeItemBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    public static RelativeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ColorIds.relativeItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
