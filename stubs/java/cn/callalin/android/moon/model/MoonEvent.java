// Stand-in for the "moon" app-promotion SDK (see MoonManager): an event or page by its key, with
// the range of rule versions it answers to.
package cn.callalin.android.moon.model;

public class MoonEvent {
    private final String key;
    private final int minVersion;
    private final int maxVersion;

    public MoonEvent(String key) {
        this(key, 0, 0);
    }

    public MoonEvent(String key, int minVersion, int maxVersion) {
        this.key = key;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }

    public String getKey() {
        return key;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public int getMaxVersion() {
        return maxVersion;
    }
}
