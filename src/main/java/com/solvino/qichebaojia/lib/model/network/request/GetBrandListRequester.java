/*
 * Loads every brand, grouped as the server groups them, from a fixed endpoint that takes no query
 * values. The reply is parsed as a list of BrandGroupEntity through a TypeReference that keeps the
 * list's element type.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按首字母分组的全部品牌
 */
public class GetBrandListRequester extends McbdCacheRequester<List<BrandGroupEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-grouped-brand-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // The endpoint needs no values, so the map is empty.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<List<BrandGroupEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<BrandGroupEntity>>() {
        }.getType()));
    }
}
