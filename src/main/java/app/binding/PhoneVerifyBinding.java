/*
 * Wraps an inflated RelativeLayout holding two verified text fields; callers inflate the layout
 * themselves and hand the root to bind, the only factory.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.welrovan.jimmyjohns.ui.views.JJPhoneVerifiedEditText;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class PhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerifiedEditText verifiededittext1;

  /**
   * Found under R.id.verifiedEditTextEmail and typed as JJPhoneVerifiedEditText, so a view there
   * that is not a JJPhoneVerifiedEditText fails with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public final JJPhoneVerifiedEditText verifiededittextemail;

  private PhoneVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull VerifiedEditText verifiededittext1,
      @NonNull JJPhoneVerifiedEditText verifiededittextemail) {
    this.rootView = rootView;
    this.verifiededittext1 = verifiededittext1;
    this.verifiededittextemail = verifiededittextemail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // verifiedEditText1 is checked first, so when both are absent the message names it.
      id = R.id.verifiedEditText1;
      VerifiedEditText verifiededittext1 = ViewBindings.findChildViewById(rootView, id);
      if (verifiededittext1 == null) {
        break missingId;
      }

      id = R.id.verifiedEditTextEmail;
      JJPhoneVerifiedEditText verifiededittextemail = ViewBindings.findChildViewById(rootView, id);
      if (verifiededittextemail == null) {
        break missingId;
      }

      // The root cast follows both lookups and throws ClassCastException for a root that is not a
      // RelativeLayout.
      return new PhoneVerifyBinding((RelativeLayout) rootView, verifiededittext1,
          verifiededittextemail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
