/*
 * Contract for an object that is handed a list of event classes while preparing, and later
 * receives each delivered event.
 */
package event;

import cn.callalin.drunkremind.android.lib.utils.event.Event;

import java.util.List;

public interface EventListener {
    void onPrepareEvents(List<Class<? extends Event>> eventClasses);
    <E extends Event> void onEvent(E event);
}
