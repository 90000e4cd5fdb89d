/*
 * Wraps a layout whose root is itself a SummaryView, so bind needs no child lookups and only casts
 * the given view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.ColorIds;

import com.welrovan.jimmyjohns.ui.views.SummaryView;

public final class SummaryBinding implements ViewBinding {
	private final SummaryView root;

	/**
	 * bind sets this to the same object as root.
	 */
	public final SummaryView summary;

	private SummaryBinding(SummaryView root, SummaryView summary) {
		this.root = root;
		this.summary = summary;
	}

	@Override
	public SummaryView getRoot() {
		return root;
	}

	public static SummaryBinding bind(View rootView) {
		// No lookup dereferences rootView here, so this explicit check is what rejects a null
		// argument.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		SummaryView rootLayout = (SummaryView) rootView;
		return new SummaryBinding(rootLayout, rootLayout);
	}

	public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(ColorIds.summary, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
