/*
 * Copies the switch value carried by a dispatched SyritiaOwnEvent or ThirdPartySyritiaEvent into
 * the matching Jupiter property key, and interested tells the manager that only those two keys
 * concern this handler.
 */
package app.syritia;

import cn.callalin.android.jupiter.PropertyHandler;
import cn.callalin.android.jupiter.property.PropertyEvent;

import cn.callalin.android.jupiter.JupiterProperties;

public class SyritiaEventHandler implements PropertyHandler<PropertyEvent> {

    @Override
    public void handle(PropertyEvent event, JupiterProperties properties) {
        // The class must match exactly, so a subclass of either event is ignored; both checks run,
        // but an event can match at most one of them.
        if (event.getClass().equals(SyritiaOwnEvent.class)) {
            properties.setProperty(SyritiaManager.OWN_KEY,
                    ((SyritiaOwnEvent) event).getEnable());
        }

        if (event.getClass().equals(ThirdPartySyritiaEvent.class)) {
            properties.setProperty(SyritiaManager.THIRD_KEY,
                    ((ThirdPartySyritiaEvent) event).getEnable());
        }
    }

    @Override
    public boolean interested(String key) {
        return SyritiaManager.OWN_KEY.equals(key)
                || SyritiaManager.THIRD_KEY.equals(key);
    }
}
