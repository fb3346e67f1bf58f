/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): the centre keeps
 * the managers it creates, each recording its properties locally; upload sends nothing.
 */
package cn.callalin.android.jupiter;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.callalin.android.jupiter.property.PropertyConfig;

public class JupiterCenter {
    private static final JupiterCenter DEFAULT = new JupiterCenter();

    private final Map<String, JupiterManager> managers = new LinkedHashMap<>();

    public static JupiterCenter getDefault() {
        return DEFAULT;
    }

    public synchronized JupiterManager createManager(String name, JupiterOptions options, PropertyConfig config) {
        JupiterManager manager = new JupiterManager(name, config);
        managers.put(name, manager);
        return manager;
    }

    public synchronized JupiterManager getManager(String name) {
        return managers.get(name);
    }

    /** Nothing leaves the device: the properties stay in each manager. */
    public void upload(String authToken) {
    }
}
