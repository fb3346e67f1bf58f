/*
 * Fetches the competing serials of one serial. The serial id given at construction is the only
 * query value, and the reply is parsed as a list of SerialEntity.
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
 * 竞品车系
 */
public class GetCompeteSerialListRequester extends McbdCacheRequester<List<SerialEntity>> {
    /**
     * Fixed per instance, so asking about another serial takes a new requester.
     */
    private final long serialId;

    public GetCompeteSerialListRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-compete-serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Sent as decimal text with no range check.
        params.put("serialId", String.valueOf(serialId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<SerialEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<SerialEntity>>() {
        }.getType()));
    }
}
