/*
 * Screen callbacks used by the cart flow: continue, check validity, and display an error.
 */
package app.cart;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

public interface CartView {
    void proceed();
    boolean isValid();
    void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener);
}
