/*
 * Keeps the user's driving school as JSON under its own key, in the same
 * "saturn__channel_location" preferences file that CityManager uses. A change spreads in two ways:
 * the subscribed same-school channel's tag takes the school name, and a local broadcast carries
 * the school. Saving, updating and notifying are independent calls.
 */
package cn.callalin.android.saturn.newly.channel.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.channel.model.SubscribeModel;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * The driving school the user belongs to, kept on the device; its channel ("同驾校") shows its
 * topics.
 */
public class SchoolManager {

    public static final String ACTION_SCHOOL_CHANGED = "cn.callalin.android.saturn.ACTION_SCHOOL_CHANGED";
    public static final String EXTRA_SCHOOL = "__school__";

    private static final String KEY_SCHOOL = "stored_school";

    public static SchoolInfo getStoredSchool() {
        // Null when no school has been saved.
        String json = preferences().getString(KEY_SCHOOL, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON is logged and reported as no school, just like a missing one.
            return JSON.parseObject(json, SchoolInfo.class);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static void saveSchool(SchoolInfo school) {
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate read sees the new school.
        preferences().edit().putString(KEY_SCHOOL, JSON.toJSONString(school)).apply();
    }

    /**
     * The subscribed same-school channel takes the school's name as its tag.
     */
    public static void updateSubscribedSchool(SchoolInfo school) {
        // school must be non-null. An unsubscribed same-school channel is left alone.
        SubscribeManager.getInstance().updateTagName(ChannelData.CHANNEL_ID_SAME_SCHOOL, school.getName());
    }

    public static void notifySchoolChanged(SchoolInfo school) {
        Intent intent = new Intent(ACTION_SCHOOL_CHANGED);
        // Receivers filter on ACTION_SCHOOL_CHANGED and read the school under EXTRA_SCHOOL.
        intent.putExtra(EXTRA_SCHOOL, school);
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
    }

    private static SharedPreferences preferences() {
        return CallalinConfig.getContext().getSharedPreferences("saturn__channel_location", Context.MODE_PRIVATE);
    }
}
