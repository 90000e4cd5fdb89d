/*
 * Notifications category row restyled as a sub-category. Its constructors apply sub-category text
 * appearances to the title and subtitle. They then rebuild the container's constraints so the
 * switch sits level with the top of the subtitle. All of this runs once, at construction, after
 * the superclass constructor returns.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.welrovan.jimmyjohns.ui.NotificationsCategory;

import app.resources.DimenIds;
import app.resources.StyleIds;

public class NotificationsSubCategory extends NotificationsCategory {

  public NotificationsSubCategory(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NotificationsSubCategory(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs, defStyle, 0);
  }

  public NotificationsSubCategory(Context context, AttributeSet attrs, int defStyle, int extra) {
    super(context, attrs, defStyle, extra);
    applyAppearance();
  }

  /**
   * Clones the current constraints so that only the links listed below change. The baseline links
   * are cleared so that the new top links decide vertical placement. The subtitle spans from the
   * container's start to the switch, and the switch's top lines up with the subtitle's top.
   */
  private void applyConstraints() {
    ConstraintSet set = new ConstraintSet();
    set.clone(binding.container);
    set.clear(binding.subtitleView.getId(), ConstraintSet.BASELINE);
    set.clear(binding.switchView.getId(), ConstraintSet.BASELINE);
    set.connect(binding.subtitleView.getId(), ConstraintSet.TOP, binding.container.getId(), ConstraintSet.TOP);
    set.connect(binding.subtitleView.getId(), ConstraintSet.START, binding.container.getId(), ConstraintSet.START);
    set.connect(binding.subtitleView.getId(), ConstraintSet.END, binding.switchView.getId(), ConstraintSet.START);
    set.connect(binding.switchView.getId(), ConstraintSet.TOP, binding.subtitleView.getId(), ConstraintSet.TOP);
    set.connect(binding.switchView.getId(), ConstraintSet.END, binding.container.getId(), ConstraintSet.END);
    set.applyTo(binding.container);

    // The top margin changes only when the switch has margin-capable params; the other sides keep
    // their values.
    if (binding.switchView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      // Rounds to the nearest pixel: a dimension of 8.4 pixels gives 8.4+0.5 = 8.9, which
      // becomes 8.
      int dp = (int) (getResources().getDimension(DimenIds.subCategoryToggleTopMargin) + 0.5f);
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.switchView.getLayoutParams();
      params.setMargins(params.leftMargin, dp, params.rightMargin, params.bottomMargin);
      binding.switchView.setLayoutParams(params);
    }
  }

  private void setBodyAppearance() {
    binding.subtitleView.setTextAppearance(getContext(), StyleIds.subCategoryBodyAppearance);
  }

  private void setTitleAppearance() {
    binding.titleView.setTextAppearance(getContext(), StyleIds.subCategoryTitleAppearance);
  }

  private void applyAppearance() {
    setBodyAppearance();
    setTitleAppearance();
    applyConstraints();
  }
}
