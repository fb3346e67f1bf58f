/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): the keys a
 * manager keeps, with their descriptions.
 */
package cn.callalin.android.jupiter.property;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyConfig {
    private final Map<String, String> properties = new LinkedHashMap<>();

    public void addProperty(String key, String description) {
        properties.put(key, description);
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }
}
