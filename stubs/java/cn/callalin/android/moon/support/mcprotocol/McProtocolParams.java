// Stand-in for the "moon" app-promotion SDK (see MoonManager): the app a protocol link names.
package cn.callalin.android.moon.support.mcprotocol;

public class McProtocolParams {
    public long appId;
    public String packageName;
    public String appVersion;
}
