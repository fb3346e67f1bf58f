/*
 * Listener-list callback for the veto round before a source is selected. Each listener is shown a
 * copy of the matching source, and a veto is recorded in the AtomicBoolean the caller passed in
 * and reads afterwards.
 */
package app.source;

import java.util.concurrent.atomic.AtomicBoolean;

import app.event.ListenerList;

/**
 * Asks each list listener whether the source of that id may be selected; the first veto ends the
 * round. An id with no source is asked about by no one.
 */
public class SelectDispatcher<DataType> implements ListenerList.Callback<DataListener<DataType>> {
    public final DataSourceController controller;
    public final String name;
    public final AtomicBoolean intercepted;

    public SelectDispatcher(DataSourceController controller, String name, AtomicBoolean intercepted) {
        this.controller = controller;
        this.name = name;
        this.intercepted = intercepted;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean apply(DataListener<DataType> listener) {
        // The map is searched again for every listener, ids are compared ignoring case, and only
        // the first matching source is considered.
        for (Object value : controller.dataMap.values()) {
            SourceData data = (SourceData) value;
            if (data.config.getId().equalsIgnoreCase(name)) {
                if (listener.shouldIntercept(data.copy())) {
                    // This flag is only ever set to true here, so the caller owns clearing it
                    // between rounds.
                    intercepted.set(true);
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
