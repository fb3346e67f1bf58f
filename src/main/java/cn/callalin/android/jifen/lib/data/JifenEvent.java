/*
 * Holds one points event's name in a mutable field; the getter returns whatever the setter last
 * stored, and null before any set.
 */
package cn.callalin.android.jifen.lib.data;

/**
 * A points event of the signed-in user, known by its event name, as the points service counts it.
 */
public class JifenEvent {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
