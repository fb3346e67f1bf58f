/*
 * Reads remote settings from a private preferences file through one shared instance. It fetches
 * the preferences from CallalinConfig's context on each call, so CallalinConfig must be
 * initialised first. isInternalUrl matches a url's host against the comma-separated domain list.
 */
package cn.callalin.android.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The app's remote settings as kept on the device (preferences "core_remote_config"); a key
 * without a value gives the caller's default.
 */
public class RemoteConfigManager {
    /** Key of the comma-separated domains of the app's own servers. */
    public static final String KEY_INTERNAL_DOMAINS = "internal_domains";
    private static final String DEFAULT_INTERNAL_DOMAINS = "example";
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("core_remote_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /** Whether the url is on one of the app's own servers (see {@link #KEY_INTERNAL_DOMAINS}). */
    public boolean isInternalUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // A null url, or one without a host such as a relative path, is never internal.
        if (host == null) {
            return false;
        }
        // A host matches a domain exactly or as a subdomain: with "a.com, b.com", host "img.b.com"
        // matches through ".b.com", while "xb.com" matches neither; blank entries are skipped.
        for (String domain : getString(KEY_INTERNAL_DOMAINS, DEFAULT_INTERNAL_DOMAINS).split(",")) {
            domain = domain.trim();
            if (domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}
