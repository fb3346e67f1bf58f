/*
 * Keeps one static list of ad request listeners and passes each event to those that implement the
 * matching interface. One object may implement both interfaces and hear both kinds of event.
 */
package intercept;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import loader.AdBuildModel;
import request.AdRequestParams;

/**
 * The listeners attached to the ad loader's requests, told in the order they were registered.
 */
public final class ListenerRegistry {

    /**
     * Copy-on-write: the fire methods iterate over a snapshot, so a listener may register or
     * unregister inside a callback without breaking the loop.
     */
    private static final List<Object> LISTENERS = new CopyOnWriteArrayList<>();

    private ListenerRegistry() {
    }

    public static void register(MainThreadHook hook, Object listener) {
        // A null listener, or one already registered (compared by equals), is ignored, so each
        // listener is told once per event.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(Object listener) {
        LISTENERS.remove(listener);
    }

    /**
     * A listener that throws stops the request with its exception.
     */
    public static void fireBeforeRequest(AdRequestParams params) {
        // An exception leaves the loop, so later listeners are not told.
        for (Object listener : LISTENERS) {
            if (listener instanceof BeforeRequestListener) {
                ((BeforeRequestListener) listener).onBeforeRequest(params);
            }
        }
    }

    public static void fireRequestError(AdRequestParams params, Throwable throwable) {
        for (Object listener : LISTENERS) {
            if (listener instanceof RequestResultListener) {
                ((RequestResultListener) listener).onRequestError(params, throwable);
            }
        }
    }

    public static void fireModelBuilt(AdRequestParams params, AdBuildModel model) {
        for (Object listener : LISTENERS) {
            if (listener instanceof RequestResultListener) {
                ((RequestResultListener) listener).onModelBuilt(params, model);
            }
        }
    }
}
