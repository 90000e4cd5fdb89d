/*
 * Binds a RelativeLayout holding seven text views and a second RelativeLayout row, and is used as
 * a nested binding by OrderDetailBinding's bind. It has only bind, so the view must already exist.
 * bind looks up eight children by id and stops at the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class SummaryRowsBinding implements ViewBinding {
	private final RelativeLayout root;

	public final TextView firstText;

	public final TextView secondText;

	public final TextView thirdText;

	public final TextView fourthText;

	/**
	 * Not a separate child: bind stores the root RelativeLayout here, so firstRow and getRoot
	 * refer to the same view.
	 */
	public final RelativeLayout firstRow;

	public final RelativeLayout secondRow;

	public final TextView fifthText;

	public final TextView sixthText;

	public final TextView seventhText;

	private SummaryRowsBinding(RelativeLayout root, TextView firstText, TextView secondText,
			TextView thirdText, TextView fourthText, RelativeLayout firstRow,
			RelativeLayout secondRow, TextView fifthText, TextView sixthText,
			TextView seventhText) {
		this.root = root;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
		this.firstRow = firstRow;
		this.secondRow = secondRow;
		this.fifthText = fifthText;
		this.sixthText = sixthText;
		this.seventhText = seventhText;
	}

	@Override
	public RelativeLayout getRoot() {
		return root;
	}

	public static SummaryRowsBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		// The order of lookups decides which id is reported. With summaryThirdText and
		// summarySixthText both absent, id holds summaryThirdText at the break and the message
		// names it.
		missingId: {
			id = ResourceIds.summaryFirstText;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = ResourceIds.summarySecondText;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = ResourceIds.summaryThirdText;
			TextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			id = ResourceIds.summaryFourthText;
			TextView fourthText = ViewBindings.findChildViewById(rootView, id);
			if (fourthText == null) {
				break missingId;
			}

			// The cast comes after the first four lookups, so a root of another type throws
			// ClassCastException only once those text views are found. The cast value fills both
			// root and firstRow.
			RelativeLayout rootLayout = (RelativeLayout) rootView;

			id = ResourceIds.summarySecondRow;
			RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
			if (secondRow == null) {
				break missingId;
			}

			id = ResourceIds.summaryFifthText;
			TextView fifthText = ViewBindings.findChildViewById(rootView, id);
			if (fifthText == null) {
				break missingId;
			}

			id = ResourceIds.summarySixthText;
			TextView sixthText = ViewBindings.findChildViewById(rootView, id);
			if (sixthText == null) {
				break missingId;
			}

			id = ResourceIds.summarySeventhText;
			TextView seventhText = ViewBindings.findChildViewById(rootView, id);
			if (seventhText == null) {
				break missingId;
			}

			// Arguments follow the constructor order, with rootLayout filling the root and
			// firstRow slots.
			return new SummaryRowsBinding(rootLayout, firstText, secondText, thirdText, fourthText, rootLayout,
					secondRow, fifthText, sixthText, seventhText);
		}
		// Resolved only on the failure path, so a successful bind never reads the resources.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
