/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): makes the managers
 * of the event API, whose properties the given storage keeps.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.event.EventTypes;

public class JupiterFactory {

    private static final JupiterFactory INSTANCE = new JupiterFactory();

    public static JupiterFactory getInstance() {
        return INSTANCE;
    }

    public JupiterManager createManager(String name, PropertyStorage storage, EventTypes eventTypes) {
        JupiterManager manager = JupiterCenter.getDefault().createManager(name, null, eventTypes);
        manager.storage = storage;
        return manager;
    }
}
