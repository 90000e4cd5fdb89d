/*
 * Gives typed access to the info_banner_list layout under a RelativeLayout root: a banner
 * LinearLayout, an InfoBannerView, a ListView and a header bound through HeaderBinding. inflate()
 * creates the layout, optionally adds it to parent, then calls bind(). bind() resolves the four
 * IDs in a fixed order and throws a NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.InfoBannerView;

import app.R;

public final class InfoBannerListBinding2 implements ViewBinding {
   @NonNull private final RelativeLayout rootView;

   @NonNull public final LinearLayout bannerContainer;

   @NonNull public final InfoBannerView infoBanner;

   @NonNull public final ListView listView;

   /**
    * A nested binding rather than a view; the header's own views are reached through it.
    */
   @NonNull public final HeaderBinding titleBar;

   private InfoBannerListBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull InfoBannerView infoBanner,
      @NonNull ListView listView, @NonNull HeaderBinding titleBar) {
      this.rootView = rootView;
      this.bannerContainer = bannerContainer;
      this.infoBanner = infoBanner;
      this.listView = listView;
      this.titleBar = titleBar;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static InfoBannerListBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent lends layout params only; the inflater does not attach, so addView below is the one
      // attach step.
      View root = inflater.inflate(R.layout.info_banner_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static InfoBannerListBinding2 bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.banner_container;
        LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
        if (bannerContainer == null) {
          break missingId;
        }

        id = R.id.info_banner;
        InfoBannerView infoBanner = ViewBindings.findChildViewById(rootView, id);
        if (infoBanner == null) {
          break missingId;
        }

        id = R.id.list_view;
        ListView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
          break missingId;
        }

        id = R.id.title_bar;
        View titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }
        // HeaderBinding.bind binds the header's children only after the other three views are
        // found. Whatever it throws is not caught here.
        HeaderBinding titleBarBinding = HeaderBinding.bind(titleBar);

        return new InfoBannerListBinding2((RelativeLayout) rootView, bannerContainer, infoBanner,
            listView, titleBarBinding);
      }
      // Example: if list_view is absent, id equals R.id.list_view here and title_bar is never
      // looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
