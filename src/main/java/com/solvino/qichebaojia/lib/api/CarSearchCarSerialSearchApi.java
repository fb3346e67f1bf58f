/*
 * Searches car series by keyword and returns one page of SearchResultEntity built by
 * SearchResultEntityListParser from the car-serial-search endpoint. request() builds a new
 * parameter map on each call and puts the keyword set through setKey into it under "key".
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SearchResultEntity;
import com.solvino.qichebaojia.lib.api.data.SearchResultEntityListParser;

public class CarSearchCarSerialSearchApi extends McbdBaseApi{
    private UrlParamMap urlParamMap;

    public void setUrlParamMap(UrlParamMap urlParamMap){
        this.urlParamMap = urlParamMap;
    }

    private String key;

    public void setKey(String key){
        this.key = key;
    }

    @Override
    public PageModel<SearchResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        // key is put as given, so it is null if setKey was never called; this is the only
        // parameter the request carries.
        map.put("key",key);
        return getPageModelData("/api/open/v2/car-search/car-serial-search.htm", map, new SearchResultEntityListParser());
    }
}
