/*
 * Text view that adds a custom current-state entry to its drawable state while it is marked as the
 * current order-tracker step, so that state-list colors and drawables can style it.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.AttrIds;

public class OrderTrackerStateTitle extends AppCompatTextView {

  private static final int[] CURRENT_STATE_SET = {AttrIds.stateCurrent};
  private boolean stateIsCurrent;

  public OrderTrackerStateTitle(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Requests one extra slot from the superclass and merges the current-state attribute into it;
   * when the flag is off, the inherited states are returned unchanged.
   */
  @Override protected int[] onCreateDrawableState(int extraSpace) {
    if (stateIsCurrent) {
      final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
      mergeDrawableStates(drawableState, CURRENT_STATE_SET);
      return drawableState;
    }
    return super.onCreateDrawableState(extraSpace);
  }

  /**
   * Only a real change refreshes, and refreshDrawableState rebuilds the state array through
   * onCreateDrawableState.
   */
  public void setStateIsCurrent(boolean stateIsCurrent) {
    if (this.stateIsCurrent != stateIsCurrent) {
      this.stateIsCurrent = stateIsCurrent;
      refreshDrawableState();
    }
  }
}
