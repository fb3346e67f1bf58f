/*
 * Fetches a dealer's basic information for one car and maps the reply to CarTypePriceResultEntity
 * through getData. Both dealerId and carId are set through their setters before request(), which
 * sends the two as query parameters.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultEntity;

public class DealerGetDealerCarBasicInfoApi extends McbdBaseApi{

    private int dealerId;
    private int carId;

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public CarTypePriceResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        // Both ids are primitive ints, so either one left unset is sent as "0" rather than
        // omitted.
        map.put("dealerId",String.valueOf(dealerId));
        map.put("carId",String.valueOf(carId));
        return getData("/api/open/v2/dealer/get-dealer-car-basic-info.htm",map, CarTypePriceResultEntity.class);
    }
}
