/*
 * Builds the binding for an order detail layout rooted in a LinearLayout, combining direct views
 * with three nested bindings. bind resolves each id in a fixed order. For the summary, header and
 * footer it finds the view and hands it to SummaryRowsBinding, StoreDistanceBinding and
 * SpinnerFormBinding, whose own bind calls may throw naming their own ids. inflate creates the
 * view from ColorIds.orderDetail and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.RewardsAvailabilityView;

public final class OrderDetailBinding implements ViewBinding {
	private final LinearLayout root;

	public final SummaryRowsBinding summary;

	public final TextView firstText;

	public final TextView secondText;

	/**
	 * Not looked up by id: bind passes the root LinearLayout here, so container and getRoot return
	 * the same object.
	 */
	public final LinearLayout container;

	public final TextView thirdText;

	public final TextView fourthText;

	public final LinearLayout infoRow;

	public final RewardsAvailabilityView rewardsView;

	public final StoreDistanceBinding header;

	public final SpinnerFormBinding footer;

	private OrderDetailBinding(LinearLayout root, SummaryRowsBinding summary, TextView firstText,
			TextView secondText, LinearLayout container, TextView thirdText, TextView fourthText,
			LinearLayout infoRow, RewardsAvailabilityView rewardsView, StoreDistanceBinding header,
			SpinnerFormBinding footer) {
		this.root = root;
		this.summary = summary;
		this.firstText = firstText;
		this.secondText = secondText;
		this.container = container;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
		this.infoRow = infoRow;
		this.rewardsView = rewardsView;
		this.header = header;
		this.footer = footer;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static OrderDetailBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		missingId: {
			id = ResourceIds.orderSummary;
			View summaryView = ViewBindings.findChildViewById(rootView, id);
			if (summaryView == null) {
				break missingId;
			}
			// The nested bind runs as soon as its view is found, so a failure inside the summary
			// rows surfaces before any later id of this layout is checked.
			SummaryRowsBinding summary = SummaryRowsBinding.bind(summaryView);

			id = ResourceIds.infoLabel;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = ResourceIds.orderSecondText;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			// The cast sits between lookups, so a root that is not a LinearLayout throws
			// ClassCastException only after the summary and the first two text views have been
			// found.
			LinearLayout rootLayout = (LinearLayout) rootView;

			id = ResourceIds.orderThirdText;
			TextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			id = ResourceIds.orderFourthText;
			TextView fourthText = ViewBindings.findChildViewById(rootView, id);
			if (fourthText == null) {
				break missingId;
			}

			id = ResourceIds.orderInfoRow;
			LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
			if (infoRow == null) {
				break missingId;
			}

			id = ResourceIds.rewardsAvailability;
			RewardsAvailabilityView rewardsView = ViewBindings.findChildViewById(rootView, id);
			if (rewardsView == null) {
				break missingId;
			}

			id = ResourceIds.orderHeader;
			View headerView = ViewBindings.findChildViewById(rootView, id);
			if (headerView == null) {
				break missingId;
			}
			StoreDistanceBinding header = StoreDistanceBinding.bind(headerView);

			id = ResourceIds.orderFooter;
			View footerView = ViewBindings.findChildViewById(rootView, id);
			if (footerView == null) {
				break missingId;
			}
			SpinnerFormBinding footer = SpinnerFormBinding.bind(footerView);

			// Arguments must follow the constructor's parameter order, and rootLayout is passed in
			// both the root and container slots.
			return new OrderDetailBinding(rootLayout, summary, firstText, secondText, rootLayout, thirdText,
					fourthText, infoRow, rewardsView, header, footer);
		}
		// Reached only through a break, with id holding the last id assigned before it.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static OrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// With attachToParent true, parent must be non-null, because addView is called on it
		// directly.
		View root = inflater.inflate(ColorIds.orderDetail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
