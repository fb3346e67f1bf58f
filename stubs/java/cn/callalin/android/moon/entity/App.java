// Stand-in for the "moon" app-promotion SDK (see MoonManager): an app the SDK knows, with its
// downloaded package. No app is known here (MoonManager.findApp answers null).
package cn.callalin.android.moon.entity;

public class App {
    private long appId;
    private String packageName;
    private String appPath;
    private boolean installed;
    private boolean downloaded;

    public long getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppPath() {
        return appPath;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
