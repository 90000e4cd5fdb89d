/*
 * Binds a layout whose root view is itself the PromoBannerView, so there are no children to look
 * up. inflate creates it unattached, attaches it on request and calls bind, which only casts the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.ColorIds;

import com.welrovan.jimmyjohns.ui.views.PromoBannerView;

public final class PromoBannerBinding implements ViewBinding {
  @NonNull
  private final PromoBannerView rootView;

  @NonNull
  public final PromoBannerView bannerView;

  private PromoBannerBinding(@NonNull PromoBannerView rootView,
      @NonNull PromoBannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public PromoBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.promoBanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoBannerBinding bind(@NonNull View rootView) {
    // Guards against a null root, which the casts below would otherwise let through into a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bannerView and rootView are the same object; a root of any other type fails here with
    // ClassCastException.
    PromoBannerView bannerView = (PromoBannerView) rootView;

    return new PromoBannerBinding((PromoBannerView) rootView, bannerView);
  }
}
