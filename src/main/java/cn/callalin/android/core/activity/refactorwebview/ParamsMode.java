/*
 * Decides per URL whether the common parameters apply: ALL and NONE answer without looking at the
 * URL, and WHITE_LIST checks the URL's host.
 */
package cn.callalin.android.core.activity.refactorwebview;

/**
 * Which pages get the app's common URL parameters: pages of the app's own hosts (WHITE_LIST),
 * every page (ALL) or none (NONE).
 */
public enum ParamsMode {
    WHITE_LIST,
    ALL,
    NONE;

    private static final String APP_DOMAIN = "callalin.cn";

    /** Whether a page at this URL gets the common parameters. */
    public boolean appliesTo(String url) {
        if (this == ALL) {
            return true;
        }
        if (this == NONE || url == null) {
            return false;
        }
        String host = android.net.Uri.parse(url).getHost();
        // The dot is required, so "m.callalin.cn" matches but "xcallalin.cn" does not; a URL with
        // no host never matches.
        return host != null && (host.equals(APP_DOMAIN) || host.endsWith("." + APP_DOMAIN));
    }
}
