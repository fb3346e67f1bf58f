/*
 * Fetches the combined summary for one car model: carId is always sent, location only when
 * non-empty, and getData parses the reply into a CarCombinedEntity.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarCombinedEntity;

public class CarIntegrateCarSummaryApi extends McbdBaseApi {
    private int carId;
    private String location;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public CarCombinedEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // carId has no check, so an unset id goes out as "0".
        urlParamMap.put("carId", String.valueOf(carId));

        // TextUtils.isEmpty is true for both null and "", so in either case the location key is
        // left out of the request.
        if (!TextUtils.isEmpty(location)) {
            urlParamMap.put("location", location);
        }

        return getData("/api/open/v2/car-integrate/car-summary.htm", urlParamMap, CarCombinedEntity.class);
    }
}
