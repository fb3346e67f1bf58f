/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): turns an event
 * into property values.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.property.PropertyEvent;

public interface PropertyHandler<E extends PropertyEvent> {
    void handle(E event, JupiterProperties properties);

    boolean interested(String key);
}
