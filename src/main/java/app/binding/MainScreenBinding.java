/*
 * Binds the main screen: an app bar with a toolbar, a bottom navigation bar and a FrameLayout
 * container, all under a RelativeLayout root. inflate and inflateInto both build
 * LayoutIds.main_screen and route the result to bind. bind resolves four ids and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainScreenBinding implements ViewBinding {
   private final RelativeLayout rootView;

   public final AppBarLayout appBar;

   public final BottomNavigationView bottomNav;

   /**
    * Not looked up by id. bind assigns the root itself here, so this field and getRoot return the
    * same object.
    */
   public final RelativeLayout contentLayout;

   public final FrameLayout fragmentContainer;

   public final Toolbar toolbar;

   private MainScreenBinding(RelativeLayout rootView, AppBarLayout appBar,
      BottomNavigationView bottomNav, RelativeLayout contentLayout, FrameLayout fragmentContainer,
      Toolbar toolbar) {
     this.rootView = rootView;
     this.appBar = appBar;
     this.bottomNav = bottomNav;
     this.contentLayout = contentLayout;
     this.fragmentContainer = fragmentContainer;
     this.toolbar = toolbar;
   }

  @Override
   public RelativeLayout getRoot() {
     return rootView;
   }

   /**
    * Shortcut with no parent and no attaching. The inflated root therefore gets no layout
    * parameters from a parent.
    */
   public static MainScreenBinding inflate(LayoutInflater inflater) {
     return inflateInto(inflater, null, false);
   }

   public static MainScreenBinding inflateInto(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // parent may be null only when attachToParent is false, because the addView call below
     // dereferences it.
     View root = inflater.inflate(LayoutIds.main_screen, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Requires appBar, bottomNav, container and toolbar under the root. The first missing
    * one, in that order, is named in the exception.
    */
   public static MainScreenBinding bind(View rootView) {
     // Leaves the block with the id of the first missing view.
     int id;
     missingId: {
       id = ResourceIds.appBar;
       AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ResourceIds.bottomNav;
       BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
       if (bottomNav == null) {
         break missingId;
       }

       // This cast runs after appBar and bottomNav are found but before fragment_container and
       // toolbar are checked. A root that is not a RelativeLayout fails here with
       // ClassCastException ahead of any later missing id.
       RelativeLayout contentLayout = (RelativeLayout) rootView;

       id = ResourceIds.fragment_container;
       FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
       if (fragmentContainer == null) {
         break missingId;
       }

       id = ResourceIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       return new MainScreenBinding((RelativeLayout) rootView, appBar, bottomNav, contentLayout,
           fragmentContainer, toolbar);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
