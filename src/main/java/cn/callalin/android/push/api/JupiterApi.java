/*
 * A singleton client for a push backend, built on BaseApi, which receives its host and sign key
 * through the overridden getters. reportPushStatus sends a GET request with the push id and status
 * as query parameters. updateUserLocation maps city and province to feature paths and hands them
 * to uploadFeatures. uploadFeatures turns those features into one JSON object and POSTs it as a
 * single form field. Failures in the upload are turned into a false return value, while failures
 * in the status report are thrown to the caller.
 */
package cn.callalin.android.push.api;

import android.net.Uri;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jupiter后台接口
 *
 */
public class JupiterApi extends BaseApi {

    /**
     * The holder class is only initialised on its first access, so the instance is created lazily,
     * and JVM class-initialisation rules make that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final JupiterApi instance = new JupiterApi();
    }

    @Deprecated
    public static enum PushStatus {
        RECEIVE,
        OPEN,
        IGNORE,
        DISABLE,
        ILLEGAL,
        REOPEN;

        /**
         * valueOf is case-sensitive and throws on unknown names or null, so for example "open" or
         * null maps to ILLEGAL.
         */
        public static PushStatus from(String name) {
            try {
                return PushStatus.valueOf(name);
            } catch (Exception e) {
                return ILLEGAL;
            }
        }
    }

    public static JupiterApi getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected String getApiHost() {
        return "http://push-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    private JupiterApi() {
    }

    /**
     * <p>
     * 推送汇报
     * </p>
     *
     * @param pushId     pushId
     * @param pushStatus 推送状态
     */
    public void reportPushStatus(String pushId, PushStatus pushStatus)
            throws InternalException, ApiException, HttpException {
        // appendQueryParameter URL-encodes each value, so a pushId with special characters
        // survives intact.
        Uri.Builder builder = Uri.parse("/api/open/push/count.htm").buildUpon();
        builder.appendQueryParameter("pushId", pushId);
        builder.appendQueryParameter("pushStatus", pushStatus.name());

        httpGet(builder.toString());
    }

    /**
     * @param newCity     更新过后城市
     * @param newProvince 更新过后省份
     * @return 是否更新成功
     */
    public boolean updateUserLocation(String newCity, String newProvince) {
        // The request is skipped only when both values are empty; a single empty value is still
        // sent under its path.
        if (StringUtils.isEmpty(newCity) && StringUtils.isEmpty(newProvince)) {
            return false;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("/user/personal_info/city", newCity);
        map.put("/user/personal_info/province", newProvince);
        return uploadFeatures(map);
    }

    /**
     * All features become keys of one JSON object sent as the "features" field. The method returns
     * true only when httpPost completes; any of the three checked exceptions is printed and
     * results in false. An empty or null map returns false without any network call.
     */
    private boolean uploadFeatures(Map<String, String> features) {
        if (CollectionUtils.isEmpty(features)) {
            return false;
        }

        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : features.entrySet()) {
            // Null entries are skipped, so they never reach the JSON object.
            if (entry != null) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        paramsList.add(new NameValuePair("features", jsonObject.toString()));
        try {
            httpPost("/api/open/user/feature.htm", paramsList);
            return true;
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        }
        return false;
    }
}
