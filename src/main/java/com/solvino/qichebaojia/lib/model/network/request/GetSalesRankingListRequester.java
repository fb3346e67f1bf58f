/*
 * Requests the grouped serial sales ranking from a fixed path with no parameters and parses the
 * data as a list of ranking groups, each a category name with its serial groups.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SalesRankingListEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 请求排行榜接口
 */
public class GetSalesRankingListRequester extends McbdCacheRequester<List<SalesRankingListEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/car-ranking/get-serial-sales-ranking-group-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    protected boolean cacheFirst() {
        // Returning true opts this request into the base requester's cache-first mode, whose
        // behaviour is defined in McbdCacheRequester.
        return true;
    }

    @Override
    public void request(final McbdRequestCallback<List<SalesRankingListEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<SalesRankingListEntity>>() {
        }.getType()));
    }

}
