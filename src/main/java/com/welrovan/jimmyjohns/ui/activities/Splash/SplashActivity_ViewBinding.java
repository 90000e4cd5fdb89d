/*
 * Binds the splash screen's views to a SplashActivity. The constructor finds seven views under the
 * source view by id and stores them in the activity's fields, and unbind() sets those fields back
 * to null. Binding must happen on the UI thread once the layout is in place, and each binding can
 * be unbound only once.
 */
package com.welrovan.jimmyjohns.ui.activities.Splash;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.AnimatingJJLogo;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing from the hierarchy, and the AsType form also
    // throws when the view has another class, so a layout edit fails here with the field named in
    // the message.
    target.invisibleAppBar = Utils.findRequiredView(source, R.id.invisibleAppBar, "field 'invisibleAppBar'");
    target.fauxStartOrderFragmentRoot = Utils.findRequiredViewAsType(source, R.id.fauxStartOrderFragmentRoot, "field 'fauxStartOrderFragmentRoot'", ConstraintLayout.class);
    target.splashActivityRoot = Utils.findRequiredViewAsType(source, R.id.splashActivityRoot, "field 'splashActivityRoot'", RelativeLayout.class);
    target.logoContainer = Utils.findRequiredView(source, R.id.logo_container, "field 'logoContainer'");
    target.jjLogo = Utils.findRequiredViewAsType(source, R.id.jjLogo, "field 'jjLogo'", AnimatingJJLogo.class);
    target.networkDelayMessage = Utils.findRequiredViewAsType(source, R.id.networkDelayMessage, "field 'networkDelayMessage'", TextView.class);
    target.topGuide = Utils.findRequiredViewAsType(source, R.id.top_guide, "field 'topGuide'", Guideline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invisibleAppBar = null;
    target.fauxStartOrderFragmentRoot = null;
    target.splashActivityRoot = null;
    target.logoContainer = null;
    target.jjLogo = null;
    target.networkDelayMessage = null;
    target.topGuide = null;
  }
}
