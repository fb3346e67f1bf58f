/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): the property
 * values a manager holds, by key.
 */
package cn.callalin.android.jupiter;

import java.util.LinkedHashMap;
import java.util.Map;

public class JupiterProperties {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public synchronized void setProperty(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object getProperty(String key) {
        return values.get(key);
    }
}
