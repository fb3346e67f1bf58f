/*
 * Fetches the serials of one ranking group. The group id, a string given at construction, is the
 * only query value, and the reply is parsed as a list of SerialEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个排行分组的全部车系，按销量排序
 */
public class GetSalesRankingByGroupRequester extends McbdCacheRequester<List<SerialEntity>> {
    private final String groupId;

    public GetSalesRankingByGroupRequester(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-ranking/get-serial-sales-ranking-by-group.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // The id is put as given, so a null or empty group id is sent unchanged and not rejected
        // here.
        params.put("groupId", groupId);
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<SerialEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<SerialEntity>>() {
        }.getType()));
    }
}
