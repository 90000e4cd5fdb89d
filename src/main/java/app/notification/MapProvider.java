/*
 * One method that supplies a raw Map on each call.
 */
package app.notification;

import java.util.Map;

public interface MapProvider {
    Map get();
  }
