/*
 * Holds typed references to the views of one card layout: two text labels, an icon, a button and a
 * nested footer binding. The static bind searches the given root view for each required child by
 * resource id in a fixed order, and builds an instance only when all five are found. inflate first
 * inflates the layout and then hands its root to bind. Instances are immutable, and the root is
 * reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ActionCardBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageTextBinding2 footer;

    public final TextView titleLabel;

    public final ImageView icon;

    public final TextView detailLabel;

    public final Button actionButton;

    private ActionCardBinding(ConstraintLayout root, ImageTextBinding2 footer, TextView titleLabel,
            ImageView icon, TextView detailLabel, Button actionButton) {
        this.root = root;
        this.footer = footer;
        this.titleLabel = titleLabel;
        this.icon = icon;
        this.detailLabel = detailLabel;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the first missing child. For example, if the footer and
     * title exist but the icon does not, id still holds ResourceIds.actionCardIcon when the block
     * is left, so that name goes into the message.
     */
    public static ActionCardBinding bind(View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = ResourceIds.actionCardFooter;
            View footer = ViewBindings.findChildViewById(view, id);
            if (footer == null) {
                break missingId;
            }
            // The footer's own binding is built before the title is looked up, so a failure inside
            // ImageTextBinding2.bind surfaces ahead of any later missing view.
            ImageTextBinding2 topLeft = ImageTextBinding2.bind(footer);

            id = ResourceIds.actionCardTitle;
            TextView titleLabel = ViewBindings.findChildViewById(view, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = ResourceIds.actionCardIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.actionCardDetail;
            TextView detailLabel = ViewBindings.findChildViewById(view, id);
            if (detailLabel == null) {
                break missingId;
            }

            id = ResourceIds.actionCardButton;
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            // The cast happens only after every lookup has succeeded; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ActionCardBinding((ConstraintLayout) view, topLeft, titleLabel, icon, detailLabel, actionButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout root that bind casts, not the
        // parent; the manual addView then needs a non-null parent.
        View root = inflater.inflate(ColorIds.actionCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
