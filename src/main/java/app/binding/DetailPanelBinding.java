/*
 * Binds the four text views of a detail panel whose root is a RelativeLayout. inflate creates the
 * view from ColorIds.detailPanel and hands it to bind. bind fetches each TextView by id in a fixed
 * order and either returns a holder of final references or throws naming the absent id.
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

public final class DetailPanelBinding implements ViewBinding {
	private final RelativeLayout root;

	public final TextView firstText;

	public final TextView secondText;

	public final TextView thirdText;

	public final TextView fourthText;

	private DetailPanelBinding(RelativeLayout root, TextView firstText, TextView secondText,
			TextView thirdText, TextView fourthText) {
		this.root = root;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
	}

	@Override
	public RelativeLayout getRoot() {
		return root;
	}

	public static DetailPanelBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		// The labelled block lets every failed lookup share one throw, and the return inside it is
		// reached only when all four views exist. For example, if detailPanelThirdText is missing,
		// id holds that value at the break and the message names it.
		missingId: {
			id = ResourceIds.detailPanelFirstText;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = ResourceIds.detailPanelSecondText;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = ResourceIds.detailPanelThirdText;
			TextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			id = ResourceIds.detailPanelFourthText;
			TextView fourthText = ViewBindings.findChildViewById(rootView, id);
			if (fourthText == null) {
				break missingId;
			}

			return new DetailPanelBinding((RelativeLayout) rootView, firstText, secondText,
					thirdText, fourthText);
		}
		// getResourceName turns the numeric id into its resource name, so the message shows a
		// readable name rather than a number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(ColorIds.detailPanel, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
