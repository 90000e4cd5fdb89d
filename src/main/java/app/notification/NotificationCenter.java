package app.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dispatches notifications to all registered listener. {@link NotificationListener}
 *
 * <p>Add listener by calling {@link #addListener (NotificationListener)}.
 * Notifications can be sent to all listeners by calling {@link #notifyListeners (Object)}.
 */
public class NotificationCenter {

    private static final Logger logger = LoggerFactory.getLogger(NotificationCenter.class);

    /** Map of {@link NotificationListener}s with an id as key. */
    private final Map listeners = Collections.synchronizedMap(new LinkedHashMap());

    /** Lock held while checking for duplicate listeners and adding one, and while notifying. */
    private final ReentrantLock lock = new ReentrantLock();

    /** AtomicInteger counter used to generate listener ids. */
    private final AtomicInteger idCounter;

    /**
     * The counter is supplied by the caller. Sharing one counter across centers keeps ids unique
     * among them.
     */
    public NotificationCenter(AtomicInteger idCounter) {
      this.idCounter = idCounter;
    }

    /**
     * Add listener to notification center. NotificationCenter only allows one instance of a
     * listener
     * to be added at a time.
     *
     * @param notificationListener Listener to receive notifications
     * @return the id assigned to the listener, or -1 if listener was already added
     */
    public int addListener(NotificationListener notificationListener) {
      lock.lock();
      try {
        // Duplicates are detected with equals, so distinct listener objects that compare equal
        // count as the same one.
        for (Object listener : listeners.values()) {
          if (listener.equals(notificationListener)) {
            logger.warn("Notification listener was already added");
            return -1;
          }
        }

        // The id is the counter after incrementing. For example, a counter starting at 0 gives a
        // first id of 1.
        int id = idCounter.incrementAndGet();
        listeners.put(id, notificationListener);
        return id;
      } finally {
        lock.unlock();
      }
    }

    /** Clear all listeners. */
    public void clearListeners() {
      // The id counter is not reset, so ids issued earlier are never handed out again.
      listeners.clear();
    }

    /**
     * Notify all listeners with a message.
     *
     * @param message the object to send to listeners.
     */
    public void notifyListeners(Object message) {
      // The lock serializes notifications with each other and with duplicate checks. Because it is
      // reentrant, a handler may call back into this center on the same thread.
      lock.lock();
      try {
        // LinkedHashMap keeps insertion order, so listeners are notified in the order they were
        // added. A copy is walked, so a handler may add or clear listeners; those changes apply
        // from the next notification.
        for (Map.Entry entry : new ArrayList<Map.Entry>((Set<Map.Entry>) listeners.entrySet())) {
          // Each listener gets its own catch, so one failing handler does not stop the rest. The
          // exception is logged by message class and listener id only, and is not rethrown.
          try {
            NotificationListener notificationListener = (NotificationListener) entry.getValue();
            notificationListener.handle(message);
          } catch (Exception e) {
            logger.warn("Catching exception sending notification for class: {}, handler: {}",
                  message.getClass(), entry.getKey());
          }
        }
      } finally {
        lock.unlock();
      }
    }

    /**
     * Gets the number of listeners
     *
     * @return number of listeners
     */
    public int size() {
      return listeners.size();
    }
  }
