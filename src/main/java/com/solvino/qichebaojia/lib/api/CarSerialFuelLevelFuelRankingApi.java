/*
 * Fetches one page of the fuel-consumption ranking within a series' level and parses it with
 * LevelFuelRakingResultParser into a PageModel of SerialFuelEntity. setSerialId should be called
 * before request(), which sends serialId as the only query parameter.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.LevelFuelRakingResultParser;
import com.solvino.qichebaojia.lib.api.data.SerialFuelEntity;

public class CarSerialFuelLevelFuelRankingApi extends McbdBaseApi{

    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<SerialFuelEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // serialId is an int field, so an unset value goes out as "0".
        urlParamMap.put("serialId",String.valueOf(serialId));
        return getPageModelData("/api/open/v2/car-serial-fuel/level-fuel-ranking.htm", urlParamMap,new LevelFuelRakingResultParser());
    }
}
