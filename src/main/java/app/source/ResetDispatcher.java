/*
 * Listener-list callback that pushes the controller's current configs to every DataListener after
 * a reset.
 */
package app.source;

import app.event.ListenerList;

/**
 * Tells each list listener that the configs were reset.
 */
public class ResetDispatcher<DataType> implements ListenerList.Callback<DataListener<DataType>> {
    public final DataSourceController controller;

    public ResetDispatcher(DataSourceController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean apply(DataListener<DataType> listener) {
        listener.onListChanged(controller.getConfigs());
        // Returning false never stops the round, so every listener is told.
        return false;
    }
}
