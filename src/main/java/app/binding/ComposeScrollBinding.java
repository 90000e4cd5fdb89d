/*
 * Gives typed access to the views of an inflated layout whose root is a NestedScrollView: two
 * ComposeView hosts, dividers, constraint groups, a title, a subtitle and two included
 * sub-layouts. An instance comes from inflate, which builds the view tree and hands it to bind, or
 * from bind on a tree that is already inflated. bind looks up each child by ID once, so later code
 * reads the public final fields instead of searching the hierarchy again. If a required child is
 * absent, no binding is built and a NullPointerException naming that child's ID is thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class ComposeScrollBinding implements ViewBinding {
  /**
   * Returned by getRoot, which hands it back with its NestedScrollView type rather than as a plain
   * View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final View divider;

  @NonNull
  public final Group group;

  @NonNull
  public final ComposeView secondComposeView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final TextView subtitle;

  /**
   * Binding object for an included layout, built from the included view by HeaderBinding.bind, so
   * its own children are reached through it and not through this class.
   */
  @NonNull
  public final HeaderBinding included;

  @NonNull
  public final StarRowBinding3 includedSecondary;

  /**
   * Private, so the only instances are those bind creates after checking each argument against
   * null; the constructor only stores the references.
   */
  private ComposeScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull ComposeView composeView, @NonNull View divider, @NonNull Group group,
      @NonNull ComposeView secondComposeView, @NonNull View secondDivider, @NonNull TextView title,
      @NonNull Group secondGroup, @NonNull TextView subtitle, @NonNull HeaderBinding included,
      @NonNull StarRowBinding3 includedSecondary) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.divider = divider;
    this.group = group;
    this.secondComposeView = secondComposeView;
    this.secondDivider = secondDivider;
    this.title = title;
    this.secondGroup = secondGroup;
    this.subtitle = subtitle;
    this.included = included;
    this.includedSecondary = includedSecondary;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with attachment off and added to parent only when attachToParent is true,
   * so parent must be non-null in that case. Passing parent to inflate still lets the root's
   * layout params be built for that parent.
   */
  @NonNull
  public static ComposeScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.composeScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts and type checks run against the given view as it stands, so the view must come from the
   * matching layout. A child whose ID matches but whose class differs fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ComposeScrollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break leaves this block, skipping the return, and reaches the error path with id still
    // set to the failed lookup. For example, if composeView and divider are found but group is
    // not, id holds ResourceIds.composeGroup when the message is built.
    missingId: {
      id = ResourceIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.composeDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.composeGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.secondComposeView;
      ComposeView secondComposeView = ViewBindings.findChildViewById(rootView, id);
      if (secondComposeView == null) {
        break missingId;
      }

      id = ResourceIds.secondComposeDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ResourceIds.composeTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.secondComposeGroup;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = ResourceIds.composeSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.composeHeader;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view.
      HeaderBinding binding_included = HeaderBinding.bind(included);

      id = ResourceIds.composeStarRow;
      View includedSecondary = ViewBindings.findChildViewById(rootView, id);
      if (includedSecondary == null) {
        break missingId;
      }
      StarRowBinding3 binding_includedSecondary = StarRowBinding3.bind(includedSecondary);

      // The cast requires the root to be a NestedScrollView; any other root type raises
      // ClassCastException here rather than a missing-view error.
      return new ComposeScrollBinding((NestedScrollView) rootView, composeView, divider, group,
          secondComposeView, secondDivider, title, secondGroup, subtitle, binding_included,
          binding_includedSecondary);
    }
    // Turns the numeric ID back into its resource name so the message identifies the absent view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
