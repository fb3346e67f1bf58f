/*
 * Fetches the price trend of one car model in one city: set both values, then request() sends them
 * as URL parameters and parses the reply into a PriceTrendEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.PriceTrendEntity;

public class CarPriceTrendGetPriceTrendApi extends McbdBaseApi {
    private int carId;
    private String cityCode;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public PriceTrendEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap param = new UrlParamMap();
        // carId is always sent, so an unset id goes out as "0".
        param.put("carId", String.valueOf(carId));
        // cityCode is put without a null or empty check, so callers should set it before
        // request().
        param.put("cityCode", cityCode);

        return getData("/api/open/v2/car-price-trend/get-price-trend.htm", param, PriceTrendEntity.class);
    }
}
