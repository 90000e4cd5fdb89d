/*
 * Hooks for restoring saved state and for tearing down a view.
 */
package app.lifecycle;

import android.os.Bundle;

public interface FragmentCallbacks {

  void onRestore(Bundle savedState);

  void onDestroyView();
}
