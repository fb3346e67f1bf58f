/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): where a client's
 * handlers keep what they count between runs.
 */
package cn.callalin.android.jupiter;

public interface JupiterStorage {
    String getProperty(String key);

    void setProperty(String key, String value);
}
