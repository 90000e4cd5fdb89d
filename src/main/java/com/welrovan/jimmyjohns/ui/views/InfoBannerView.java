/*
 * Relative layout holding an inflated icon row whose label is set from a string ID, with an
 * optional divider and icon. showBanner fills all three and makes the divider and icon visible.
 * setup sets only the label and leaves the other two as the layout defines them.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.binding.IconRowBinding;

import app.resources.AppContext;

public final class InfoBannerView extends RelativeLayout {

  private IconRowBinding binding;
  // Set only by InfoBannerView_ViewBinding; this class uses binding.
  TextView text;
  View divider;
  ImageView actionButtonImage;

  public InfoBannerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inflateContent(context);
  }

  /**
   * Public, and each call inflates and attaches another row, then points binding at the newest
   * one.
   */
  public void inflateContent(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    binding = IconRowBinding.inflate(inflater, this, true);
  }

  public void showBanner(int label, int icon) {
    binding.labelText.setText(AppContext.getStringById(label));
    binding.dividerView.setVisibility(VISIBLE);
    binding.imageView.setImageResource(icon);
    binding.imageView.setVisibility(VISIBLE);
  }

  public void setup(int label) {
    binding.labelText.setText(AppContext.getStringById(label));
  }
}
