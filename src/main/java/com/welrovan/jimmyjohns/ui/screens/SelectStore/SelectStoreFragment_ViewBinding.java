/*
 * Binds the fragment's four annotated view fields from the inflated layout and routes list item
 * clicks to its onItemClick, then undoes both in unbind. Each lookup throws if its id is missing,
 * with the given description in the message, and the constructor must run on the UI thread.
 */
package com.welrovan.jimmyjohns.ui.screens.SelectStore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.InfoBannerView;

public class SelectStoreFragment_ViewBinding implements Unbinder {
  private SelectStoreFragment target;

  private View viewListStoreLocations;

  @UiThread
  public SelectStoreFragment_ViewBinding(final SelectStoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listViewStoreLocations, "field 'listViewStoreLocations' and method 'onItemClick'");
    target.listViewStoreLocations = Utils.castView(view, R.id.listViewStoreLocations, "field 'listViewStoreLocations'", ListView.class);
    // Kept so unbind can detach the click listener after the fragment's own field has been nulled.
    viewListStoreLocations = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        target.onItemClick(adapterView, position);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.infoBannerView, "field 'bannerView'", InfoBannerView.class);
    target.fixedLocationInfoBannerContainer = Utils.findRequiredViewAsType(source, R.id.fixedLocationInfoBanner, "field 'fixedLocationInfoBannerContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStoreFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewStoreLocations = null;
    target.progressBar = null;
    target.bannerView = null;
    target.fixedLocationInfoBannerContainer = null;

    ((AdapterView<?>) viewListStoreLocations).setOnItemClickListener(null);
    viewListStoreLocations = null;
  }
}
