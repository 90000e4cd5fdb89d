/*
 * Wraps nine views of the disclaimers layout around its RelativeLayout root. They are a back
 * StarButton, a ScrollView, a DisclaimersStackView, three LinearLayouts, a FrameLayout, a material
 * TabLayout and a plain View. inflate() creates the layout unattached, optionally adds it to
 * parent, then calls bind(), which resolves each ID in declaration order. The first ID not found
 * aborts binding with a NullPointerException carrying its resource name, so a partial binding is
 * never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import app.R;

public final class DisclaimersBinding2 implements ViewBinding {
   @NonNull private final RelativeLayout rootView;

   @NonNull public final StarButton backButton;

   @NonNull public final ScrollView disclaimersScrollView;

   @NonNull public final DisclaimersStackView disclaimersStack;

   @NonNull public final LinearLayout headerLayout;

   @NonNull public final FrameLayout scrollViewsContainer;

   @NonNull public final LinearLayout scrollViewsOverlay;

   @NonNull public final LinearLayout optionsTabLayout;

   /**
    * Holds the view found under ID tab_layout; the field name differs from the ID.
    */
   @NonNull public final TabLayout tabs;

   @NonNull public final View verticalSeparatorLine;

   private DisclaimersBinding2(@NonNull RelativeLayout rootView, @NonNull StarButton backButton,
      @NonNull ScrollView disclaimersScrollView,
      @NonNull DisclaimersStackView disclaimersStack, @NonNull LinearLayout headerLayout,
      @NonNull FrameLayout scrollViewsContainer, @NonNull LinearLayout scrollViewsOverlay,
      @NonNull LinearLayout optionsTabLayout, @NonNull TabLayout tabs,
      @NonNull View verticalSeparatorLine) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.disclaimersScrollView = disclaimersScrollView;
      this.disclaimersStack = disclaimersStack;
      this.headerLayout = headerLayout;
      this.scrollViewsContainer = scrollViewsContainer;
      this.scrollViewsOverlay = scrollViewsOverlay;
      this.optionsTabLayout = optionsTabLayout;
      this.tabs = tabs;
      this.verticalSeparatorLine = verticalSeparatorLine;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static DisclaimersBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the inflater never adds the view itself. parent, when non-null,
      // only supplies LayoutParams, and the addView below is the single attach point.
      View root = inflater.inflate(R.layout.disclaimers, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static DisclaimersBinding2 bind(@NonNull View rootView) {
      int id;
      // All nine lookups share one labeled block. A break from any of them jumps to the error
      // path, with id left at the failing ID.
      missingId: {
        id = R.id.back_button;
        StarButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
          break missingId;
        }

        id = R.id.disclaimers_scroll_view;
        ScrollView disclaimersScrollView = ViewBindings.findChildViewById(rootView, id);
        if (disclaimersScrollView == null) {
          break missingId;
        }

        id = R.id.disclaimers_stack;
        DisclaimersStackView disclaimersStack = ViewBindings.findChildViewById(rootView, id);
        if (disclaimersStack == null) {
          break missingId;
        }

        id = R.id.header_layout;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
          break missingId;
        }

        // scroll_views_container is checked after header_layout. So if both are absent, the
        // message names header_layout.
        id = R.id.scroll_views_container;
        FrameLayout scrollViewsContainer = ViewBindings.findChildViewById(rootView, id);
        if (scrollViewsContainer == null) {
          break missingId;
        }

        id = R.id.scroll_views_overlay;
        LinearLayout scrollViewsOverlay = ViewBindings.findChildViewById(rootView, id);
        if (scrollViewsOverlay == null) {
          break missingId;
        }

        id = R.id.options_tab_layout;
        LinearLayout optionsTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (optionsTabLayout == null) {
          break missingId;
        }

        id = R.id.tab_layout;
        TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
        if (tabs == null) {
          break missingId;
        }

        id = R.id.vertical_separator_line;
        View verticalSeparatorLine = ViewBindings.findChildViewById(rootView, id);
        if (verticalSeparatorLine == null) {
          break missingId;
        }

        // Arguments must follow the constructor's parameter order. The three LinearLayouts share a
        // type, so swapping them would still compile and would bind the wrong views.
        return new DisclaimersBinding2((RelativeLayout) rootView, backButton,
            disclaimersScrollView, disclaimersStack, headerLayout, scrollViewsContainer,
            scrollViewsOverlay, optionsTabLayout, tabs, verticalSeparatorLine);
      }
      // Example: if every view but vertical_separator_line is present, the eight earlier lookups
      // pass and this message ends with that ID's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
