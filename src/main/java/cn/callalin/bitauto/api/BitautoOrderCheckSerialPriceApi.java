/*
 * Asks the check-serial-price endpoint about one serial id and returns the boolean "result" field
 * inside the response's "data" object. The id can be changed with setSerialId so that one instance
 * can be sent again.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;

import com.alibaba.fastjson.JSONObject;

public class BitautoOrderCheckSerialPriceApi extends BitAutoCacheBaseRequestApi<Boolean> {

    private int serialId;

    public BitautoOrderCheckSerialPriceApi(int serialId) {
        this.serialId = serialId;
    }
    
    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        String apiName = "/api/open/bitauto/order/check-serial-price.htm";
        final UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));
        // Uses a config built with CacheMode.NO_CACHE instead of a shared cache config, so this
        // call does not use the base class's caching.
        CacheConfig cacheConfig = new CacheConfig.Builder().cacheMode(CacheMode.NO_CACHE).build();
        ApiResponse response = httpGet(cacheConfig, UrlParamMap.addUrlParamMap(apiName, urlParamMap));
        JSONObject data = response.getJsonObject().getJSONObject("data");
        // fastjson's getBooleanValue returns false when "result" is absent or null.
        return data.getBooleanValue("result");
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }
}
