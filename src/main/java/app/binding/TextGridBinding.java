package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

/**
 * Binds a layout of five text views. It has no inflate method, so it only binds an existing tree
 * whose root is a RelativeLayout.
 */
public final class TextGridBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final RelativeLayout innerLayout;

    public final TextView fourthText;

    public final TextView fifthText;

    private TextGridBinding(RelativeLayout rootLayout, TextView firstText, TextView secondText,
                            TextView thirdText, RelativeLayout innerLayout, TextView fourthText,
                            TextView fifthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.innerLayout = innerLayout;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextGridBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is assigned before its lookup so that the exception below can name the first
            // view that is missing.
            id = ResourceIds.gridFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.gridSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResourceIds.gridThirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The root layout is also exposed as the inner layout
            RelativeLayout innerLayout = (RelativeLayout) rootView;

            // The cast above runs before this lookup. A root that is not a RelativeLayout
            // therefore throws ClassCastException even if later views are also missing.
            id = ResourceIds.gridFourthText;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = ResourceIds.gridFifthText;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            // The same object is passed twice, so getRoot() and innerLayout are identical. The
            // root is taken by cast because findChildViewById does not match the root itself.
            return new TextGridBinding(innerLayout, firstText, secondText, thirdText,
                    innerLayout, fourthText, fifthText);
        }
        // Only reached through a break, with id holding the absent view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
