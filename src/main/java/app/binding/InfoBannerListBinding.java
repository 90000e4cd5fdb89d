/*
 * Binds the info banner list layout: an icon, two nested RelativeLayouts, two images, a banner
 * view, a RecyclerView and two included sub-layouts. inflate builds LayoutIds.info_banner_list and
 * passes the root to bind. bind resolves nine ids in declared order and wraps the banner_header
 * and footer_binding includes in StarRatingBinding and ProgressBarBinding. The first id not found
 * is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.InfoBannerView;

public final class InfoBannerListBinding implements ViewBinding {
   private final RelativeLayout rootView;

   public final AppCompatImageView iconView;

   public final RelativeLayout firstLayout;

   public final RelativeLayout secondLayout;

   /**
    * Wraps the view found under banner_header. RecyclerListBinding builds the same nested binding
    * type from its own list_header id.
    */
   public final StarRatingBinding headerBinding;

   public final ImageView imageOne;

   public final ImageView imageTwo;

   public final InfoBannerView bannerView;

   public final ProgressBarBinding footerBinding;

   public final RecyclerView recyclerView;

   private InfoBannerListBinding(RelativeLayout rootView, AppCompatImageView iconView,
      RelativeLayout firstLayout, RelativeLayout secondLayout, StarRatingBinding headerBinding,
      ImageView imageOne, ImageView imageTwo, InfoBannerView bannerView,
      ProgressBarBinding footerBinding, RecyclerView recyclerView) {
     this.rootView = rootView;
     this.iconView = iconView;
     this.firstLayout = firstLayout;
     this.secondLayout = secondLayout;
     this.headerBinding = headerBinding;
     this.imageOne = imageOne;
     this.imageTwo = imageTwo;
     this.bannerView = bannerView;
     this.footerBinding = footerBinding;
     this.recyclerView = recyclerView;
   }

  @Override
   public RelativeLayout getRoot() {
     return rootView;
   }

   public static InfoBannerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // The layout is inflated unattached so parent only provides layout parameters. A null parent
     // is allowed only when attachToParent is false, because addView dereferences it.
     View root = inflater.inflate(LayoutIds.info_banner_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static InfoBannerListBinding bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       id = ResourceIds.icon_view;
       AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ResourceIds.first_layout;
       RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
       if (firstLayout == null) {
         break missingId;
       }

       id = ResourceIds.second_layout;
       RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
       if (secondLayout == null) {
         break missingId;
       }

       // The include is fetched as a plain View and null-checked before StarRatingBinding.bind
       // runs. A missing include therefore yields this class's exception naming banner_header.
       id = ResourceIds.banner_header;
       View headerBinding = ViewBindings.findChildViewById(rootView, id);
       if (headerBinding == null) {
         break missingId;
       }
       StarRatingBinding headerBinding2 = StarRatingBinding.bind(headerBinding);

       id = ResourceIds.imageOne;
       ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
       if (imageOne == null) {
         break missingId;
       }

       id = ResourceIds.imageTwo;
       ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
       if (imageTwo == null) {
         break missingId;
       }

       id = ResourceIds.banner_view;
       InfoBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
       if (bannerView == null) {
         break missingId;
       }

       // footer_binding is the same id that ContactFormBinding and RecyclerListBinding use for
       // their ProgressBarBinding include.
       id = ResourceIds.footer_binding;
       View footerBinding = ViewBindings.findChildViewById(rootView, id);
       if (footerBinding == null) {
         break missingId;
       }
       ProgressBarBinding footerBinding2 = ProgressBarBinding.bind(footerBinding);

       id = ResourceIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // Reached only when all nine lookups pass. The cast requires the root itself to be a
       // RelativeLayout.
       return new InfoBannerListBinding((RelativeLayout) rootView, iconView, firstLayout,
           secondLayout, headerBinding2, imageOne, imageTwo, bannerView, footerBinding2,
           recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
