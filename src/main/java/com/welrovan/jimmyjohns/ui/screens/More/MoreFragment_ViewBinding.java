/*
 * Connects MoreFragment to its inflated layout: it fills seven view fields and attaches click
 * listeners to twelve rows, each forwarding to one of the fragment's clicked* methods. The
 * clickable views are also kept in private fields so unbind can detach their listeners. unbind
 * clears the target, the fragment's view fields and every listener, and may run only once per
 * binding.
 */
package com.welrovan.jimmyjohns.ui.screens.More;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class MoreFragment_ViewBinding implements Unbinder
{
  /**
   * Nulled by unbind; a later unbind then sees null and throws.
   */
  private MoreFragment target;

  /**
   * This and the following view fields exist only so unbind can remove the click listeners.
   * Keeping them also holds the views until unbind runs.
   */
  private View viewAboutJJ;

  private View viewMyAccount;

  private View viewNotification;

  private View viewTheme;

  private View viewDebugSettings;

  private View viewAllergenInfo;

  private View viewNutritionGuide;

  private View viewTermsAndConditions;

  private View viewPrivacyPolicy;

  private View viewAccessibility;

  private View viewDoNotSell;

  private View viewOpenSourceAttributions;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup; each view is copied into its own field before the local
    // is overwritten.
    View view;
    // The quoted description goes into the exception message if the id is absent from the layout,
    // naming both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_about_jj, "field 'btnAboutJJ' and method 'clickedBtnAboutJJ'");
    target.btnAboutJJ = view;
    viewAboutJJ = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // screens. Each anonymous listener captures the final target, which is why unbind must detach
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnAboutJJ();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_account, "field 'btnMyAccount' and method 'clickedBtnMyAccount'");
    target.btnMyAccount = view;
    viewMyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnMyAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notification, "field 'btnNotificationTitle' and method 'clickedBtnNotification'");
    target.btnNotificationTitle = view;
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_theme, "field 'btnTheme' and method 'clickedBtnTheme'");
    target.btnTheme = view;
    viewTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnTheme();
      }
    });
    // The text views take no clicks, so they are cast to TextView and assigned but not kept in a
    // private field.
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    // The debug row is both a field (its visibility is toggled by setDebugSettingsVisible) and a
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_debug_settings, "field 'debugSettings' and method 'clickedBtnDebugSettings'");
    target.debugSettings = view;
    viewDebugSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnDebugSettings();
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    // From here on, the rows have only a click method and no fragment field, so the view is stored
    // here alone.
    view = Utils.findRequiredView(source, R.id.btn_allergen_info, "method 'clickedBtnAllergenInfo'");
    viewAllergenInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnAllergenInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nutrition_guide, "method 'clickedBtnNutritionGuide'");
    viewNutritionGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnNutritionGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_termsAndConditions, "method 'clickedBtnTermsAndCondition'");
    viewTermsAndConditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnTermsAndCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacyPolicyView, "method 'clickedBtnPrivacyPolicy'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accessibility, "method 'clickedBtnAccessibility'");
    viewAccessibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnAccessibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_do_not_sell, "method 'clickedBtnDoNotSellMyInfo'");
    viewDoNotSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnDoNotSellMyInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_source_attributions, "method 'clickedBtnOpenSourceAttributions'");
    viewOpenSourceAttributions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBtnOpenSourceAttributions();
      }
    });
  }

  /**
   * Clears the fragment fields first, then detaches each listener, so no view can call into the
   * fragment after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven views that have fragment fields are reset here; the click-only rows have
    // nothing to reset on the fragment.
    target.btnAboutJJ = null;
    target.btnMyAccount = null;
    target.btnNotificationTitle = null;
    target.btnTheme = null;
    target.tvTheme = null;
    target.debugSettings = null;
    target.tvAppVersion = null;

    // Removing the listener drops the anonymous class that holds the fragment, so the view no
    // longer keeps the fragment reachable.
    viewAboutJJ.setOnClickListener(null);
    viewAboutJJ = null;
    viewMyAccount.setOnClickListener(null);
    viewMyAccount = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewTheme.setOnClickListener(null);
    viewTheme = null;
    viewDebugSettings.setOnClickListener(null);
    viewDebugSettings = null;
    viewAllergenInfo.setOnClickListener(null);
    viewAllergenInfo = null;
    viewNutritionGuide.setOnClickListener(null);
    viewNutritionGuide = null;
    viewTermsAndConditions.setOnClickListener(null);
    viewTermsAndConditions = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewAccessibility.setOnClickListener(null);
    viewAccessibility = null;
    viewDoNotSell.setOnClickListener(null);
    viewDoNotSell = null;
    // The last of the twelve listeners; every view field stored in the constructor is detached and
    // nulled here.
    viewOpenSourceAttributions.setOnClickListener(null);
    viewOpenSourceAttributions = null;
  }
}
