/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): a manager records
 * the properties its handlers set from dispatched events, locally; the parameter it adds to an
 * order carries no properties.
 */
package cn.callalin.android.jupiter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.jupiter.property.PropertyConfig;
import cn.callalin.android.jupiter.event.Event;
import cn.callalin.android.jupiter.property.PropertyEvent;

public class JupiterManager {
    private static final JupiterManager INSTANCE = new JupiterManager(null, new PropertyConfig());

    private final String name;
    private final PropertyConfig config;
    private final JupiterProperties properties = new JupiterProperties();
    private final List<PropertyHandler> handlers = new CopyOnWriteArrayList<>();
    private final List<EventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    /** Where the event API keeps this manager's properties (set by {@link JupiterFactory}). */
    PropertyStorage storage;

    JupiterManager(String name, PropertyConfig config) {
        this.name = name;
        this.config = config;
    }

    public static JupiterManager getInstance() {
        return INSTANCE;
    }

    /** The request parameter holding the user's profile properties (none here). */
    public NameValuePair getJupiterParam() {
        return new NameValuePair("jupiter", "");
    }

    public String getName() {
        return name;
    }

    public JupiterProperties getProperties() {
        return properties;
    }

    public void addHandler(PropertyHandler handler) {
        handlers.add(handler);
    }

    @SuppressWarnings("unchecked")
    public void dispatch(PropertyEvent event) {
        if (event == null || !config.hasProperty(event.getKey())) {
            return;
        }
        for (PropertyHandler handler : handlers) {
            if (handler.interested(event.getKey())) {
                handler.handle(event, properties);
            }
        }
    }

    public void registerHandler(EventHandler handler) {
        eventHandlers.add(handler);
    }

    /** An event of a type not registered is dropped; the handlers' properties are saved at once. */
    public void fireEvent(Event event) {
        if (event == null || !config.hasProperty(event.getType())) {
            return;
        }
        PropertySet target = new PropertySet(storage.load(name));
        for (EventHandler handler : eventHandlers) {
            if (handler.interested(event.getType())) {
                handler.handleEvent(event, target);
            }
        }
        storage.save(name, target.properties);
    }
}
