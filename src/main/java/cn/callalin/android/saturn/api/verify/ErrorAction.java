/*
 * Maps error-navigation URLs to the client actions that can handle them, each with the highest
 * action version it supports, and answers whether a given URL and version can be handled.
 */
package cn.callalin.android.saturn.api.verify;

import cn.callalin.android.core.utils.StringUtils;

public enum ErrorAction {

    DIALOG("/dialog/default", "1.0"),

    VERIFY_SMS("/verify/sms", "1.0"),

    VERIFY_GEETEST("/verify/geetest", "1.0");

    public static final String BASE_URL = "http://error.nav.example";

    public final String url;
    public final String version;

    ErrorAction(String url, String version) {
        // Stores the full URL, so DIALOG becomes BASE_URL followed by /dialog/default, and
        // incoming URLs can be matched against it by prefix.
        this.url = BASE_URL + url;
        this.version = version;
    }

    public static boolean isActionSupported(String url, String version) {
        ErrorAction target = null;
        if (!StringUtils.isEmpty(url)) {
            for (ErrorAction action : ErrorAction.values()) {
                // A prefix match also accepts URLs with extra text after the path; the first
                // constant in declaration order wins.
                if (url.startsWith(action.url)) {
                    target = action;
                    break;
                }
            }
        }
        if (target == null || StringUtils.isEmpty(version)) {
            return false;
        }
        try {
            // Supported when our version is at least the requested one: "1.0" vs "1.0.1" compares
            // 1=1, then 0=0, then the missing part 0 < 1, giving -1 and false; a non-numeric part
            // gives false.
            return compareVersions(target.version, version) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int compareVersions(final String str1, final String str2)
            throws NumberFormatException {
        final String[] vals1 = str1.split("\\.");
        final String[] vals2 = str2.split("\\.");
        final int length = Math.max(vals1.length, vals2.length);
        // missing parts of the shorter version count as 0
        for (int i = 0; i < length; i++) {
            final int part1 = i < vals1.length ? Integer.parseInt(vals1[i]) : 0;
            final int part2 = i < vals2.length ? Integer.parseInt(vals2[i]) : 0;
            final int diff = Integer.valueOf(part1).compareTo(Integer.valueOf(part2));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

}
