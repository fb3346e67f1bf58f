/*
 * Asks for the image-gallery count of a car, a series or both. request() adds only the ids set to
 * a positive value and parses the reply into a CarImageCountResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarImageCountResultEntity;

/**
 * 返回车型的图库数量
 */
public class CarImageGetImageCountApi extends McbdBaseApi {


    private int carId;
    private int serialId;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public CarImageCountResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();

        // Ids of zero or below are dropped rather than sent, so with neither id set the endpoint
        // is called with an empty parameter map; e.g. carId 0 with serialId 42 sends only
        // serialId=42.
        if (carId > 0) {
            urlParamMap.put("carId", String.valueOf(carId));
        }

        if (serialId > 0) {
            urlParamMap.put("serialId", String.valueOf(serialId));
        }

        return getData("/api/open/v2/car-image/get-image-count.htm", urlParamMap, CarImageCountResultEntity.class);
    }
}
