/*
 * Collects eight required children of a rewards detail layout rooted in a RelativeLayout: a
 * container, a rewards availability view, a driving distance view and five text views. inflate
 * creates the view from ColorIds.rewardsDetail and calls bind, which resolves every child by id
 * before building the holder. No binding is built unless all eight are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.RewardsAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

public final class RewardsDetailBinding implements ViewBinding {
	private final RelativeLayout root;

	public final LinearLayout container;

	public final RewardsAvailabilityView rewardsView;

	public final StoreDrivingDistanceView drivingDistanceView;

	public final TextView firstText;

	public final TextView secondText;

	public final TextView thirdText;

	public final TextView fourthText;

	public final TextView fifthText;

	private RewardsDetailBinding(RelativeLayout root, LinearLayout container,
			RewardsAvailabilityView rewardsView, StoreDrivingDistanceView drivingDistanceView,
			TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
			TextView fifthText) {
		this.root = root;
		this.container = container;
		this.rewardsView = rewardsView;
		this.drivingDistanceView = drivingDistanceView;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
		this.fifthText = fifthText;
	}

	@Override
	public RelativeLayout getRoot() {
		return root;
	}

	public static RewardsDetailBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		// Each of the eight lookups overwrites id first, so the exception always names the
		// earliest missing child. If rewardsAvailability and rewardsDetailFifthText are both
		// absent, the message reports rewardsAvailability.
		missingId: {
			id = ResourceIds.rewardsDetailContainer;
			LinearLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = ResourceIds.rewardsAvailability;
			RewardsAvailabilityView rewardsView = ViewBindings.findChildViewById(rootView, id);
			if (rewardsView == null) {
				break missingId;
			}

			id = ResourceIds.storeDrivingDistance;
			// The generic result of findChildViewById is cast on assignment. A view with this id
			// but of another class therefore throws ClassCastException here rather than the
			// missing-id exception.
			StoreDrivingDistanceView drivingDistanceView = ViewBindings.findChildViewById(rootView, id);
			if (drivingDistanceView == null) {
				break missingId;
			}

			id = ResourceIds.rewardsDetailFirstText;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = ResourceIds.rewardsDetailSecondText;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = ResourceIds.rewardsDetailThirdText;
			TextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			id = ResourceIds.rewardsDetailFourthText;
			TextView fourthText = ViewBindings.findChildViewById(rootView, id);
			if (fourthText == null) {
				break missingId;
			}

			id = ResourceIds.rewardsDetailFifthText;
			TextView fifthText = ViewBindings.findChildViewById(rootView, id);
			if (fifthText == null) {
				break missingId;
			}

			// The RelativeLayout cast is the last step and throws ClassCastException if the root
			// has another type.
			return new RewardsDetailBinding((RelativeLayout) rootView, container, rewardsView,
					drivingDistanceView, firstText, secondText, thirdText, fourthText, fifthText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static RewardsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attach false but with a parent lets the inflater derive layout params
		// from parent, and the later addView keeps them. When attachToParent is false the view
		// stays detached.
		View root = inflater.inflate(ColorIds.rewardsDetail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
