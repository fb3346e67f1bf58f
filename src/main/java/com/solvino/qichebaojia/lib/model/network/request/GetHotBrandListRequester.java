/*
 * Serves hot brands from a file bundled with the library, not from the network. request goes
 * straight to the built-in path, and the JSON is parsed as a map from a key to a list of
 * BrandEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * 内置的热门品牌，按价格key分组
 */
public class GetHotBrandListRequester extends McbdCacheRequester<Map<String, List<BrandEntity>>> {

    /**
     * Package-visible path of the bundled JSON file.
     */
    static final String BUILT_IN_DATA = "builtindata/mcbd_hot_brand_default_data.json";

    @Override
    protected String initURL() {
        // There is no URL and no parameters, because request never calls sendRequest.
        return null;
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(McbdRequestCallback<Map<String, List<BrandEntity>>> callback) {
        getBuildInData(callback);
    }

    public void getBuildInData(McbdRequestCallback<Map<String, List<BrandEntity>>> callback) {
        getBuildInData(new McbdRequestListener<>(callback, new TypeReference<Map<String, List<BrandEntity>>>() {
        }.getType()), BUILT_IN_DATA);
    }
}
