/*
 * Fetches the reputation summary of one car series and maps the reply directly to a
 * CarSerialReputationResultEntity through getData. request() sends serialId, set through
 * setSerialId, as the only parameter.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarSerialReputationResultEntity;

public class CarSerialReputationReputationApi extends McbdBaseApi{

    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public CarSerialReputationResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // serialId defaults to 0, so forgetting setSerialId sends "0".
        urlParamMap.put("serialId",String.valueOf(serialId));
        return getData("/api/open/v2/car-serial-reputation/reputation.htm", urlParamMap, CarSerialReputationResultEntity.class);
    }
}
