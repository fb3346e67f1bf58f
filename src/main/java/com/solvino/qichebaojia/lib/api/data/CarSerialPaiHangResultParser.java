/*
 * Parses a JSON array into SerialSimpleEntity items; HeatSerialResultParser does the same, so both
 * return the same shape.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 车系排行（关注、降价、销量）
 */
public class CarSerialPaiHangResultParser extends JSONParser<List<SerialSimpleEntity>> {

    @Override
    public List<SerialSimpleEntity> parseData(String data) {
        // Same generic-type capture as the other list parsers.
        return JSON.parseObject(data, new TypeReference<List<SerialSimpleEntity>>() {
        });
    }
}
