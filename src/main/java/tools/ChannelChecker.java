/*
 * Static helpers that read app-wide state through the config's context: url encoding, dip-to-pixel
 * rounding and a check of the manifest's channel meta-data.
 */
package tools;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small helpers of the news module: the distribution channel of the install, url encoding and
 * dip sizes.
 */
public class ChannelChecker {

    private ChannelChecker() {
    }

    /**
     * The text url-encoded in the charset (the text itself when the charset is unknown).
     */
    public static String encode(String text, String charset) {
        try {
            // Null text is encoded as the empty string; an unknown charset returns the text
            // unchanged, null included.
            return URLEncoder.encode(text == null ? "" : text, charset);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static int getPxByDipReal(float dip) {
        // Adds 0.5 and truncates to round: 3 dip at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dip * CallalinConfig.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether the app was installed from this channel (meta-data "CHANNEL" of the manifest).
     */
    public static boolean isTargetChannel(String channel) {
        try {
            ApplicationInfo info = CallalinConfig.getContext().getPackageManager()
                    .getApplicationInfo(CallalinConfig.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // The value is compared as text, so a number 123 matches "123"; no meta-data, a null
            // channel or an unfound package gives false.
            return info.metaData != null && channel != null && channel.equals(String.valueOf(info.metaData.get("CHANNEL")));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
