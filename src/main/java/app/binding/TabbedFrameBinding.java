/*
 * Binds the tabbed_frame layout: two FrameLayouts and a material TabLayout under a LinearLayout
 * root. inflate() creates the layout and optionally adds it to parent before calling bind().
 * bind() finds the three views by ID in order and reports the first one not found through a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.R;

public final class TabbedFrameBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;

   @NonNull public final FrameLayout contentContainer;

   @NonNull public final FrameLayout scrollContainer;

   @NonNull public final TabLayout tabLayout;

   private TabbedFrameBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout scrollContainer,
      @NonNull TabLayout tabLayout) {
      this.rootView = rootView;
      this.contentContainer = contentContainer;
      this.scrollContainer = scrollContainer;
      this.tabLayout = tabLayout;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static TabbedFrameBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params here; addView below attaches the root when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.tabbed_frame, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static TabbedFrameBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.content_container;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
          break missingId;
        }

        id = R.id.scroll_container;
        FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
        if (scrollContainer == null) {
          break missingId;
        }

        // DisclaimersBinding2 uses the same tab_layout ID. Each binding searches only the root it
        // is given, so the two lookups do not interfere.
        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new TabbedFrameBinding((LinearLayout) rootView, contentContainer, scrollContainer,
            tabLayout);
      }
      // id holds whichever of content_container, scroll_container or tab_layout failed first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
