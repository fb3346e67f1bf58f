/*
 * Parses a JSON array string into a list of competing-series entities through fastjson.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import cn.callalin.bitauto.base.parser.JSONParser;

import java.util.List;

/**
 * 竞品车系
 */
public class CompeteSerialEntityListParser extends JSONParser<List<CompeteSerialEntity>> {

    @Override
    public List<CompeteSerialEntity> parseData(String data) {
        // The anonymous TypeReference keeps the element type at runtime, so elements bind as
        // CompeteSerialEntity.
        return JSON.parseObject(data, new TypeReference<List<CompeteSerialEntity>>() {
        });
    }
}
