/*
 * Always returns the shared immutable empty map from Collections.
 */
package app.notification;

import java.util.Collections;
import java.util.Map;

public class EmptyMapProvider
        implements MapProvider {
    @Override public Map get() {
      return Collections.EMPTY_MAP;
    }
  }
