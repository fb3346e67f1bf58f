/*
 * One-method callback through which a list requests that its next page be loaded.
 */
package app.source;

/**
 * Asks the controller for the next page of the selected source.
 */
public interface Loader {
    void loadNext();
}
