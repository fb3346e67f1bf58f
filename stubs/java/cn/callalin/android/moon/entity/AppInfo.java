// Stand-in for the "moon" app-promotion SDK (see MoonManager): what a package file says of itself.
package cn.callalin.android.moon.entity;

public class AppInfo {
    public String packageName;
    public String versionName;
}
