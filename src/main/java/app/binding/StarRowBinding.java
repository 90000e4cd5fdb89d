/*
 * Binds the deliveryaddresses layout: a RelativeLayout with two StarButton buttons, two
 * RelativeLayout containers, a spacer, a progress include and a RecyclerView. inflate inflates it
 * unattached and passes the root to bind. bind resolves seven ids in a fixed order and wraps the
 * listProgress include in ProgressBarBinding. It throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class StarRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StarButton ctrlImgshowtrailerimage7;

  @NonNull
  public final StarButton ctrlImagesettingstoggle10;

  @NonNull
  public final RelativeLayout ctrlListview1;

  @NonNull
  public final RelativeLayout ctrlUserinfoheaderstripe;

  @NonNull
  public final View gap1138;

  /**
   * Holds a ProgressBarBinding built from the view under R.id.listProgress.
   */
  @NonNull
  public final ProgressBarBinding listHeader;

  /**
   * Filled from R.id.rv_items.
   */
  @NonNull
  public final RecyclerView rvDeliveryaddresses;

  private StarRowBinding(@NonNull RelativeLayout rootView,
      @NonNull StarButton ctrlImgshowtrailerimage7, @NonNull StarButton ctrlImagesettingstoggle10,
      @NonNull RelativeLayout ctrlListview1, @NonNull RelativeLayout ctrlUserinfoheaderstripe,
      @NonNull View gap1138, @NonNull ProgressBarBinding listHeader,
      @NonNull RecyclerView rvDeliveryaddresses) {
    this.rootView = rootView;
    this.ctrlImgshowtrailerimage7 = ctrlImgshowtrailerimage7;
    this.ctrlImagesettingstoggle10 = ctrlImagesettingstoggle10;
    this.ctrlListview1 = ctrlListview1;
    this.ctrlUserinfoheaderstripe = ctrlUserinfoheaderstripe;
    this.gap1138 = gap1138;
    this.listHeader = listHeader;
    this.rvDeliveryaddresses = rvDeliveryaddresses;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the layout root is returned; addView attaches it
    // afterwards and needs parent non-null.
    View root = inflater.inflate(R.layout.deliveryaddresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ctrl_imgshowtrailerimage7;
      StarButton ctrlImgshowtrailerimage7 = ViewBindings.findChildViewById(rootView, id);
      if (ctrlImgshowtrailerimage7 == null) {
        break missingId;
      }

      id = R.id.ctrl_imagesettingstoggle10;
      StarButton ctrlImagesettingstoggle10 = ViewBindings.findChildViewById(rootView, id);
      if (ctrlImagesettingstoggle10 == null) {
        break missingId;
      }

      // btns_layout is looked up as a RelativeLayout here; a view of another layout class under
      // that id throws ClassCastException rather than being reported missing.
      id = R.id.btns_layout;
      RelativeLayout ctrlListview1 = ViewBindings.findChildViewById(rootView, id);
      if (ctrlListview1 == null) {
        break missingId;
      }

      id = R.id.ctrl_userinfoheaderstripe;
      RelativeLayout ctrlUserinfoheaderstripe = ViewBindings.findChildViewById(rootView, id);
      if (ctrlUserinfoheaderstripe == null) {
        break missingId;
      }

      // gap is required though it is only kept as a plain View.
      id = R.id.gap;
      View gap1138 = ViewBindings.findChildViewById(rootView, id);
      if (gap1138 == null) {
        break missingId;
      }

      id = R.id.listProgress;
      View listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }
      // The progress include is wrapped before rv_items is looked up, so anything
      // ProgressBarBinding.bind throws comes before a missing rv_items is reported.
      ProgressBarBinding bindlistHeader = ProgressBarBinding.bind(listHeader);

      id = R.id.rv_items;
      RecyclerView rvDeliveryaddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvDeliveryaddresses == null) {
        break missingId;
      }

      // All seven lookups pass before the root is cast; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new StarRowBinding((RelativeLayout) rootView, ctrlImgshowtrailerimage7,
          ctrlImagesettingstoggle10, ctrlListview1, ctrlUserinfoheaderstripe, gap1138,
          bindlistHeader, rvDeliveryaddresses);
    }
    // For example, with both ctrl_userinfoheaderstripe and gap absent, the block is left at
    // ctrl_userinfoheaderstripe and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
