/*
 * Binds a LinearLayout root that holds two notification category views. No inflate method is
 * offered, so callers must inflate the layout themselves and then pass the root to bind. bind
 * resolves both categories or throws a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.NotificationsCategory;

public final class NotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotificationsCategory first;

  @NonNull
  public final NotificationsCategory second;

  private NotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationsCategory first, @NonNull NotificationsCategory second) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The first category is resolved before the second, and a missing first category is reported
   * even if the second is also absent.
   */
  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.firstNotificationsCategory;
      NotificationsCategory first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ResourceIds.secondNotificationsCategory;
      NotificationsCategory second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new NotificationsBinding((LinearLayout) rootView, first, second);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
