/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): an event carries
 * the key of the property it changes.
 */
package cn.callalin.android.jupiter.property;

public class PropertyEvent {
    private final String key;

    public PropertyEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
