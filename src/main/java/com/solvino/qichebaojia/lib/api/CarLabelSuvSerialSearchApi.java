/*
 * Searches SUV series through the car-label endpoint with a caller-supplied parameter map.
 * request() copies that map into a new one and returns a page of SerialSimpleEntity parsed by
 * HeatSerialResultParser.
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

public class CarLabelSuvSerialSearchApi extends McbdBaseApi {
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        // A new map is built on each call and the caller's entries are copied in, so the caller's
        // map object itself is not handed to the request.
        UrlParamMap param = new UrlParamMap();

        // When the caller's map is empty, the copy is skipped and the request goes out with an
        // empty parameter map.
        if (!MiscUtils.isEmpty(urlParamMap)) {
            param.putAll(urlParamMap);
        }

        return getPageModelData("/api/open/v2/car-label/suv-serial-search.htm", param, new HeatSerialResultParser());
    }
}
