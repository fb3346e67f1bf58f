/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): turns the events it
 * is interested in into properties: its own (kept under its name in its store) and its manager's.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.event.Event;

public abstract class EventHandler {

    private final String name;
    private final PropertyStorage store;

    public EventHandler(String name, PropertyStorage store) {
        this.name = name;
        this.store = store;
    }

    public abstract boolean interested(String eventType);

    public abstract void handleEventWithLocalProperties(Event event, PropertySet localProperties, PropertySet targetProperties);

    /** Handles the event with its own properties, saved again afterwards. */
    void handleEvent(Event event, PropertySet targetProperties) {
        PropertySet local = new PropertySet(store.load(name));
        handleEventWithLocalProperties(event, local, targetProperties);
        store.save(name, local.properties);
    }
}
