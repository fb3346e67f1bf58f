/*
 * Fetches the quotation selection tags from a fixed endpoint that takes no query values. The reply
 * is parsed as a map from a key to a list of EntranceInfo, the same entry type the quotation
 * entrance list uses.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型库选车标签，按价格key分组
 */
public class GetQuotationTagRequester extends McbdCacheRequester<Map<String, List<EntranceInfo>>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/car-label/get-quotation-tag-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // The endpoint takes no values, so the map is empty.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<Map<String, List<EntranceInfo>>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<Map<String, List<EntranceInfo>>>() {
        }.getType()));
    }
}
