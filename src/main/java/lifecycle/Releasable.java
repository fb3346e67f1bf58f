/*
 * A single release hook for objects that own views or listeners.
 */
package lifecycle;

/**
 * Something that holds resources (views, listeners, images) and frees them when told.
 */
public interface Releasable {
    void release();
}
