/*
 * Listener-list callback that passes each DataListener the controller's lookup result for the
 * stored id.
 */
package app.source;

import app.event.ListenerList;

/**
 * Tells each list listener which source is now selected.
 */
public class SelectedDispatcher<DataType> implements ListenerList.Callback<DataListener<DataType>> {
    public final DataSourceController controller;
    public final String name;

    public SelectedDispatcher(DataSourceController controller, String name) {
        this.controller = controller;
        this.name = name;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean apply(DataListener<DataType> listener) {
        // The lookup by id runs again for each listener, and its result is passed on unchanged.
        listener.onSelected(controller.findById(name));
        // False keeps the round going to every listener.
        return false;
    }
}
