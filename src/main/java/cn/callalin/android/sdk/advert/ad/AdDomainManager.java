/*
 * Holds the ad server domain from remote config and returns a debug domain instead whenever one is
 * set.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.config.RemoteConfigManager;
import cn.callalin.android.core.utils.StringUtils;

/**
 * The ad server's address: the remote config may name another one ("advert_domain"), which then
 * serves every new AdOptions.
 */
class AdDomainManager {

    /**
     * Volatile, so a domain loaded on one thread is seen by readers on others; it stays null until
     * a non-empty value loads.
     */
    private static volatile String domain;

    private AdDomainManager() {
    }

    static void loadDomain() {
        String remote = RemoteConfigManager.getInstance().getString("advert_domain", null);
        // A missing or empty remote value keeps the previous domain rather than clearing it.
        if (!StringUtils.isEmpty(remote)) {
            domain = remote;
        }
    }

    /**
     * The configured domain, or null for the options' default.
     */
    static String getDomain() {
        // The test server set on the debug panel (debug mode only) comes first.
        String debugDomain = core.AdContext.getDebugSettings().getDebugDomain();
        // With no debug domain this returns the loaded domain, which may still be null.
        return StringUtils.isEmpty(debugDomain) ? domain : debugDomain;
    }
}
