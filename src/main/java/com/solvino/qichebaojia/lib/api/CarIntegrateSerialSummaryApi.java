/*
 * Fetches the combined summary for one series: serialId is always sent, location only when
 * non-empty, and getData parses the reply into a SerialCombinedEntity.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialCombinedEntity;

public class CarIntegrateSerialSummaryApi extends McbdBaseApi {
    private int serialId;
    private String location;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public SerialCombinedEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // serialId has no check, so an unset id goes out as "0".
        urlParamMap.put("serialId", String.valueOf(serialId));
        // TextUtils.isEmpty is true for both null and "", so in either case the location key is
        // left out of the request.
        if (!TextUtils.isEmpty(location)) {
            urlParamMap.put("location", location);
        }
        return getData("/api/open/v2/car-integrate/serial-summary.htm", urlParamMap, SerialCombinedEntity.class);
    }
}
