/*
 * Builds a vertical stack of disclaimer rows, each an optional large image followed by its text,
 * and keeps its children's view state inside its own saved-state object. onSaveInstanceState
 * gathers every child's hierarchy state into a SparseArray held by SavedState, which is parcelled.
 * onRestoreInstanceState hands that array back to whichever children exist at that moment. The two
 * dispatch overrides stop the children from writing to, or reading from, the shared container
 * themselves.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.utils.DisclaimerImageMapper;

import java.util.List;

import app.resources.DimenIds;
import app.resources.StyleIds;

public class DisclaimersStackView extends LinearLayout {

  public DisclaimersStackView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DisclaimersStackView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public DisclaimersStackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    makeVertical();
  }

  private void makeVertical() {
    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Restores only into the children present now, so rows must already have been rebuilt by
   * setDisclaimers for their state to apply.
   */
  private void restoreChildStates(SparseArray childStates) {
    for (int i = 0; i < getChildCount(); i++) {
      View childAt = getChildAt(i);
      childAt.restoreHierarchyState(childStates);
    }
  }

  /**
   * Every child adds its entries to this one array, keyed by the IDs in its own hierarchy.
   */
  private SparseArray saveChildStates() {
    SparseArray<Parcelable> childStates = new SparseArray<>();
    for (int i = 0; i < getChildCount(); i++) {
      View childAt = getChildAt(i);
      childAt.saveHierarchyState(childStates);
    }
    return childStates;
  }

  /**
   * Removes all children first, so a second call replaces the stack. For each disclaimer the
   * image, when its name is non-empty, comes before the text: two disclaimers with one image
   * between them give three children.
   */
  public void setDisclaimers(List<Disclaimer> disclaimers) {
    removeAllViews();
    // Text rows span the width, while images keep their own size. Each params object is shared by
    // all views of its kind.
    LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(DimenIds.disclaimerTextSpacing));

    LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    imageParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(DimenIds.disclaimerImageSpacing));

    for (Disclaimer disclaimer : disclaimers) {
      if (!disclaimer.getImage().getName().isEmpty()) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(DisclaimerImageMapper.getImageResId(disclaimer.getImage(), DisclaimerImageMapper.DisclaimerImageSize.LARGE));
        imageView.setContentDescription(disclaimer.getName());
        addView(imageView, imageParams);
      }

      TextView textView = new TextView(getContext(), null, StyleIds.disclaimerText);
      textView.setText(disclaimer.getText());
      addView(textView, textParams);
    }
  }

  /**
   * Only this view's own state is thawed from the container; the children get theirs in
   * onRestoreInstanceState.
   */
  @Override protected void dispatchRestoreInstanceState(SparseArray container) {
    dispatchThawSelfOnly(container);
  }

  /**
   * Freezes only this view, so its state, which carries the children's, is stored under this
   * view's ID.
   */
  @Override protected void dispatchSaveInstanceState(SparseArray container) {
    dispatchFreezeSelfOnly(container);
  }

  /**
   * A state of any other type goes straight to the superclass. A null child array is skipped.
   */
  @Override protected void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());

    if (savedState.getChildStates() != null)
      restoreChildStates(savedState.getChildStates());
  }

  @Override protected Parcelable onSaveInstanceState() {
    Parcelable parcelable = super.onSaveInstanceState();
    SavedState state = new SavedState(parcelable);
    state.setChildStates(saveChildStates());

    return state;
  }

  /**
   * Pairs the superclass state with the children's SparseArray so that both survive parcelling.
   */
  private static class SavedState extends View.BaseSavedState {

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
      }

      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    private SparseArray childStates;

    private SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      // Reads the array back with this class's loader, matching the write in writeToParcel.
      childStates = in.readSparseArray(getClass().getClassLoader());
    }

    SparseArray getChildStates() {
      return childStates;
    }

    void setChildStates(SparseArray childStates) {
      this.childStates = childStates;
    }

    /**
     * Expects childStates to be set, as onSaveInstanceState does; a null array here would throw.
     * The entries are copied into a fresh array before writing.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      SparseArray copy = new SparseArray();
      for (int i = 0; i < childStates.size(); i++) {
        copy.append(childStates.keyAt(i), childStates.valueAt(i));
      }
      out.writeSparseArray(copy);
    }
  }
}
