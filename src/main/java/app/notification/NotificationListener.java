package app.notification;

/** Interface for receiving notifications. */
public interface NotificationListener {

  /**
   * Notifier for receiving notifications.
   *
   * @param message Message containing the notification
   */
  void handle(Object message);
}
