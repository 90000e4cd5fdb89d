/*
 * Gives a Space the height an ImageView would have at its current width.
 */
package com.welrovan.jimmyjohns.api.image;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

public class ImageSpacer {
  private final ImageView imageView;
  private final Space space;

  public ImageSpacer(ImageView imageView, Space space) {
    this.imageView = imageView;
    this.space = space;
  }

  /**
   * Run this after layout, since getWidth() is 0 before it. Width is fixed exactly and height is
   * left UNSPECIFIED, so the measured height is the full content height at that width.
   */
  public void matchSpaceHeight() {
    imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    imageView.measure(View.MeasureSpec.makeMeasureSpec(imageView.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    final ViewGroup.LayoutParams spaceParams = space.getLayoutParams();
    spaceParams.height = imageView.getMeasuredHeight();
    space.setLayoutParams(spaceParams);
  }
}
