/*
 * Captures everything needed to open a protocol link. When it runs, it asks the handler whether
 * the app is usable and then tries to launch it. The web fallback runs when either step fails.
 */
package cn.callalin.android.moon.handler;

import android.content.Context;

/**
 * Probes, off the main thread, whether the app a protocol link names can be used at the version
 * asked for; if so it is started with the link's extra, else the extra opens as a web page.
 */
public final class ProtocolOpenTask implements Runnable {
    private final MCProtocolHandlerImpl handler;
    private final Context context;
    private final String appPackage;
    private final String entrance;
    private final long appId;
    private final long appMinVersion;
    private final String appSign;
    private final String extra;

    public ProtocolOpenTask(MCProtocolHandlerImpl handler, Context context, String appPackage, String entrance,
                            long appId, long appMinVersion, String appSign, String extra) {
        this.handler = handler;
        this.context = context;
        this.appPackage = appPackage;
        this.entrance = entrance;
        this.appId = appId;
        this.appMinVersion = appMinVersion;
        this.appSign = appSign;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The && short-circuits, so no launch is tried for an unusable app. A launch that returns
        // false also falls through to openWebView with the same extra.
        if (handler.isAppUsable(context, appId, appMinVersion)
                && handler.launchAppIntent(context, appPackage, appSign, entrance, extra)) {
            return;
        }
        handler.openWebView(context, extra);
    }
}
