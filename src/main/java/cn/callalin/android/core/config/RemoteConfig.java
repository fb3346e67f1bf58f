/*
 * Gives subclasses the stored remote value of a key, with null as the default when the key has
 * none.
 */
package cn.callalin.android.core.config;

/**
 * Base of a module's view of the remote settings ({@link RemoteConfigManager}).
 */
public abstract class RemoteConfig {
    /** The remote value of the key; null when none was received. */
    protected String getConfigValue(String key) {
        return RemoteConfigManager.getInstance().getString(key, null);
    }
}
