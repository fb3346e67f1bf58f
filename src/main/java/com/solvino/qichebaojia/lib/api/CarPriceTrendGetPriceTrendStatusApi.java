/*
 * Fetches the price-trend status of a car in a city. Both inputs are kept as strings and are put
 * into the URL parameters without checks.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class CarPriceTrendGetPriceTrendStatusApi extends McbdBaseApi {
    /**
     * carId is a String here, unlike the int carId of the sibling price-trend call, so the
     * caller's text is sent exactly as given.
     */
    private String carId;
    private String cityCode;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("carId", carId);
        urlParamMap.put("cityCode", cityCode);
        // getJSONData returns the reply as a plain fastjson JSONObject, so callers read the fields
        // by key instead of getting an entity class.
        return getJSONData("/api/open/v2/car-price-trend/get-price-trend-status.htm", urlParamMap);
    }
}
