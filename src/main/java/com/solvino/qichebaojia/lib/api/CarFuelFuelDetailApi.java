/*
 * Fetches fuel-related parameters for one car model: set the car id, then request() passes it as
 * the only URL parameter to getData, which parses the reply into a CarFuelDetailResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarFuelDetailResultEntity;

/**
 * 车辆管家，获取车型的相关参数
 */
public class CarFuelFuelDetailApi extends McbdBaseApi {
    private int carId;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public CarFuelDetailResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // carId is sent without a check, so an unset id goes out as "0".
        paramMap.put("carId", String.valueOf(carId));
        return getData("/api/open/v2/car-fuel/fuel-detail.htm", paramMap, CarFuelDetailResultEntity.class);
    }
}
