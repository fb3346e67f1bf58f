/*
 * Fetches cars by a list of car ids held from construction, sending the ids as one comma-joined
 * query value and parsing the reply as a list of CarEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按车型id取车型
 */
public class GetCarListByIdsRequester extends McbdCacheRequester<List<CarEntity>> {

    private final List<Long> carIds;

    public GetCarListByIdsRequester(List<Long> carIds) {
        this.carIds = carIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-car-list-by-ids.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> map = new HashMap<>();
        // Ids [101, 202] become "101,202"; an empty list gives an empty string as the value.
        map.put("carIds", TextUtils.join(",", carIds));
        return map;
    }

    @Override
    public void request(McbdRequestCallback<List<CarEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<CarEntity>>() {
        }.getType()));
    }
}
