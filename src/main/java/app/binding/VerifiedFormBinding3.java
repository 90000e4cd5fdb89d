/*
 * Binds a RelativeLayout form that holds a label and a VerifiedEditText input. inflate creates it
 * from ColorIds.verifiedForm and calls bind, which finds the two children by id and reuses the
 * root itself as the container.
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

import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class VerifiedFormBinding3 implements ViewBinding {
	private final RelativeLayout root;

	public final TextView label;

	/**
	 * Refers to the same RelativeLayout as root, because bind does not look it up separately.
	 */
	public final RelativeLayout container;

	public final VerifiedEditText input;

	private VerifiedFormBinding3(RelativeLayout root, TextView label, RelativeLayout container,
			VerifiedEditText input) {
		this.root = root;
		this.label = label;
		this.container = container;
		this.input = input;
	}

	@Override
	public RelativeLayout getRoot() {
		return root;
	}

	public static VerifiedFormBinding3 bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		missingId: {
			id = ResourceIds.verifiedFormLabel;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			// The cast comes after the label lookup, so a root that is not a RelativeLayout and
			// also lacks the label reports the missing id, not a ClassCastException.
			RelativeLayout rootLayout = (RelativeLayout) rootView;

			id = ResourceIds.verifiedInput;
			VerifiedEditText input = ViewBindings.findChildViewById(rootView, id);
			if (input == null) {
				break missingId;
			}

			return new VerifiedFormBinding3(rootLayout, label, rootLayout, input);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static VerifiedFormBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(ColorIds.verifiedForm, parent, false);
		// When attachToParent is true, parent must be non-null for this addView call.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
