/*
 * Binds a RelativeLayout that stacks a FrameLayout container, a nested header binding, a TabLayout
 * and a divider. inflate creates the view from ColorIds.tabHost and calls bind. bind resolves the
 * children by id in order and builds the header by handing its view to ProgressBarBinding.bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.google.android.material.tabs.TabLayout;

public final class TabHostBinding implements ViewBinding {
	private final RelativeLayout root;

	public final FrameLayout container;

	/**
	 * A nested binding rather than a view: it wraps the view found under tabHostHeader.
	 */
	public final ProgressBarBinding header;

	public final TabLayout tabs;

	public final View divider;

	private TabHostBinding(RelativeLayout root, FrameLayout container, ProgressBarBinding header,
			TabLayout tabs, View divider) {
		this.root = root;
		this.container = container;
		this.header = header;
		this.tabs = tabs;
		this.divider = divider;
	}

	@Override
	public RelativeLayout getRoot() {
		return root;
	}

	public static TabHostBinding bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		missingId: {
			id = ResourceIds.tabHostContainer;
			FrameLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = ResourceIds.tabHostHeader;
			View headerView = ViewBindings.findChildViewById(rootView, id);
			if (headerView == null) {
				break missingId;
			}
			// Any failure inside ProgressBarBinding.bind surfaces here, before tabLayout or
			// tabDivider is checked.
			ProgressBarBinding header = ProgressBarBinding.bind(headerView);

			id = ResourceIds.tabLayout;
			TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
			if (tabs == null) {
				break missingId;
			}

			id = ResourceIds.tabDivider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			return new TabHostBinding((RelativeLayout) rootView, container, header, tabs,
					divider);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static TabHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The view is added to parent after inflation but before binding, so when attachToParent
		// is true a bind failure still leaves it attached.
		View root = inflater.inflate(ColorIds.tabHost, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
