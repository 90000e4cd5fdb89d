/*
 * Binds a ConstraintLayout that holds a tab strip, a title, a ViewPager2 and a divider view. It
 * offers only bind, so the caller must already have an inflated view. bind looks up the four
 * children in order and throws a NullPointerException naming the first id it cannot resolve.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ResourceIds;

import com.google.android.material.tabs.TabLayout;

public final class PagerTabsBinding implements ViewBinding {
	private final ConstraintLayout root;

	public final TabLayout tabs;

	public final TextView titleText;

	public final ViewPager2 pager;

	/**
	 * bind looks this up as a plain View, so any view type carrying the tabDivider id satisfies
	 * it.
	 */
	public final View divider;

	private PagerTabsBinding(ConstraintLayout root, TabLayout tabs, TextView titleText,
			ViewPager2 pager, View divider) {
		this.root = root;
		this.tabs = tabs;
		this.titleText = titleText;
		this.pager = pager;
		this.divider = divider;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	public static PagerTabsBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		missingId: {
			id = ResourceIds.pagerTabs;
			TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
			if (tabs == null) {
				break missingId;
			}

			id = ResourceIds.pagerTitle;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ResourceIds.viewPager;
			ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
			if (pager == null) {
				break missingId;
			}

			id = ResourceIds.tabDivider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			// The ConstraintLayout cast runs after all four lookups and throws ClassCastException
			// for any other root type.
			return new PagerTabsBinding((ConstraintLayout) rootView, tabs, titleText, pager,
					divider);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
