/*
 * Serialises an ad with fastjson through one shared instance; a null ad gives null, not the string
 * "null".
 */
package json;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * Writes an ad as JSON for the ad log.
 */
public final class AdJsonSerializer {

    public static final AdJsonSerializer INSTANCE = new AdJsonSerializer();

    private AdJsonSerializer() {
    }

    public String toJson(Ad ad) {
        return ad == null ? null : JSON.toJSONString(ad);
    }
}
