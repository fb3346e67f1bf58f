// Stand-in for the "moon" app-promotion SDK (see MoonManager): what the SDK asks of the app when a
// page uses its app-opening protocol. The SDK is absent, so nothing asks yet.
package cn.callalin.android.moon.handler;

import android.content.Context;

import cn.callalin.android.moon.support.mcprotocol.McProtocolParams;

public interface ProtocolHandler {

    /** 0: the app opens; 1: its web page opens; 2: it is downloaded and installed; -1: bad params. */
    int resolveOpenState(Context context, McProtocolParams params);

    boolean isAppUsable(Context context, long appId, long reqAppVersion);

    boolean launchAppIntent(Context context, String appPackage, String appSign, String appEntrance, String extraParams);

    void dispatchProtocol(Context context, long appId, long cbAppMinVersion, String appPackage, String appSign,
                          String entrance, String extra);
}
