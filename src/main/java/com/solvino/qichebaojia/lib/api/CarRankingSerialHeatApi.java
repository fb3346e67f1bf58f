/*
 * Fetches one page of the car-series heat ranking from the serial-heat endpoint and parses it with
 * HeatSerialResultParser into a PageModel of SerialSimpleEntity. Any query parameters set through
 * setUrlParamMap are copied into a fresh map on each request() call, and that map is what goes to
 * getPageModelData.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.HeatSerialResultParser;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

public class CarRankingSerialHeatApi extends McbdBaseApi{

    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap){
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        // A null or empty caller map is skipped, so the request carries no extra parameters; the
        // caller's map is only read here and is not the one passed on.
        if(!MiscUtils.isEmpty(urlParamMap)){
            map.putAll(urlParamMap);
        }
        return getPageModelData("/api/open/v2/car-ranking/serial-heat.htm", map,new HeatSerialResultParser());
    }
}
