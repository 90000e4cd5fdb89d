/*
 * Binds a ConstraintLayout screen that holds a RecyclerView list, a star button, a title and a
 * FrameLayout container. Both inflate overloads end in the three-argument one, which inflates
 * ColorIds.starList, optionally adds the view to parent and passes it to bind. bind resolves the
 * four children by id in order and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class StarListBinding implements ViewBinding {
	private final ConstraintLayout root;

	public final RecyclerView list;

	public final StarButton starButton;

	public final TextView titleText;

	public final FrameLayout container;

	private StarListBinding(ConstraintLayout root, RecyclerView list, StarButton starButton,
			TextView titleText, FrameLayout container) {
		this.root = root;
		this.list = list;
		this.starButton = starButton;
		this.titleText = titleText;
		this.container = container;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	public static StarListBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		missingId: {
			id = ResourceIds.starList;
			RecyclerView list = ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			id = ResourceIds.starButton;
			StarButton starButton = ViewBindings.findChildViewById(rootView, id);
			if (starButton == null) {
				break missingId;
			}

			id = ResourceIds.starListTitle;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ResourceIds.starListContainer;
			FrameLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			// The root cast runs only after all four children are found, and it throws
			// ClassCastException for a root that is not a ConstraintLayout.
			return new StarListBinding((ConstraintLayout) rootView, list, starButton, titleText,
					container);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Passes a null parent with attach false, so the view is created without parent-derived layout
	 * params and is never attached. The null parent is never dereferenced because addView is
	 * skipped.
	 */
	public static StarListBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static StarListBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// attachToParent true needs a non-null parent for the addView call below.
		View root = inflater.inflate(ColorIds.starList, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
