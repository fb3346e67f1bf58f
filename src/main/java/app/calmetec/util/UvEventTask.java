/*
 * Runnable that logs and reports a statistics event under the given group, with the event name
 * suffixed "-UV" and the given params, passing 0L as the last argument.
 */
package app.calmetec.util;

import app.util.Logger2;
import app.util.StatisticsManager;

import java.util.HashMap;

public final class UvEventTask implements Runnable {
    public final String event;
    public final String group;
    public final HashMap params;

    public UvEventTask(String event, String group, HashMap params) {
        this.event = event;
        this.group = group;
        this.params = params;
    }

    @Override
    public void run() {
        Logger2.d("EventTracker", event + "-UV");
        StatisticsManager.onEvent(group, event + "-UV", params, 0L);
    }
}
