/*
 * Binds a gift card page rooted in a RelativeLayout that combines an app bar, a toolbar, a gift
 * card view, a list, a container, a button and a nested header binding. Callers inflate the page
 * detached or into a parent. bind then resolves seven required children in a fixed order and
 * passes the header's own children to HeaderBinding.bind. The first id that finds no view becomes
 * the subject of the thrown exception, and no later lookup runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.modelviews.GiftCardView;

public final class GiftCardPageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appBar;

  public final GiftCardView giftCard;

  /**
   * Nested binding built from the view found under ResourceIds.includedHeader, giving access to
   * the header's own children.
   */
  public final HeaderBinding includedHeader;

  public final StarButton starButton;

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  private GiftCardPageBinding(RelativeLayout rootView, AppBarLayout appBar,
      GiftCardView giftCard, HeaderBinding includedHeader,
      StarButton starButton, LinearLayout container,
      RecyclerView recyclerView, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.giftCard = giftCard;
    this.includedHeader = includedHeader;
    this.starButton = starButton;
    this.container = container;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so nothing is attached and addView is never reached.
   */
  public static GiftCardPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GiftCardPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false leaves attaching to the attachToParent branch alone, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(ColorIds.giftCardPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GiftCardPageBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.giftCard;
      GiftCardView giftCard = ViewBindings.findChildViewById(rootView, id);
      if (giftCard == null) {
        break missingId;
      }

      // The header view must exist before HeaderBinding.bind is called on it; a failure inside
      // that call is not turned into the missing-view message below.
      id = ResourceIds.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

      id = ResourceIds.starButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.giftCardContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.giftCardRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every argument has been checked for null; only the RelativeLayout cast of the root can
      // still fail at this point.
      return new GiftCardPageBinding((RelativeLayout) rootView, appBar, giftCard,
          binding_includedHeader, starButton, container, recyclerView, toolbar);
    }
    // For example, a layout lacking the recycler view gets past appBar, giftCard, the header,
    // starButton and container, so the message names ResourceIds.giftCardRecyclerView and the
    // toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
