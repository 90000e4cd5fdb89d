/*
 * Fills a vertical LinearLayout with one image per disclaimer that names an image. The caller
 * chooses the image size, and no text is added. The constructors and orientation come from the
 * parent stack view, but children are built by setImageDisclaimers rather than setDisclaimers.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.utils.DisclaimerImageMapper;

import java.util.List;

import app.resources.DimenIds;

public class DisclaimerImagesStackView extends DisclaimersStackView {

  public DisclaimerImagesStackView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DisclaimerImagesStackView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public DisclaimerImagesStackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    makeVertical();
  }

  private void makeVertical() {
    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Clears earlier children first, so each call rebuilds the stack, and an empty list leaves it
   * empty. A disclaimer whose image name is empty gets no view at all.
   */
  public void setImageDisclaimers(List<Disclaimer> disclaimers, DisclaimerImageMapper.DisclaimerImageSize size) {
    removeAllViews();

    // One params object is shared by every image added below: each image is wrap-sized, with the
    // image spacing as its bottom margin.
    LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    imageParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(DimenIds.disclaimerImageSpacing));

    for (Disclaimer disclaimer : disclaimers) {
      if (!disclaimer.getImage().getName().isEmpty()) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(DisclaimerImageMapper.getImageResId(disclaimer.getImage(), size));
        imageView.setContentDescription(disclaimer.getName());
        addView(imageView, imageParams);
      }
    }
  }
}
