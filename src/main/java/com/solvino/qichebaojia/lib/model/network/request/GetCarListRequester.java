/*
 * Fetches the cars of one serial, grouped by the server into CarGroupEntity entries. The serial id
 * fixed at construction is the only query value.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系下按年款分组的车型
 */
public class GetCarListRequester extends McbdCacheRequester<List<CarGroupEntity>> {
    private final long serialId;

    public GetCarListRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-grouped-car-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as decimal text, so 1234 becomes "1234"; nothing checks it, so 0 or a
        // negative id is sent as is.
        params.put("serialId", String.valueOf(serialId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<CarGroupEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<CarGroupEntity>>() {
        }.getType()));
    }
}
