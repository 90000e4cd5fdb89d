/*
 * Connects RewardsAvailableFragment's annotated fields and click methods to its inflated layout,
 * and disconnects them in unbind. The constructor finds each view by id, casts it where the field
 * is a ViewGroup, and attaches a debouncing click listener that calls the matching fragment
 * method. Clickable views are also kept here so unbind can detach their listeners. unbind may run
 * once per binding; a second call throws.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsAvailable;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class RewardsAvailableFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks this binding as already cleared.
   */
  private RewardsAvailableFragment target;

  /**
   * The two FAQ buttons have no fields on the fragment, so these references are the only way
   * unbind can reach their listeners.
   */
  private View logInButtonView;
  private View createAccountButtonView;
  private View signMeUpButtonView;
  private View loggedOutFaqButton;
  private View loggedInFaqButton;

  @UiThread
  public RewardsAvailableFragment_ViewBinding(final RewardsAvailableFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description when the id
    // is absent from the layout, so a renamed or removed view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.logInButton, "field 'logInButton' and method 'clickedLoginButton'");
    target.logInButton = Utils.castView(view, R.id.logInButton, "field 'logInButton'", ViewGroup.class);
    logInButtonView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled, which damps rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedLoginButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.createAccountButton, "field 'createAccountButton' and method 'clickedCreateAccountButton'");
    target.createAccountButton = Utils.castView(view, R.id.createAccountButton, "field 'createAccountButton'", ViewGroup.class);
    createAccountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedCreateAccountButton();
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept here.
    target.customerSignUpOptions = Utils.findRequiredViewAsType(source, R.id.customerSignUpOptions, "field 'customerSignUpOptions'", ViewGroup.class);
    target.guestSignUpOptions = Utils.findRequiredViewAsType(source, R.id.guestSignUpOptions, "field 'guestSignUpOptions'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.signMeUpButton, "field 'signMeUpButton' and method 'clickedSignMeUp'");
    target.signMeUpButton = view;
    signMeUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSignMeUp();
      }
    });
    // Stored as a plain View, so no cast is needed and any view type with this id works.
    target.progressBar = Utils.findRequiredView(source, R.id.rewardsProgressBar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.loggedOutFAQButton, "method 'clickedLoggedOutFAQButton'");
    loggedOutFaqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedLoggedOutFAQButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.loggedInFAQButton, "method 'clickedLoggedInFAQButton'");
    loggedInFaqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedLoggedInFAQButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsAvailableFragment target = this.target;
    // Guards against a second unbind, which would otherwise leave the fragment half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logInButton = null;
    target.createAccountButton = null;
    target.customerSignUpOptions = null;
    target.guestSignUpOptions = null;
    target.signMeUpButton = null;
    target.progressBar = null;

    // Removing listeners stops these views holding the fragment through the anonymous listeners
    // after unbind.
    logInButtonView.setOnClickListener(null);
    logInButtonView = null;
    createAccountButtonView.setOnClickListener(null);
    createAccountButtonView = null;
    signMeUpButtonView.setOnClickListener(null);
    signMeUpButtonView = null;
    loggedOutFaqButton.setOnClickListener(null);
    loggedOutFaqButton = null;
    loggedInFaqButton.setOnClickListener(null);
    loggedInFaqButton = null;
  }
}
