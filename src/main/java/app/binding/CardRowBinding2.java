/*
 * Holds typed references to the four required children of a card row whose root is a LinearLayout.
 * Callers either call inflate, which creates the view from ColorIds.cardRowSummary and passes it
 * to bind, or pass an already inflated view straight to bind. bind finds each child by id and
 * builds the holder, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class CardRowBinding2 implements ViewBinding {
	private final LinearLayout root;

	public final TextView firstLabel;

	public final TextView secondLabel;

	public final LinearLayout container;

	public final ImageView icon;

	private CardRowBinding2(LinearLayout root, TextView firstLabel,
			TextView secondLabel, LinearLayout container, ImageView icon) {
		this.root = root;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.container = container;
		this.icon = icon;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static CardRowBinding2 bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		// Lookups run in field order, so if both infoLabel and cardRowIcon are absent the
		// exception names infoLabel, because that is the last value written to id before the
		// break.
		missingId: {
			id = ResourceIds.cardRowLabel;
			TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
			if (firstLabel == null) {
				break missingId;
			}

			id = ResourceIds.infoLabel;
			TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
			if (secondLabel == null) {
				break missingId;
			}

			id = ResourceIds.cardRowContainer;
			LinearLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = ResourceIds.cardRowIcon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// The root cast throws ClassCastException if rootView is not a LinearLayout, even when
			// every child was found.
			return new CardRowBinding2((LinearLayout) rootView, firstLabel,
					secondLabel, container, icon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static CardRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Passing parent with attach false lets the inflater build layout params from parent
		// without adding the view. The view is added by hand below, so attachToParent true with a
		// null parent throws at addView.
		View root = inflater.inflate(ColorIds.cardRowSummary, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
