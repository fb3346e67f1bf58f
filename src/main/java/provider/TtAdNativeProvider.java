/*
 * Static factory that creates an ad loader through the ad SDK for a given app id, always on the
 * app-wide context from CallalinConfig.
 */
package provider;

import cn.callalin.android.core.config.CallalinConfig;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The ByteDance ad loader of an app id, made on the app context.
 */
public final class TtAdNativeProvider {

    private TtAdNativeProvider() {
    }

    /**
     * Nothing is cached here; each call goes to TTAdSdk.createAdNative.
     */
    public static TTAdNative getTtAdNative(String appId) {
        return TTAdSdk.createAdNative(CallalinConfig.getContext(), appId);
    }
}
