/*
 * Wraps an inflated form whose RelativeLayout root holds two spinners and two titles; only bind is
 * offered, so the caller inflates the layout elsewhere. bind finds the four children in order and
 * stops at the first one absent, naming it in the exception. It then records the root both as
 * rootView and as container.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class SpinnerFormBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView title;

  public final AppCompatSpinner firstSpinner;

  public final AppCompatSpinner secondSpinner;

  public final TextView secondTitle;

  /**
   * The same object as rootView, since bind assigns the cast root to it.
   */
  public final RelativeLayout container;

  private SpinnerFormBinding(RelativeLayout rootView, TextView title,
      AppCompatSpinner firstSpinner, AppCompatSpinner secondSpinner,
      TextView secondTitle, RelativeLayout container) {
    this.rootView = rootView;
    this.title = title;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.secondTitle = secondTitle;
    this.container = container;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SpinnerFormBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, a form with a title and a first spinner but no second spinner leaves id at
    // ResourceIds.secondSpinner, and secondTitle is never looked up.
    missingId: {
      id = ResourceIds.spinnerFormTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.firstSpinner;
      AppCompatSpinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = ResourceIds.secondSpinner;
      AppCompatSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = ResourceIds.spinnerFormSecondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      // This cast comes after all four lookups, so a wrong root type shows up as
      // ClassCastException only once every child has been found.
      RelativeLayout container = (RelativeLayout) rootView;

      return new SpinnerFormBinding((RelativeLayout) rootView, title, firstSpinner, secondSpinner,
          secondTitle, container);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
