/*
 * Binds the views of the activity_newmainlayout layout, whose root is a LinearLayout, into one
 * object. bind checks eight ids in a fixed order, wraps the included rows catg_delicatessen and
 * catg_grocery in IncludeItemBinding as it finds them, and fails with a NullPointerException
 * naming the first id not found. inflate inflates the layout unattached, optionally adds it to
 * parent, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class CartSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout summaryLayout;

  /**
   * Binding over the catg_delicatessen include; itemTwo does the same for catg_grocery.
   */
  @NonNull
  public final IncludeItemBinding itemOne;

  @NonNull
  public final IncludeItemBinding itemTwo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView ctrlTvdelicatesseetitle;

  @NonNull
  public final TextView ctrlTvdelicatessecompleteregular71;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView itemCounterText;

  /**
   * Holds the same object as the root; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout footerLayout;

  private CartSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout summaryLayout, @NonNull IncludeItemBinding itemOne,
      @NonNull IncludeItemBinding itemTwo, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView ctrlTvdelicatesseetitle,
      @NonNull TextView ctrlTvdelicatessecompleteregular71,
      @NonNull FrameLayout frameLayout, @NonNull TextView itemCounterText,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.summaryLayout = summaryLayout;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.constraintLayout = constraintLayout;
    this.ctrlTvdelicatesseetitle = ctrlTvdelicatesseetitle;
    this.ctrlTvdelicatessecompleteregular71 = ctrlTvdelicatessecompleteregular71;
    this.frameLayout = frameLayout;
    this.itemCounterText = itemCounterText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflated root as the return value; addView
    // then attaches it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_newmainlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Field names do not follow the ids here: summaryLayout comes from lst_deals,
      // constraintLayout from ctrl_cataloglarge232, frameLayout from frame2 and itemCounterText
      // from groupMembership.
      id = R.id.lst_deals;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.catg_delicatessen;
      View itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }
      // The include is wrapped straight after its lookup, so anything IncludeItemBinding.bind
      // throws surfaces before any later id is checked.
      IncludeItemBinding binditemOne = IncludeItemBinding.bind(itemOne);

      id = R.id.catg_grocery;
      View itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }
      IncludeItemBinding binditemTwo = IncludeItemBinding.bind(itemTwo);

      id = R.id.ctrl_cataloglarge232;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ctrl_tvdelicatesseetitle;
      TextView ctrlTvdelicatesseetitle = ViewBindings.findChildViewById(rootView, id);
      if (ctrlTvdelicatesseetitle == null) {
        break missingId;
      }

      id = R.id.ctrl_tvdelicatessecompleteregular71;
      TextView ctrlTvdelicatessecompleteregular71 = ViewBindings.findChildViewById(rootView, id);
      if (ctrlTvdelicatessecompleteregular71 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.groupMembership;
      TextView itemCounterText = ViewBindings.findChildViewById(rootView, id);
      if (itemCounterText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no id check guards it; a root that is not a
      // LinearLayout throws ClassCastException here, after every child was found.
      LinearLayout footerLayout = (LinearLayout) rootView;

      return new CartSummaryBinding((LinearLayout) rootView, summaryLayout, binditemOne, binditemTwo,
          constraintLayout, ctrlTvdelicatesseetitle, ctrlTvdelicatessecompleteregular71, frameLayout,
          itemCounterText, footerLayout);
    }
    // getResourceName turns the stored integer into the full resource name, so the message shows
    // the id as written in resources rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
