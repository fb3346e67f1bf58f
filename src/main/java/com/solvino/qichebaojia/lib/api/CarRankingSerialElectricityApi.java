/*
 * Fetches the new-energy series ranking a page at a time. One parameter map lives as long as the
 * object and is rewritten from type and page on each request(), so one instance can be reused
 * across pages.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

/**
 * 选车——车排行——新能源
 */
public class CarRankingSerialElectricityApi extends McbdBaseApi {

    /**
     * Created once in the constructor and reused, so entries written by one request() stay in
     * place for the next.
     */
    private UrlParamMap urlParamMap;
    private int page;
    private int type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CarRankingSerialElectricityApi() {
        urlParamMap = new UrlParamMap();
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {

        // type is always written, so an unset type goes out as "0".
        urlParamMap.put("type", "" + type);

        // page 0 removes the key instead of sending "0", which also clears any page left from an
        // earlier call; e.g. page 2 then page 0 sends no page on the second request.
        if (page == 0) {
            urlParamMap.remove("page");
        } else {
            urlParamMap.put("page", "" + page);
        }

        // An entity class is passed here instead of a parser object, so getPageModelData maps each
        // item to SerialSimpleEntity itself.
        return getPageModelData("/api/open/v2/car-ranking/serial-electricity.htm", urlParamMap, SerialSimpleEntity.class);
    }

}
