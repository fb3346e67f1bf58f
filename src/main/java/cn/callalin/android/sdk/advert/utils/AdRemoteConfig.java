/*
 * Holds two thresholds read from the remote config entry advert_config: the allowed aspect ratio
 * difference and the image-text threshold. Each getter returns the cached value when it is
 * positive, and otherwise calls refreshConfig. refreshConfig parses the JSON data object in work
 * passed to CoreConfig.execute, under the class lock.
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.config.RemoteConfigManager;
import cn.callalin.android.core.utils.StringUtils;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class AdRemoteConfig {

    /**
     * -1 and 0 mark an unset value. Any value at or below zero makes the getter request a refresh
     * on every call.
     */
    private static float aspectRatioDif = -1;
    private static float imageTextThreshold = 0;

    public static float getMaxAspectRationDif() {
        if (aspectRatioDif > 0) {
            return aspectRatioDif;
        } else {
            refreshConfig();
            return aspectRatioDif;
        }
    }

    public static float getMaxImageTextShowThreshold() {
        if (imageTextThreshold > 0) {
            return imageTextThreshold;
        } else {
            refreshConfig();
            return imageTextThreshold;
        }
    }

    public static void refreshConfig() {
        final String config = RemoteConfigManager.getInstance().getString("advert_config", null);
        if (!StringUtils.isEmpty(config)) {
            CoreConfig.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (AdRemoteConfig.class) {
                        try {
                            JSONObject json = new JSONObject(config).optJSONObject("data");
                            if (json != null) {
                                // A missing key yields -1, so the matching getter keeps refreshing
                                // until the remote config supplies a positive number.
                                aspectRatioDif = (float) json.optDouble("tolerance_rate", -1);
                                imageTextThreshold = (float) json.optDouble("image_text_threshold", -1);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
