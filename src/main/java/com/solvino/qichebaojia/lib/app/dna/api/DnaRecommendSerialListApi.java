/*
 * Sends a request for a list of DnaResultItem entries filtered by a user profile. Callers fill the
 * filters through the setters, then call request(), which adds only the filters that hold a value
 * to a UrlParamMap. It then hands the endpoint path and those parameters to the inherited
 * getArrayDataInItemList, which turns the response into the returned list.
 */
package com.solvino.qichebaojia.lib.app.dna.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

import java.util.List;

public class DnaRecommendSerialListApi extends BitAutoCacheBaseRequestApi<List<DnaResultItem>> {
    private String buyPlanMonth;
    private String era;
    private String gender;
    /**
     * Both prices stay at 0 unless set, and a value of 0 or less is left out of the query;
     * DnaDataService passes bounds already multiplied by 10000.
     */
    private long minPrice;
    private long maxPrice;
    private String ownSerialIds;
    /**
     * A value of 0 or less leaves pageSize out; the one-argument loader in DnaDataService passes
     * 0.
     */
    private int pageSize;

    public DnaRecommendSerialListApi() {
    }

    @Override
    public List<DnaResultItem> request() throws ApiException, HttpException, InternalException {
        String url = "/api/open/v3/dna/recommend-serial-list.htm";

        UrlParamMap params = new UrlParamMap();
        // Empty string filters are skipped, so a field that was never set is absent from the query
        // rather than sent blank.
        if (StringUtils.isNotEmpty(buyPlanMonth)) {
            params.put("buyPlanMonth", buyPlanMonth);
        }
        if (StringUtils.isNotEmpty(era)) {
            params.put("era", era);
        }
        if (StringUtils.isNotEmpty(gender)) {
            params.put("gender", gender);
        }
        // Prices are turned into strings here, while pageSize below goes in as an int.
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        if (StringUtils.isNotEmpty(ownSerialIds)) {
            params.put("ownSerialIds", ownSerialIds);
        }
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }

        // The result is whatever the base helper parses into DnaResultItem objects; its errors
        // surface as the declared exceptions.
        return getArrayDataInItemList(url, params, DnaResultItem.class);
    }

    public void setBuyPlanMonth(String buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setOwnSerialIds(String ownSerialIds) {
        this.ownSerialIds = ownSerialIds;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
