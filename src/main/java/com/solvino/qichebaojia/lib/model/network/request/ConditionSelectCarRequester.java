/*
 * Asks the server how many serials and cars match a selection condition. The condition becomes
 * query values through conditionParams, which the result-list requester in this package also
 * reuses, and the reply is parsed into a CarCountByConditionEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 符合条件的车系、车型数量
 */
public class ConditionSelectCarRequester extends McbdCacheRequester<CarCountByConditionEntity> {

    private final ConditionSelectCarParam param;

    public ConditionSelectCarRequester(ConditionSelectCarParam param) {
        this.param = param;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-condition/get-car-count.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return conditionParams(param);
    }

    /**
     * The condition as query values: prices only when set, levels and countries comma-joined.
     */
    static Map<String, String> conditionParams(ConditionSelectCarParam param) {
        Map<String, String> map = new HashMap<>();
        // A null condition yields an empty map that can still be changed, so callers that add
        // their own keys afterwards keep working.
        if (param == null) {
            return map;
        }
        // Only a negative price is left out; zero counts as set, so a minPrice of 0 is sent as
        // "0".
        if (param.getMinPrice() >= 0) {
            map.put("minPrice", String.valueOf(param.getMinPrice()));
        }
        if (param.getMaxPrice() >= 0) {
            map.put("maxPrice", String.valueOf(param.getMaxPrice()));
        }
        if (param.getLevelList() != null && !param.getLevelList().isEmpty()) {
            // Levels [3, 5] become "3,5", each element going through its toString; an empty list
            // adds no key at all.
            map.put("level", TextUtils.join(",", param.getLevelList()));
        }
        if (param.getCountryList() != null && !param.getCountryList().isEmpty()) {
            map.put("country", TextUtils.join(",", param.getCountryList()));
        }
        return map;
    }

    @Override
    public void request(McbdRequestCallback<CarCountByConditionEntity> callback) {
        // The anonymous TypeReference subclass keeps the full generic result type for fastjson to
        // parse into.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<CarCountByConditionEntity>() {
        }.getType()));
    }
}
