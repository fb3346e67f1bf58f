/*
 * Fetches one page of search-data results and parses it with SearchDataResultEntityListParser into
 * a PageModel of SearchDataResultEntity. order is always sent, page only when set, and params is
 * glued onto the path rather than put into the map. All three are plain fields read on each
 * request() call.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SearchDataResultEntity;
import com.solvino.qichebaojia.lib.api.data.SearchDataResultEntityListParser;

public class CarSearchSearchDataApi extends McbdBaseApi{

    private int order;
    /**
     * -1 means no page was chosen; while it stays -1 the page parameter is left out of the query.
     */
    private int page =-1;
    private String params;

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public PageModel<SearchDataResultEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // order defaults to 0 and is sent even if setOrder was never called.
        urlParamMap.put("order", String.valueOf(order));
        if(page!=-1){
            urlParamMap.put("page",String.valueOf(page));
        }
        // params is appended verbatim to the path; e.g. "?a=1" gives
        // "/api/open/v2/car-search/search-data.htm?a=1", while null or empty adds nothing.
        return getPageModelData("/api/open/v2/car-search/search-data.htm"+(TextUtils.isEmpty(params)?"":params), urlParamMap, new SearchDataResultEntityListParser());
    }
}
