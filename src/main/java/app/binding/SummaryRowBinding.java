/*
 * Binds a row layout of four QR-code views under a ConstraintLayout root. inflate creates the tree
 * from ColorIds.summaryRow and passes it to bind. bind resolves the ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class SummaryRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * qrCode and qrCodeImage are both ImageViews from different ids, so they must stay in their own
   * positions when the constructor call is edited.
   */
  public final ImageView qrCode;

  public final LinearLayout qrCodeColumn;

  public final ImageView qrCodeImage;

  public final TextView qrCodeLabel;

  private SummaryRowBinding(ConstraintLayout rootView, ImageView qrCode,
      LinearLayout qrCodeColumn, ImageView qrCodeImage,
      TextView qrCodeLabel) {
    this.rootView = rootView;
    this.qrCode = qrCode;
    this.qrCodeColumn = qrCodeColumn;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeLabel = qrCodeLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When several views are absent, only the first in this order is named. For example, with
   * qrCodeImage and qrCodeLabel both missing, the message names qrCodeImage.
   */
  public static SummaryRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = ResourceIds.qrCodeColumn;
      LinearLayout qrCodeColumn = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeColumn == null) {
        break missingId;
      }

      id = ResourceIds.qrCodeImage;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = ResourceIds.qrCodeLabel;
      TextView qrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, matching the return type of getRoot.
      return new SummaryRowBinding((ConstraintLayout) rootView, qrCode, qrCodeColumn, qrCodeImage,
          qrCodeLabel);
    }
    // Runs only after a break, with id naming the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SummaryRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters only; the root is attached by addView only
    // when attachToParent is true.
    View root = inflater.inflate(ColorIds.summaryRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
