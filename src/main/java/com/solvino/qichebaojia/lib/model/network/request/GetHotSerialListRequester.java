/*
 * Serves hot serials from a bundled JSON file, not from the server. request and getBuildInData
 * both read that file and parse it as a map from a key to a list of SerialEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * 内置的热门车系，按价格key分组
 */
public class GetHotSerialListRequester extends McbdCacheRequester<Map<String, List<SerialEntity>>> {

    static final String BUILT_IN_DATA = "builtindata/mcbd_hot_serial_default_data.json";

    @Override
    protected String initURL() {
        // Null URL and parameters, because this requester never calls sendRequest.
        return null;
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(McbdRequestCallback<Map<String, List<SerialEntity>>> callback) {
        // Same as calling getBuildInData directly.
        getBuildInData(callback);
    }

    public void getBuildInData(McbdRequestCallback<Map<String, List<SerialEntity>>> callback) {
        getBuildInData(new McbdRequestListener<>(callback, new TypeReference<Map<String, List<SerialEntity>>>() {
        }.getType()), BUILT_IN_DATA);
    }
}
