/*
 * Keeps the user's city as JSON in the "saturn__channel_location" preferences, which SchoolManager
 * shares under a different key. A change spreads in two ways: the subscribed same-city channel's
 * tag is renamed, and a local broadcast carries the city. Saving, updating and notifying are
 * separate calls, and callers choose which to run.
 */
package cn.callalin.android.saturn.newly.channel.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.channel.model.SubscribeModel;
import cn.callalin.android.saturn.sdk.model.CityInfo;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * The city the user is in, kept on the device; its channel ("同城") shows its
 * topics.
 */
public class CityManager {

    public static final String ACTION_CITY_CHANGED = "cn.callalin.android.saturn.ACTION_CITY_CHANGED";
    public static final String EXTRA_CITY = "__city__";

    private static final String KEY_CITY = "stored_city";

    public static CityInfo getStoredCity() {
        // Null means no city was ever saved.
        String json = preferences().getString(KEY_CITY, null);
        if (json == null) {
            return null;
        }
        try {
            // A string that fails to parse is logged and treated as no city.
            return JSON.parseObject(json, CityInfo.class);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static void saveCity(CityInfo city) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getStoredCity sees the new city right away.
        preferences().edit().putString(KEY_CITY, JSON.toJSONString(city)).apply();
    }

    /**
     * The subscribed same-city channel takes the city name as its tag.
     */
    public static void updateSubscribedCity(CityInfo city) {
        // city must be non-null. If the same-city channel isn't subscribed, nothing changes.
        SubscribeManager.getInstance().updateTagName(ChannelData.CHANNEL_ID_SAME_CITY, city.getCityName());
    }

    public static void notifyCityChanged(CityInfo city) {
        Intent intent = new Intent(ACTION_CITY_CHANGED);
        // Receivers read the city under EXTRA_CITY; only local receivers get it.
        intent.putExtra(EXTRA_CITY, city);
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
    }

    private static SharedPreferences preferences() {
        return CallalinConfig.getContext().getSharedPreferences("saturn__channel_location", Context.MODE_PRIVATE);
    }
}
