/*
 * Binds a ConstraintLayout-rooted entry screen that combines a clearable text field, two labels, a
 * button, a container and a nested header. bind resolves the children in order. For the header it
 * finds the included view by id and hands it to HeaderBinding.bind, so the header's own views are
 * reached through includedHeader. inflate creates the layout detached, optionally adds it to a
 * parent, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.ClearableVerifiedEditText;

public final class ClearableEntryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final StarButton starButton;

  /**
   * A nested binding rather than a view; its root is the view found under
   * ResourceIds.includedHeader.
   */
  public final HeaderBinding includedHeader;

  public final ClearableVerifiedEditText clearableText;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final FrameLayout container;

  private ClearableEntryBinding(ConstraintLayout rootView,
      StarButton starButton, HeaderBinding includedHeader,
      ClearableVerifiedEditText clearableText, TextView firstLabel,
      TextView secondLabel, FrameLayout container) {
    this.rootView = rootView;
    this.starButton = starButton;
    this.includedHeader = includedHeader;
    this.clearableText = clearableText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ClearableEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ClearableEntryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false resolves layout parameters against parent without attaching the view;
    // attaching happens only through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(ColorIds.clearableEntry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ClearableEntryBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = ResourceIds.clearableEntryButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      // The header is looked up as a plain View because only its presence is checked here, and
      // HeaderBinding.bind resolves its children. Anything that call throws is not caught, so it
      // leaves this method directly instead of going through the missing-view path below.
      id = ResourceIds.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      HeaderBinding binding_includedHeader = HeaderBinding.bind(includedHeader);

      id = ResourceIds.clearableText;
      ClearableVerifiedEditText clearableText = ViewBindings.findChildViewById(rootView, id);
      if (clearableText == null) {
        break missingId;
      }

      id = ResourceIds.clearableEntryFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.clearableEntrySecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.clearableEntryContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when all six lookups and the header bind completed; the ConstraintLayout cast
      // then decides whether the root type fits.
      return new ClearableEntryBinding((ConstraintLayout) rootView, starButton,
          binding_includedHeader, clearableText, firstLabel, secondLabel, container);
    }
    // If the button is present but the header is missing, id here is ResourceIds.includedHeader,
    // and clearableText and the later views were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
