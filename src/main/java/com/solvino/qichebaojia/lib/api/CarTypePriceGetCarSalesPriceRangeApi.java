/*
 * Fetches the sales price range of one car type and returns the raw "data" object of the JSON
 * reply instead of a mapped entity. cartypeId is always sent; location is sent only when it is
 * non-empty and not "000000".
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class CarTypePriceGetCarSalesPriceRangeApi extends McbdBaseApi{

    private int cartypeId;
    private String location;

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("cartypeId",String.valueOf(cartypeId));
        // An empty location or exactly "000000" leaves the parameter out, so the request then
        // carries only cartypeId.
        if(!TextUtils.isEmpty(location) && !location.equals("000000")){
            urlParamMap.put("location",location);
        }
        JSONObject jsonObject=getJSONData("/api/open/v2/car-type-price/get-car-sales-price-range.htm", urlParamMap);
        // Returns null when the reply is null or has no "data" field; the cast assumes "data"
        // holds a JSON object.
        if(jsonObject!=null && jsonObject.get("data")!=null){
            return (JSONObject) jsonObject.get("data");
        }
        return null;
    }
}
