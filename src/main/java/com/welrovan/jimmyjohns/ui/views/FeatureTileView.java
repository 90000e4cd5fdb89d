/*
 * Wraps an inflated card row in a CardView and exposes setters that fill its icon, title, subtitle
 * and up to three buttons, and that toggle an applied-state container. Primary maps to the star
 * button, secondary to the favorite button and tertiary to the action button. Each button setter
 * makes the button it fills visible, and the hide methods set that button to GONE.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import app.binding.CardRowBinding;

public class FeatureTileView extends CardView {

  /**
   * Inflated in the constructor; every other method reads its views from it.
   */
  private CardRowBinding binding;

  public FeatureTileView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inflateBinding(context);
  }

  private void inflateBinding(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaching to this card makes the row's root view a child of the card.
    binding = CardRowBinding.inflate(inflater, this, true);
  }

  public void hidePrimaryButton() {
    binding.starButton.setVisibility(GONE);
  }

  public void hideSecondaryButton() {
    binding.favoriteButton.setVisibility(GONE);
  }

  public void hideTertiaryButton() {
    binding.actionButton.setVisibility(GONE);
  }

  /**
   * The single button of a state without a reward to apply is the tertiary one.
   */
  public void setButton(String text, OnClickListener listener) {
    binding.actionButton.setText(text);
    binding.actionButton.setOnClickListener(listener);
    binding.actionButton.setVisibility(VISIBLE);
  }

  /**
   * The applied state is shown and hidden through the container's visibility alone.
   */
  public void showAppliedState() {
    binding.container.setVisibility(VISIBLE);
  }

  public void hideAppliedState() {
    binding.container.setVisibility(GONE);
  }

  /**
   * Asks for a new measure pass and then a redraw, for use after content changes alter the tile's
   * size.
   */
  public void refresh() {
    requestLayout();
    invalidate();
  }

  public void setIcon(int res, String accessibilityDescription) {
    binding.icon.setImageResource(res);
    binding.icon.setContentDescription(accessibilityDescription);
  }

  public void setPrimaryButton(String text, OnClickListener listener) {
    binding.starButton.setText(text);
    binding.starButton.setOnClickListener(listener);
    binding.starButton.setVisibility(VISIBLE);
  }

  /**
   * The accessibility label is set in addition to the visible text and listener, which
   * setPrimaryButton sets first.
   */
  public void setPrimaryButtonWithDescription(String text, String accessibilityLabel, OnClickListener listener) {
    setPrimaryButton(text, listener);
    binding.starButton.setContentDescription(accessibilityLabel);
  }

  public void setSecondaryButton(String text, OnClickListener listener) {
    binding.favoriteButton.setText(text);
    binding.favoriteButton.setOnClickListener(listener);
    binding.favoriteButton.setVisibility(VISIBLE);
  }

  public void setSecondaryButtonWithDescription(String text, String accessibilityLabel, OnClickListener listener) {
    setSecondaryButton(text, listener);
    binding.favoriteButton.setContentDescription(accessibilityLabel);
  }

  /**
   * Body text goes into the binding's title view, while setTitle below fills the subtitle view.
   */
  public void setBody(@StringRes int res) {
    binding.title.setText(res);
  }

  public void setBody(@NonNull String text) {
    binding.title.setText(text);
  }

  /**
   * Passes the flag to the three buttons and not to super, so the card's own enabled state is left
   * unchanged.
   */
  @Override public void setEnabled(boolean enabled) {
    binding.starButton.setEnabled(enabled);
    binding.favoriteButton.setEnabled(enabled);
    binding.actionButton.setEnabled(enabled);
  }

  public void setTitle(@StringRes int res) {
    binding.subtitle.setText(res);
  }

  public void setTitle(@NonNull String text) {
    binding.subtitle.setText(text);
  }
}
