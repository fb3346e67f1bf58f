/*
 * Keeps a process-wide list of subscriber objects and a map of the latest sticky event per exact
 * class, both guarded by the subscribers lock. post and register snapshot what they need under the
 * lock and deliver outside it, so handlers may register or unregister during delivery without
 * deadlock or concurrent modification. Handler methods are found by reflection on every delivery.
 */
package cn.callalin.android.saturn.event;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.saturn.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The community's event bus. A registered object gets each posted event through its public
 * one-argument methods named onEvent (on the posting thread) or onEventMainThread (on the UI
 * thread) whose parameter type the event is an instance of. A sticky event is also kept and handed
 * to those who register later.
 */
public class SaturnEventBus {

    private static final List<Object> subscribers = new ArrayList<>();
    /**
     * Keyed by the event's exact class, so a newer sticky event replaces the older one of that
     * class; replay on register follows first-insertion order.
     */
    private static final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        List<Object> sticky;
        synchronized (subscribers) {
            // A subscriber already listed, by equals, is neither added twice nor sent the sticky
            // events again.
            if (subscribers.contains(subscriber)) {
                return;
            }
            subscribers.add(subscriber);
            sticky = new ArrayList<>(stickyEvents.values());
        }
        for (Object event : sticky) {
            deliver(subscriber, event);
        }
    }

    public static void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public static void post(Object event) {
        List<Object> copy;
        synchronized (subscribers) {
            copy = new ArrayList<>(subscribers);
        }
        for (Object subscriber : copy) {
            deliver(subscriber, event);
        }
    }

    public static void postSticky(Object event) {
        synchronized (subscribers) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    private static void deliver(final Object subscriber, final Object event) {
        // getMethods lists public methods, inherited ones too; a handler taking a supertype such
        // as Object receives every event, and several matching methods all run.
        for (final Method method : subscriber.getClass().getMethods()) {
            if (method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if ("onEvent".equals(method.getName())) {
                invoke(subscriber, method, event);
            } else if ("onEventMainThread".equals(method.getName())) {
                // On the UI thread the handler runs at once; otherwise it is queued and runs
                // later, even if the subscriber has unregistered in the meantime.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(subscriber, method, event);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscriber, method, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            // Logs the handler's own exception, so one failing subscriber does not stop delivery
            // to the rest.
            LogUtils.e(e.getCause());
        }
    }
}
