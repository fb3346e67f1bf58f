/*
 * Parses a JSON array string into a List of SerialFuelEntity rows.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 级别油耗排行
 */
public class LevelFuelRakingResultParser extends JSONParser<List<SerialFuelEntity>> {

    @Override
    public List<SerialFuelEntity> parseData(String data) {
        // The captured generic type lets fastjson build SerialFuelEntity items.
        return JSON.parseObject(data, new TypeReference<List<SerialFuelEntity>>() {
        });
    }
}
