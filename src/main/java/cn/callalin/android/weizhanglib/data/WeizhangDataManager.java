/*
 * Each city's list is kept as JSON in its own preferences entry keyed by city code, and nothing
 * expires it; only downloadRestrictions replaces it. Requests go through the single API instance,
 * whose overrides give BaseApi its host and sign key.
 */
package cn.callalin.android.weizhanglib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.weizhanglib.entity.XianxingEntity;

/**
 * Driving restrictions from the violation service: the cities that have them, and a city's days.
 * A city's days are kept on the device once loaded; loadRestrictions asks the service only for a
 * city not kept yet, downloadRestrictions always.
 */
public class WeizhangDataManager extends BaseApi {

    private static final WeizhangDataManager API = new WeizhangDataManager();
    private static final String PREFS_NAME = "weizhang_restrictions";

    @Override
    protected String getApiHost() {
        return "http://weizhang.api.example";
    }

    @Override
    protected String getSignKey() {
        return "";
    }

    private static SharedPreferences prefs() {
        return AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The city's days, kept or loaded; null when the service cannot be reached. */
    public static List<RestrictionInfo> loadRestrictions(String cityCode) {
        // A kept entry wins whatever its age, and an empty list kept earlier is returned without
        // asking again.
        String kept = prefs().getString(cityCode, null);
        if (kept != null) {
            return JSON.parseArray(kept, RestrictionInfo.class);
        }
        try {
            return downloadRestrictions(cityCode);
        } catch (Exception e) {
            return null;
        }
    }

    /** The city's days, from the service, kept for next time. */
    public static List<RestrictionInfo> downloadRestrictions(String cityCode)
            throws ApiException, HttpException, InternalException {
        // The city code is URL-encoded into the query. If the request throws, nothing is written
        // and an older entry stays; on success the new list overwrites it.
        List<RestrictionInfo> days = API.httpGetDataList("/api/open/restriction/list.htm?cityCode=" + encode(cityCode),
                RestrictionInfo.class);
        prefs().edit().putString(cityCode, JSON.toJSONString(days)).commit();
        return days;
    }

    public static List<XianxingEntity> loadRestrictionCities() throws ApiException, HttpException, InternalException {
        // Not kept on the device; every call asks the service.
        return API.httpGetDataList("/api/open/restriction/cities.htm", XianxingEntity.class);
    }

    private static String encode(String value) {
        try {
            // A null code is sent as an empty parameter. UTF-8 is always supported, so the wrapped
            // exception is not expected.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
