/*
 * Requests the recommended city list for a city code and a car id through the shared cache config
 * in Constant. It returns the raw "data" JSONArray without mapping it into entity classes.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BitautoRecommendGetRecommendCityListApi extends BitAutoCacheBaseRequestApi<JSONArray> {

    private String cityCode;
    private int carId;

    public BitautoRecommendGetRecommendCityListApi(String cityCode, int carId) {
        this.cityCode = cityCode;
        this.carId = carId;
    }
    
    @Override
    public JSONArray request() throws ApiException, HttpException, InternalException {
        String apiName = "/api/open/bitauto/recommend/get-recommend-city-list.htm";
        final UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("cityCode", cityCode);
        urlParamMap.put("carId", String.valueOf(carId));

        // The parameters are folded into the path first, because httpGet takes a single URL
        // string.
        apiName = UrlParamMap.addUrlParamMap(apiName, urlParamMap);
        // Caching follows the shared Constant.instance().cacheConfig instead of a config built per
        // call.
        ApiResponse response = httpGet(Constant.instance().cacheConfig, apiName);
        JSONObject obj = response.getJsonObject();
        // fastjson's getJSONArray returns null when "data" is absent, and that null is passed on
        // to the caller.
        return obj.getJSONArray("data");
    }
}
