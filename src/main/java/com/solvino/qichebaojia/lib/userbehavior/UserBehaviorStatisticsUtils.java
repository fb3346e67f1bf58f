/*
 * All the public helpers funnel into one private onEvent. It drops the event when there is no
 * provider, counting is off or the event name is empty. Otherwise it merges the page's key
 * properties with the event's own and reports the combined name. Page durations come from
 * UserBehaviorInterceptor through onPageDuration, and every other event is sent with a duration of
 * 0.
 */
package com.solvino.qichebaojia.lib.userbehavior;

import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.utils.StatisticsUtils;

import cn.callalin.bitauto.order.OrderType;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the library's user events to the app's statistics: the event is "page name-event",
 * with the page's key properties and the event's own.
 */
public class UserBehaviorStatisticsUtils {
    public static void onEvent(UserBehaviorStatProvider provider, String event) {
        onEvent(provider, event, null, 0);
    }

    public static void onEvent(UserBehaviorStatProvider provider, String event, Map<String, Object> properties) {
        onEvent(provider, event, properties, 0);
    }

    private static void onEvent(UserBehaviorStatProvider provider, String event, Map<String, Object> properties, long duration) {
        if (provider == null || !provider.isStatistic() || TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, Object> all = new HashMap<>();
        Map<String, Object> keyProperties = provider.getStatisticsKeyProperties();
        if (keyProperties != null) {
            // Key properties go in first, so an event property with the same key replaces the
            // page's value.
            all.putAll(keyProperties);
        }
        if (properties != null) {
            all.putAll(properties);
        }
        String page = provider.getStatName();
        // With page "A" and event "B" the reported name is "A-B"; without a page name it is just
        // "B". The bare event name is passed as well.
        StatisticsUtils.onEvent(TextUtils.isEmpty(page) ? event : page + "-" + event, event, all, duration);
    }

    /**
     * Package-visible and called by UserBehaviorInterceptor, with a duration in milliseconds.
     */
    static void onPageDuration(UserBehaviorStatProvider provider, long duration) {
        onEvent(provider, "浏览时长", null, duration);
    }

    public static void onEventClickSeries(UserBehaviorStatProvider provider, long serialId) {
        // This form uses the default event name; the three-argument form lets the caller choose
        // the name.
        onEventClickSeries(provider, "点击车系", serialId);
    }

    public static void onEventClickSeries(UserBehaviorStatProvider provider, String event, long serialId) {
        onEvent(provider, event, new PropertiesBuilder().putIfGtZero("serialId", serialId).buildProperties());
    }

    public static void onEventClickModel(UserBehaviorStatProvider provider, long carId) {
        onEvent(provider, "点击车型", new PropertiesBuilder().putIfGtZero("modelId", carId).buildProperties());
    }

    public static void onEventClickBrand(UserBehaviorStatProvider provider, String event, long brandId) {
        onEvent(provider, event, new PropertiesBuilder().putIfGtZero("brandId", brandId).buildProperties());
    }

    public static void onEventClickInquiry(UserBehaviorStatProvider provider, String event, OrderType orderType,
                                           long serialId, long carId) {
        // A serialId or carId of 0 is left out, and carId is reported under the key modelId, as in
        // onEventClickModel.
        Map<String, Object> properties = new PropertiesBuilder()
                .putIfGtZero("serialId", serialId)
                .putIfGtZero("modelId", carId)
                .buildProperties();
        if (orderType != null) {
            // Sent as the enum constant's name; a null orderType adds nothing.
            properties.put("orderType", orderType.name());
        }
        onEvent(provider, event, properties);
    }

    public static void onEventClickAd(UserBehaviorStatProvider provider, String clickUrl) {
        onEvent(provider, "点击广告", new PropertiesBuilder().putIfNotEmpty("url", clickUrl).buildProperties());
    }

    public static void onEventClickBack(UserBehaviorStatProvider provider) {
        onEvent(provider, "点击返回");
    }

    public static void onEventPressBack(UserBehaviorStatProvider provider) {
        onEvent(provider, "按返回键");
    }

    /**
     * A page's key properties are its arguments (null without arguments).
     */
    public static Map<String, Object> getStatisticsKeyPropertiesFromArgs(Bundle args) {
        if (args == null) {
            return null;
        }
        Map<String, Object> properties = new HashMap<>();
        // Null values are skipped and every other value is kept as the Bundle holds it, so an
        // empty Bundle gives an empty map, not null.
        for (String key : args.keySet()) {
            Object value = args.get(key);
            if (value != null) {
                properties.put(key, value);
            }
        }
        return properties;
    }
}
