/*
 * Routes events to subscribers grouped by event class, and pairs each subscriber with the executor
 * that should run its delivery. Until drainPending is called, post only queues events.
 * drainPending then takes the queue out under the lock and re-posts its events in order, and from
 * then on post dispatches directly. Subscribing and the queue handoff are synchronized on the bus
 * itself, while each event type's subscriber map is a ConcurrentHashMap.
 */
package app.di;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import events.Event;
import events.EventPoster;
import events.EventRegistry;
import events.EventSubscriber;

class EventBus implements EventRegistry, EventPoster {
    /**
     * Keyed by event class. Each inner map pairs a subscriber with its executor, so subscribing
     * the same subscriber again for a type replaces its executor rather than adding a second
     * entry.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventSubscriber, Executor>> subscribers;
    /**
     * Default executor, used by the two-argument subscribe.
     */
    private final Executor executor;
    // Holds events posted before drainPending() runs; null once drained.
    private Queue<Event> pendingEvents;

    EventBus(Executor executor) {
        this.subscribers = new HashMap<Class<?>, ConcurrentHashMap<EventSubscriber, Executor>>();
        this.pendingEvents = new ArrayDeque<Event>();
        this.executor = executor;
    }

    @Override
    public synchronized void subscribe(Class eventType, Executor runner, EventSubscriber subscriber) {
        Preconditions.checkNotNull(eventType);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(runner);

        // The outer map is a plain HashMap, so creating a type's entry safely relies on this
        // method being synchronized.
        if (!subscribers.containsKey(eventType)) {
            subscribers.put(eventType, new ConcurrentHashMap<>());
        }

        subscribers.get(eventType).put(subscriber, runner);
    }

    @Override
    public void subscribe(Class eventType, EventSubscriber subscriber) {
        subscribe(eventType, executor, subscriber);
    }

    void drainPending() {
        Iterable<Event> events = null;

        // The field is set to null before the replay. Each post inside the loop then finds no
        // queue and dispatches instead of queuing the same event again. A second call finds null
        // and does nothing.
        synchronized (this) {
            if (pendingEvents != null) {
                events = pendingEvents;
                pendingEvents = null;
            }
        }

        if (events != null) {
            for (Event event : events) {
                post(event);
            }
        }
    }

    public void post(Event event) {
        Preconditions.checkNotNull(event);

        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        for (Map.Entry<EventSubscriber, Executor> entry : subscribersOf(event)) {
            entry.getValue().execute(new SessionEvent(entry, event));
        }
    }

    private synchronized Set<Map.Entry<EventSubscriber, Executor>> subscribersOf(Event
            event) {
        throw null;
    }

    /**
     * Calls the subscriber's onEvent on the calling thread; the executor held in the entry is not
     * used here.
     */
    public static void deliver(Map.Entry<EventSubscriber, Executor> entry, Event event) {
        entry.getKey().onEvent(event);
    }
}
