/*
 * Wraps a ScrollView-rooted layout that holds a disclaimers stack view and a RecyclerView. bind
 * looks up both children, disclaimersStack first, and throws a NullPointerException naming
 * whichever one is absent. inflate creates the view from ColorIds.disclaimer, optionally adds it
 * to parent, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;

public final class DisclaimerBinding2 implements ViewBinding {
	private final ScrollView root;

	public final DisclaimersStackView disclaimers;

	public final RecyclerView list;

	private DisclaimerBinding2(ScrollView root, DisclaimersStackView disclaimers,
			RecyclerView list) {
		this.root = root;
		this.disclaimers = disclaimers;
		this.list = list;
	}

	@Override
	public ScrollView getRoot() {
		return root;
	}

	public static DisclaimerBinding2 bind(View rootView) {
		// Breaks out with the id of the first required child that is missing.
		int id;
		missingId: {
			id = ResourceIds.disclaimersStack;
			DisclaimersStackView disclaimers = ViewBindings.findChildViewById(rootView, id);
			if (disclaimers == null) {
				break missingId;
			}

			id = ResourceIds.disclaimerList;
			RecyclerView list = ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			// Only two lookups guard this return, and the ScrollView cast runs last, throwing
			// ClassCastException for any other root type.
			return new DisclaimerBinding2((ScrollView) rootView, disclaimers, list);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static DisclaimerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The view is attached with addView after inflating rather than by the inflater, so the
		// binding's root is the inflated view itself whether or not it is attached.
		View root = inflater.inflate(ColorIds.disclaimer, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
