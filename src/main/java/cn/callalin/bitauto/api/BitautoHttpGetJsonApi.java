/*
 * Fetches a URL through the inherited httpGet and returns the "data" member of the JSON response.
 * It returns null when the url is empty, no JSON comes back, or "data" cannot be read as an
 * object.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseApi;
import cn.callalin.bitauto.api.base.UrlParamMap;

import com.alibaba.fastjson.JSONObject;

public class BitautoHttpGetJsonApi extends BitAutoCacheBaseApi {
    
    /**
     * 请求路径下纯Json格式，返回其中的data对象
     * @param url
     * @param urlParamMap
     * @param config
     * @throws HttpException
     * @throws InternalException
     * @throws ApiException
     */
    public JSONObject getHttpResult(String url, UrlParamMap urlParamMap, CacheConfig config) throws HttpException, InternalException,
            ApiException {
        JSONObject result = null;
        if (MiscUtils.isEmptyString(url))
            return null;
        // The parameters are appended to the url by UrlParamMap.addUrlParamMap, and config is
        // handed to httpGet unchanged.
        ApiResponse apiResponse = httpGet(config, UrlParamMap.addUrlParamMap(url, urlParamMap));
        if (apiResponse != null && apiResponse.getJsonObject() != null) {
            try {
                result = apiResponse.getJsonObject().getJSONObject("data");
            } catch (Exception e) {
                // A failure to read "data" is logged and not rethrown, so the caller receives
                // null.
                LogUtils.d("Exception", e);
            }
        }
        return result;
    }

}
