/*
 * Binds a settings row whose ConstraintLayout root holds title, subtitle and value text and a
 * switch. inflate creates the root unattached, adds it to the parent only when requested, then
 * calls bind. bind finds each child by ID in order and stores the root twice: as the private root
 * that getRoot returns and as the public container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class SettingsToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Not a separate child: bind sets it to the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView valueView;

  private SettingsToggleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ConstraintLayout container, @NonNull TextView subtitleView,
      @NonNull SwitchCompat switchView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.container = container;
    this.subtitleView = subtitleView;
    this.switchView = switchView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.settingsToggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsToggleBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    // If several children are absent, the error names the first one in the order title, subtitle,
    // switch, value.
    missingId: {
      id = ResourceIds.toggleTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast sits between two lookups. A missing title is reported first; a root that is not a
      // ConstraintLayout throws ClassCastException only once the title has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.toggleSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.toggleSwitch;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ResourceIds.toggleValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new SettingsToggleBinding((ConstraintLayout) rootView, titleView, container,
          subtitleView, switchView, valueView);
    }
    // Reached only after a break, when id holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
