/*
 * Runs the general car search and parses the reply with XuanCheSearchResultEntityParser into one
 * XuanCheSearchResultEntity. request() copies any parameters set through setUrlParamMap into a
 * fresh map, so repeated calls with the same api object resend the current contents of that map.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.XuanCheSearchResultEntity;
import com.solvino.qichebaojia.lib.api.data.XuanCheSearchResultEntityParser;

public class CarSearchSearchApi extends McbdBaseApi {
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap){
        this.urlParamMap = urlParamMap;
    }

    @Override
    public XuanCheSearchResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        // When the caller map is null or empty, nothing is copied and the search endpoint is
        // called without parameters.
        if(!MiscUtils.isEmpty(urlParamMap)){
            map.putAll(urlParamMap);
        }
        return getData("/api/open/v2/car-search/search.htm",map,new XuanCheSearchResultEntityParser());
    }
}
