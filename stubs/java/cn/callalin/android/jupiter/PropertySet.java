/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): named properties,
 * as a handler or a manager of the event API keeps them; each value remembers when it was set.
 */
package cn.callalin.android.jupiter;

import java.io.Serializable;
import java.util.Map;

public class PropertySet {

    /** One value and the time it was set. */
    public static class Property implements Serializable {
        public final String value;
        public final long time;

        public Property(String value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    final Map<String, Property> properties;

    PropertySet(Map<String, Property> properties) {
        this.properties = properties;
    }

    public void setProperty(String key, String value) {
        properties.put(key, new Property(value, System.currentTimeMillis()));
    }

    /** The value, or null when it was never set. */
    public String getProperty(String key) {
        Property property = properties.get(key);
        return property == null ? null : property.value;
    }
}
