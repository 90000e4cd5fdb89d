/*
 * Butter Knife binding for the fragment. The constructor looks up the three required views in the
 * inflated root and assigns them to the fragment's fields, and throws if any view is missing or
 * has the wrong type. unbind nulls those fields and forgets the target.
 */
package com.welrovan.jimmyjohns.ui.screens.FindJJ;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StoreInfoWindowView;

public class FindJJFragment_ViewBinding implements Unbinder {
  private FindJJFragment target;

  @UiThread
  public FindJJFragment_ViewBinding(FindJJFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.storeInfoWindowView = Utils.findRequiredViewAsType(source, R.id.storeInfoWindowView, "field 'storeInfoWindowView'", StoreInfoWindowView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindJJFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mapView = null;
    target.storeInfoWindowView = null;
    target.progressBar = null;
  }
}
