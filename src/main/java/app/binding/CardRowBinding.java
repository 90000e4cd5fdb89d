/*
 * Binds a card layout whose root is a CardView and which holds eight required children: title and
 * subtitle text, a LinearLayout container, an icon, a ConstraintLayout content area, a Button and
 * two StarButton instances. bind looks them up by resource id in field order, stops at the first
 * one that is absent, and reports its resource name in a NullPointerException. Only a full set
 * yields an instance. inflate inflates the layout detached, optionally attaches the root to the
 * given parent, and then binds that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class CardRowBinding implements ViewBinding {
    private final CardView root;

    public final TextView title;

    public final LinearLayout container;

    public final ImageView icon;

    public final StarButton starButton;

    /**
     * Two fields share the StarButton type, so swapping their ids in the layout would still bind
     * without error, but with the roles reversed.
     */
    public final StarButton favoriteButton;

    public final ConstraintLayout content;

    public final Button actionButton;

    public final TextView subtitle;

    private CardRowBinding(CardView root, TextView title, LinearLayout container,
            ImageView icon, StarButton starButton, StarButton favoriteButton,
            ConstraintLayout content, Button actionButton, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.container = container;
        this.icon = icon;
        this.starButton = starButton;
        this.favoriteButton = favoriteButton;
        this.content = content;
        this.actionButton = actionButton;
        this.subtitle = subtitle;
    }

    @Override
    public CardView getRoot() {
        return root;
    }

    public static CardRowBinding bind(View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = ResourceIds.cardRowTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.cardRowContainer;
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.cardRowIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.cardRowStarButton;
            StarButton starButton = ViewBindings.findChildViewById(view, id);
            if (starButton == null) {
                break missingId;
            }

            id = ResourceIds.cardRowFavoriteButton;
            StarButton favoriteButton = ViewBindings.findChildViewById(view, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = ResourceIds.cardRowContent;
            ConstraintLayout content = ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.cardRowActionButton;
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            // Uses the shared ResourceIds.subtitle rather than a card-specific id, so the card's
            // subtitle view must carry that id.
            id = ResourceIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null. A root that is not a CardView
            // throws ClassCastException here instead of the missing-view error.
            return new CardRowBinding((CardView) view, title, container, icon, starButton, favoriteButton, content, actionButton, subtitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout root itself rather than the parent, which
        // is what bind needs. The manual addView then requires parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(ColorIds.cardRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
