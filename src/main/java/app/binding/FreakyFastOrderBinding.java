/*
 * Inflates the order screen layout and keeps its root, toolbar and fragment container. Both
 * children are found once in the constructor, so callers read them as plain fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jimmyjohns.R;

/** Holds the views of R.layout.freaky_fast_order: the toolbar and the root fragment's container. */
public final class FreakyFastOrderBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final FrameLayout activityRoot;

   private FreakyFastOrderBinding(@NonNull LinearLayout rootView) {
     this.rootView = rootView;
     this.toolbar = rootView.findViewById(R.id.toolbar);
     this.activityRoot = rootView.findViewById(R.id.activityroot);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FreakyFastOrderBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflated with no parent, so the root's layout params are not applied until the caller
     // attaches it.
     return new FreakyFastOrderBinding((LinearLayout) inflater.inflate(R.layout.freaky_fast_order, null, false));
   }
}
