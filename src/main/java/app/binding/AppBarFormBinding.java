/*
 * Gives typed, non-null access to the views of the app-bar form layout. inflate builds the view
 * tree from LayoutIds.appBarForm and hands its root to bind. bind looks up five descendants by id
 * in a fixed order, wraps the header section in its own HeaderBinding, and only then builds the
 * immutable holder. If any lookup fails, no binding is made and a NullPointerException names the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class AppBarFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final StarButton starButton;

  @NonNull
  public final VerifiedEditText searchInput;

  /**
   * Nested binding built by HeaderBinding.bind from the view found under
   * ResourceIds.headerSection; that raw view itself is not kept in a field.
   */
  @NonNull
  public final HeaderBinding sectionBinding;

  @NonNull
  public final Toolbar toolbar;

  private AppBarFormBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull StarButton starButton, @NonNull VerifiedEditText searchInput,
      @NonNull HeaderBinding sectionBinding, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.starButton = starButton;
    this.searchInput = searchInput;
    this.sectionBinding = sectionBinding;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes are not turned into layout params and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true, inflate would return the parent rather
    // than the new root, and bind needs the root. Passing parent still lets layout params be
    // generated for the root.
    View root = inflater.inflate(LayoutIds.appBarForm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.appBarStarButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.searchInput;
      VerifiedEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.headerSection;
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // Runs before the toolbar lookup, so anything HeaderBinding.bind throws surfaces ahead of a
      // missing toolbar.
      HeaderBinding binding_sectionBinding = HeaderBinding.bind(sectionBinding);

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarFormBinding((RelativeLayout) rootView, appBar, starButton, searchInput,
          binding_sectionBinding, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
