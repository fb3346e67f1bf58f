package app.source;

/**
 * Loads the next page unless the last fetch failed (a failed source loads again only when forced).
 */
public class DefaultLoader implements Loader {
    public final DataSourceController controller;

    public DefaultLoader(DataSourceController controller) {
        this.controller = controller;
    }

    @Override
    public void loadNext() {
        DataSourceController.requestLoad(controller, false);
    }
}
