/*
 * Binds a store map screen whose RelativeLayout root holds a map view, an included header
 * sub-layout wrapped by HeaderBinding, and a StoreInfoWindowView. inflate creates the root
 * unattached, attaches it on request, then calls bind. bind resolves the three children in order
 * and throws a NullPointerException naming the first ID that returns null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.google.android.gms.maps.MapView;
import com.welrovan.jimmyjohns.ui.views.StoreInfoWindowView;

public final class StoreMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final HeaderBinding toolbarBinding;

  @NonNull
  public final StoreInfoWindowView infoWindowView;

  private StoreMapBinding(@NonNull RelativeLayout rootLayout, @NonNull MapView mapView,
      @NonNull HeaderBinding toolbarBinding, @NonNull StoreInfoWindowView infoWindowView) {
    this.rootLayout = rootLayout;
    this.mapView = mapView;
    this.toolbarBinding = toolbarBinding;
    this.infoWindowView = infoWindowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.storeMap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMapBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ResourceIds.header;
      // Found as a plain view first, then wrapped. A missing header is reported here, while any
      // check of the views inside the header is left to HeaderBinding.bind.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Runs before the info window lookup, so if the nested bind throws, that ID is never
      // checked.
      HeaderBinding binding_toolbarBinding = HeaderBinding.bind(toolbarBinding);

      id = ResourceIds.storeInfoWindow;
      StoreInfoWindowView infoWindowView = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowView == null) {
        break missingId;
      }

      // The RelativeLayout cast is last, so a root of another type fails with ClassCastException
      // after all three lookups pass.
      return new StoreMapBinding((RelativeLayout) rootView, mapView, binding_toolbarBinding,
          infoWindowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
