/*
 * Builds an order-tracker notification event from a Firebase RemoteMessage, pairing the
 * notification title with the tracking update parsed from the message's data map. The data is
 * parsed once, in the constructor, and a message without a notification part gives an empty title.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;

import util.StringUtils;

public class OloFirebaseTrackerNotification {
  private String title;
  private OloFirebaseTrackerMessageData oloFirebaseTrackerMessageData;

  public OloFirebaseTrackerNotification(@NonNull RemoteMessage remoteMessage) {
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    title = notification != null ? notification.getTitle() : null;
    oloFirebaseTrackerMessageData = new OloFirebaseTrackerMessageData(remoteMessage.getData());
  }

  @NonNull
  public String getTitle() {
    return StringUtils.nullToEmpty(title);
  }

  @NonNull
  public OrderTrackerNotificationEvent toOrderTrackerNotificationEvent() {
    return new OrderTrackerNotificationEvent(
      getTitle(),
      oloFirebaseTrackerMessageData.toOrderTrackerUpdate()
    );
  }
}
