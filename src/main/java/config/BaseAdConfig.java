/*
 * Parses an ad item's extra string as a JSON object once, at construction. Subclasses name the ad
 * type and share getAppId and getAppKey, which read from that object.
 */
package config;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.item.third.config.ConfigType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The settings of a third-party ad item: the app id and key the server gives in the item's extra
 * data ({"appId": .., "appKey": ..}).
 */
public abstract class BaseAdConfig {

    private final JSONObject extra;

    public BaseAdConfig(AdItem adItem) {
        String json = adItem.getContent() == null ? null : adItem.getContent().getExtra();
        JSONObject parsed = null;
        try {
            parsed = json == null ? null : JSON.parseObject(json);
        } catch (Exception e) {
            // Not JSON: the item has no third-party settings.
        }
        // No content, no extra, or text that fails to parse all leave an empty object, so the
        // getters return null instead of throwing.
        this.extra = parsed == null ? new JSONObject() : parsed;
    }

    public abstract ConfigType getAdType();

    public String getAppId() {
        return extra.getString("appId");
    }

    public String getAppKey() {
        return extra.getString("appKey");
    }
}
