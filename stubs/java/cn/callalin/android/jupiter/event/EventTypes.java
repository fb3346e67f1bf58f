/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): the event types a
 * manager takes, each with its description.
 */
package cn.callalin.android.jupiter.event;

import cn.callalin.android.jupiter.property.PropertyConfig;

public class EventTypes extends PropertyConfig {

    public void register(String type, String description) {
        addProperty(type, description);
    }
}
