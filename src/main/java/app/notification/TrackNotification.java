/*
 * Bundles a tracked event's key, user id, attributes, event tags and log event into one immutable
 * notification message, storing each reference exactly as it is passed in.
 */
package app.notification;

import java.util.Map;

import com.optimizely.ab.event.LogEvent;

/** Message containing event notification. */
public final class TrackNotification {

  private final String eventKey;
  private final String userId;
  private final Map attributes;
  private final Map eventTags;
  private final LogEvent event;

  public TrackNotification(
      String eventKey,
      String userId,
      Map attributes,
      Map eventTags,
      LogEvent event
  ) {

    this.eventKey = eventKey;
    this.userId = userId;
    this.attributes = attributes;
    this.eventTags = eventTags;
    this.event = event;
  }

  /**
   * String keys are single-quoted and the maps and event use their own toString, giving for
   * example TrackNotification{eventKey='a', userId='u', attributes={}, ...}; a null value prints
   * as null.
   */
  @Override public String toString() {
    return "TrackNotification{"
        + "eventKey='"
        + eventKey
        + '\''
        + ", userId='"
        + userId
        + '\''
        + ", attributes="
        + attributes
        + ", eventTags="
        + eventTags
        + ", event="
        + event
        + '}';
  }
}
