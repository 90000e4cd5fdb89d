/*
 * Lifecycle callbacks a presenter receives, with a Bundle for creation and for saving state.
 */
package app.lifecycle;

import android.os.Bundle;

public interface PresenterLifecycle {

  void onPostCreate(Bundle savedState);

  void onCreate(Bundle savedState);

  void onStart();

  void onResume();

  void onPause();

  void onDestroy();

  void onSaveInstanceState(Bundle outState);

  void onStop();
}
