/*
 * Binds the ready-time section: its LinearLayout root doubles as readyTimeContainer, and the one
 * text inside it is found by id. A missing text view throws at bind time, naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

/**
 * Binds the ready-time section included in the form screen. Its root is the container itself.
 */
public final class ReadyTimeBinding implements ViewBinding {
  /**
   * The same object getRoot returns; no separate root field is kept.
   */
  @NonNull
  public final LinearLayout readyTimeContainer;

  @NonNull
  public final TextView readyTimeText;

  private ReadyTimeBinding(@NonNull LinearLayout readyTimeContainer,
      @NonNull TextView readyTimeText) {
    this.readyTimeContainer = readyTimeContainer;
    this.readyTimeText = readyTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return readyTimeContainer;
  }

  @NonNull
  public static ReadyTimeBinding bind(@NonNull View rootView) {
    int id = ResourceIds.readyTimeText;
    // Searches only below rootView, so the root itself is never taken as the text view.
    TextView readyTimeText = ViewBindings.findChildViewById(rootView, id);
    if (readyTimeText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ReadyTimeBinding((LinearLayout) rootView, readyTimeText);
  }
}
