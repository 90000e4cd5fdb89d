/*
 * Binds a page whose RelativeLayout root holds an app bar, a toolbar, a scroll view and several
 * custom views. Either inflate overload creates the layout detached, optionally adds it to a
 * parent, and then passes the new root to bind. bind resolves six required children in order and
 * casts the root. A missing child stops the lookups and raises an exception naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.modelviews.BillingInfoView;
import com.welrovan.jimmyjohns.ui.views.modelviews.CreditCardView;

public final class BillingPageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appBar;

  public final BillingInfoView billingInfo;

  public final CreditCardView creditCard;

  public final ScrollView scrollView;

  public final StarButton starButton;

  public final Toolbar toolbar;

  private BillingPageBinding(RelativeLayout rootView, AppBarLayout appBar,
      BillingInfoView billingInfo, CreditCardView creditCard,
      ScrollView scrollView, StarButton starButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.billingInfo = billingInfo;
    this.creditCard = creditCard;
    this.scrollView = scrollView;
    this.starButton = starButton;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is unattached and the caller must add it to a
   * hierarchy.
   */
  public static BillingPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BillingPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout parameters without adding the view; the
    // explicit addView does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(ColorIds.billingPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BillingPageBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id is assigned before each lookup so a break leaves it pointing at the missing view. For
    // example, a layout lacking only the toolbar passes the first five lookups and reports
    // ResourceIds.toolbar.
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.billingInfo;
      BillingInfoView billingInfo = ViewBindings.findChildViewById(rootView, id);
      if (billingInfo == null) {
        break missingId;
      }

      id = ResourceIds.creditCard;
      CreditCardView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = ResourceIds.billingScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.starButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new BillingPageBinding((RelativeLayout) rootView, appBar, billingInfo, creditCard,
          scrollView, starButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
