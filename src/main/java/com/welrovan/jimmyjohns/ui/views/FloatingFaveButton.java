/*
 * Floating action button that keeps a favorite flag and shows either the selected or the
 * unselected favorite drawable to match it.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.DrawableIds;

public class FloatingFaveButton extends FloatingActionButton {

  private boolean favorite = false;

  public FloatingFaveButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isFavorite() {
    return favorite;
  }

  /**
   * The drawable is set on every call, even when the flag is unchanged, so it also replaces any
   * image set elsewhere.
   */
  public void setFavorite(boolean favorite) {
    if (this.favorite != favorite)
      this.favorite = favorite;

    setImageDrawable(getContext().getResources().getDrawable(favorite ? DrawableIds.favoriteSelected : DrawableIds.favoriteUnselected));
  }
}
