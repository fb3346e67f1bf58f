/*
 * loadNext does nothing until the controller is ready and has a selected source; then it asks
 * requestLoad without forcing.
 */
package app.source;

/**
 * Loads the next page of the selected source once the controller is set up and a source is
 * selected; a source whose last fetch failed loads again only when forced.
 */
public class DefaultLoader implements Loader {
    public final DataSourceController controller;

    public DefaultLoader(DataSourceController controller) {
        this.controller = controller;
    }

    @Override
    public void loadNext() {
        if (DataSourceController.isReady(controller) && DataSourceController.selectedOf(controller) != null) {
            // Passing false is what lets a source whose last fetch failed stay as it is.
            DataSourceController.requestLoad(controller, false);
        }
    }
}
