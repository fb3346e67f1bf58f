/*
 * Turns a JSON array into a list of used-car entities with fastjson. The anonymous TypeReference
 * subclass keeps the element type at runtime, which erasure would otherwise drop.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Parses a JSON array of used cars.
 */
public class ErshoucheListResultParser extends JSONParser<List<ErshouCheEntity>> {

    @Override
    public List<ErshouCheEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<ErshouCheEntity>>() {
        });
    }
}
