/*
 * Binds the sections fragment's RecyclerView and disclaimers view into its fields and nulls them
 * again on `unbind`, which may run only once per binding.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuSections;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;

public class MenuSectionsFragment_ViewBinding implements Unbinder {
  private MenuSectionsFragment target;

  @UiThread
  public MenuSectionsFragment_ViewBinding(MenuSectionsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or has a different view type there, so the fragment
    // layout must contain both.
    target.menuSectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuSections, "field 'menuSectionRecyclerView'", RecyclerView.class);
    target.disclaimersView = Utils.findRequiredViewAsType(source, R.id.disclaimers_view, "field 'disclaimersView'", DisclaimersStackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuSectionsFragment target = this.target;
    // A second `unbind` throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuSectionRecyclerView = null;
    target.disclaimersView = null;
  }
}
