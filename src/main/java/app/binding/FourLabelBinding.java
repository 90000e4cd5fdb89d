/*
 * Exposes four text views of a layout that is inflated into an existing parent rather than given
 * its own root. inflateInto inflates ColorIds.fourLabel directly into parent and then binds
 * against parent. The binding's root is therefore the caller's ViewGroup, and the four labels are
 * found among the children just added.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class FourLabelBinding implements ViewBinding {
	/**
	 * Typed as a plain View because the root is whatever ViewGroup the caller supplied.
	 */
	private final View root;

	public final TextView firstText;

	public final TextView secondText;

	public final TextView thirdText;

	public final TextView fourthText;

	private FourLabelBinding(View root, TextView firstText, TextView secondText,
			TextView thirdText, TextView fourthText) {
		this.root = root;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
	}

	@Override
	public View getRoot() {
		return root;
	}

	public static FourLabelBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		missingId: {
			id = ResourceIds.fourLabelFirstText;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = ResourceIds.fourLabelSecondText;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = ResourceIds.fourLabelThirdText;
			TextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			id = ResourceIds.fourLabelFourthText;
			TextView fourthText = ViewBindings.findChildViewById(rootView, id);
			if (fourthText == null) {
				break missingId;
			}

			return new FourLabelBinding(rootView, firstText, secondText, thirdText, fourthText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * parent is required: the explicit check fails at once with the message parent, since without
	 * a parent there is no view to bind against.
	 */
	public static FourLabelBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// The two-argument inflate adds the inflated views to parent, which is why bind receives
		// parent rather than the return value.
		inflater.inflate(ColorIds.fourLabel, parent);
		return bind(parent);
	}
}
