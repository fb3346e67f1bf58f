/*
 * Lets hosts other than activities say that their task callbacks must stop.
 */
package cn.callalin.android.core.api.async;

/**
 * A host of API tasks that can be gone before a task ends (see {@link ApiContextTask#get()}).
 */
public interface Destroyable {
    boolean isDestroyed();
}
