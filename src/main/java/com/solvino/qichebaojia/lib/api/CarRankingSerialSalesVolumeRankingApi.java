/*
 * Fetches one page of the car-series sales-volume ranking and parses it with
 * CarSerialPaiHangResultParser into a PageModel of SerialSimpleEntity. Optional query parameters
 * set through setUrlParamMap are copied into a new map on every request() call before
 * getPageModelData is invoked.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarSerialPaiHangResultParser;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

public class CarRankingSerialSalesVolumeRankingApi extends McbdBaseApi{

    private UrlParamMap urlParamMap;
    public void setUrlParamMap(UrlParamMap urlParamMap){
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        // When MiscUtils.isEmpty reports the caller map as empty or absent, nothing is copied and
        // the endpoint is called with no extra parameters.
        if(!MiscUtils.isEmpty(urlParamMap)){
            map.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-ranking/serial-sales-volume-ranking.htm", map,new CarSerialPaiHangResultParser());
    }
}
