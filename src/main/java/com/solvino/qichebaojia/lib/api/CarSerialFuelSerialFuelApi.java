/*
 * Fetches one page of fuel data for a car series and parses it with
 * CarSerialFuelResultEntityListParser into a PageModel of CarSerialFuelResultEntity. request()
 * builds a new map on each call holding only serialId, taken from the field set by setSerialId.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarSerialFuelResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarSerialFuelResultEntityListParser;

public class CarSerialFuelSerialFuelApi extends McbdBaseApi{

    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<CarSerialFuelResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Without a prior setSerialId call the request is sent with serialId "0".
        urlParamMap.put("serialId",String.valueOf(serialId));
        return getPageModelData("/api/open/v2/car-serial-fuel/serial-fuel.htm",urlParamMap,new CarSerialFuelResultEntityListParser());
    }
}
