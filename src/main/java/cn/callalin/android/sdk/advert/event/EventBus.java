/*
 * Keeps a list of subscribers for each event class. When an event is fired, it finds by reflection
 * a method on each subscriber that takes that exact class and calls it. Events that ask for the
 * main thread are posted there when fired from another thread; all others run synchronously on the
 * firing thread.
 */
package cn.callalin.android.sdk.advert.event;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.sdk.advert.event.target.Event;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers the advert SDK's events to the objects registered for their class. A subscriber gets an
 * event through each of its methods (private ones too) that takes exactly that event class.
 */
public class EventBus {

    /**
     * Keyed by the exact event class, since lookup uses event.getClass(); a subscriber registered
     * for a base class gets no subclass events.
     */
    private final Map<Class<? extends Event>, List<Object>> subscribers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void registerEvent(Class<? extends Event> eventClass, Object subscriber) {
        List<Object> list = subscribers.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscribers.put(eventClass, list);
        }
        // A subscriber registered twice for one class is kept once, so it gets each event once.
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void unregisterEvent(Class<? extends Event> eventClass, Object subscriber) {
        List<Object> list = subscribers.get(eventClass);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public void fireEvent(final Event event) {
        if (event == null) {
            return;
        }
        List<Object> list = subscribers.get(event.getClass());
        if (list == null || list.isEmpty()) {
            return;
        }
        // Loops over a snapshot, so subscribers added or removed during delivery don't change this
        // round.
        for (final Object subscriber : new ArrayList<>(list)) {
            // On the main thread already, a main-thread event is delivered at once rather than
            // posted.
            if (event.isOnMainThread() && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(subscriber, event);
                    }
                });
            } else {
                deliver(subscriber, event);
            }
        }
    }

    private static void deliver(Object subscriber, Event event) {
        // Walks up from the subscriber's class to, but not including, Object, so an inherited
        // handler is found too.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 1 && params[0] == event.getClass()) {
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        // A handler that throws is logged, and delivery to the remaining
                        // subscribers goes on.
                        AdLogger.e("Deliver " + event.getClass().getSimpleName() + " fail:" + e);
                    }
                    // Only the first matching method found is called. If a class declares several,
                    // which one runs depends on the order getDeclaredMethods returns, which is
                    // unspecified.
                    return;
                }
            }
        }
    }
}
