/*
 * Connects a CustomizationRadioView to the views inside its inflated layout. The constructor looks
 * up each id in source and stores the view in the matching protected field of the target. unbind
 * clears the same fields, so the target must not use them afterwards.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.DisclaimerImagesStackView;
import com.welrovan.jimmyjohns.ui.views.ValidatedCheckbox;

public class CustomizationRadioView_ViewBinding implements Unbinder {
  private CustomizationRadioView target;

  @UiThread
  public CustomizationRadioView_ViewBinding(CustomizationRadioView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is absent or the view has a
    // different type, so a layout missing any of these ids fails at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.radioButtonRowsContainer = Utils.findRequiredViewAsType(source, R.id.radioButtonRowsContainer, "field 'radioButtonRowsContainer'", LinearLayout.class);
    target.sproutsWarningHolder = Utils.findRequiredViewAsType(source, R.id.sproutsWarningHolder, "field 'sproutsWarningHolder'", RelativeLayout.class);
    target.warningText = Utils.findRequiredViewAsType(source, R.id.warningText, "field 'warningText'", TextView.class);
    target.requiredWarningImage = Utils.findRequiredViewAsType(source, R.id.required_warning_image, "field 'requiredWarningImage'", ImageView.class);
    target.sproutsAcknowledgement = Utils.findRequiredViewAsType(source, R.id.sproutsAcknowledgement, "field 'sproutsAcknowledgement'", ValidatedCheckbox.class);
    target.disclaimerImagesStackView = Utils.findRequiredViewAsType(source, R.id.disclaimerImagesStackView, "field 'disclaimerImagesStackView'", DisclaimerImagesStackView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizationRadioView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.radioButtonRowsContainer = null;
    target.sproutsWarningHolder = null;
    target.warningText = null;
    target.requiredWarningImage = null;
    target.sproutsAcknowledgement = null;
    target.disclaimerImagesStackView = null;
  }
}
