/*
 * Binds a row layout that holds a title, a subtitle and a StarButton. Each child is checked by id
 * in the order title, star button, subtitle, and a missing one fails with its resource name. The
 * two inflate overloads differ only in whether a parent is given: both inflate detached,
 * optionally add the root to the parent, then bind it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class ButtonRowBinding implements ViewBinding {
    private final RelativeLayout root;

    public final TextView titleLabel;

    public final StarButton starButton;

    public final TextView subtitleLabel;

    private ButtonRowBinding(RelativeLayout root, TextView titleLabel, StarButton starButton,
            TextView subtitleLabel) {
        this.root = root;
        this.titleLabel = titleLabel;
        this.starButton = starButton;
        this.subtitleLabel = subtitleLabel;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ButtonRowBinding bind(View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = ResourceIds.buttonRowTitle;
            TextView large_text_view = ViewBindings.findChildViewById(view, id);
            if (large_text_view == null) {
                break missingId;
            }

            id = ResourceIds.buttonRowStarButton;
            StarButton frontCardButtonAppCompatBorderless = ViewBindings.findChildViewById(view, id);
            if (frontCardButtonAppCompatBorderless == null) {
                break missingId;
            }

            // ResourceIds.subtitle is the same id that CardRowBinding uses for its subtitle, so
            // both layouts need a view under that id for their bindings to succeed.
            id = ResourceIds.subtitle;
            TextView bottomRight = ViewBindings.findChildViewById(view, id);
            if (bottomRight == null) {
                break missingId;
            }

            // The local names differ from the fields; the arguments go to titleLabel, starButton
            // and subtitleLabel in that order.
            return new ButtonRowBinding((RelativeLayout) view, large_text_view, frontCardButtonAppCompatBorderless, bottomRight);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ColorIds.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
