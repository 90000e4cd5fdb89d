/*
 * Binds a row of two image buttons around a label inside a LinearLayout root. With no inflate
 * method, bind is the only entry point and works on a tree the caller has already inflated. It
 * checks the three children in order and throws naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ImageButtonRowBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts the passed view to LinearLayout, so any other root type
     * fails there.
     */
    private final LinearLayout rootLayout;

    public final ImageButton leftButton;

    public final TextView labelText;

    public final ImageButton rightButton;

    private ImageButtonRowBinding(LinearLayout rootLayout, ImageButton leftButton, TextView labelText,
                                  ImageButton rightButton) {
        this.rootLayout = rootLayout;
        this.leftButton = leftButton;
        this.labelText = labelText;
        this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageButtonRowBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID so that, after a break, the exception can name the missing
        // view.
        int id;
        missingId: {
            id = ResourceIds.rowLeftButton;
            ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = ResourceIds.rowLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.rowRightButton;
            ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            return new ImageButtonRowBinding((LinearLayout) rootView, leftButton, labelText,
                    rightButton);
        }
        // Example: if the label text is absent, id is ResourceIds.rowLabelText and the right
        // button is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
