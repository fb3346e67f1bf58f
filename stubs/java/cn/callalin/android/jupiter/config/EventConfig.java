/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): the event types a
 * manager takes, with their descriptions (the keys of PropertyConfig).
 */
package cn.callalin.android.jupiter.config;

import cn.callalin.android.jupiter.property.PropertyConfig;

public class EventConfig extends PropertyConfig {

    public void registerEvent(String type, String description) {
        addProperty(type, description);
    }
}
