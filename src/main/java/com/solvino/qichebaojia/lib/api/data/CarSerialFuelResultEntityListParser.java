/*
 * Parses a JSON array string into a List of CarSerialFuelResultEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 车系油耗列表
 */
public class CarSerialFuelResultEntityListParser extends JSONParser<List<CarSerialFuelResultEntity>> {

    @Override
    public List<CarSerialFuelResultEntity> parseData(String data) {
        // A new TypeReference per call carries the full generic type to fastjson.
        return JSON.parseObject(data, new TypeReference<List<CarSerialFuelResultEntity>>() {
        });
    }
}
