/*
 * Routes every post, register and unregister call through one EventBus created lazily and kept in
 * a static field, so subscribers registered here receive events posted here.
 */
package account;

import de.greenrobot.event.EventBus;

public class BusHelper {
    public static EventBus realBus;

    public static void initIfNeed() {
        // The three methods create the bus on first use, whichever of them runs first; the check
        // is not synchronized.
        if (realBus == null) {
            realBus = new EventBus();
        }
    }

    public static void post(Object object) {
        initIfNeed();
        realBus.post(object);
    }

    public static void register(Object object) {
        initIfNeed();
        realBus.register(object);
    }

    public static void unregister(Object object) {
        initIfNeed();
        realBus.unregister(object);
    }
}
