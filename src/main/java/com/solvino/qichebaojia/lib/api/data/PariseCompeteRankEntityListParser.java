/*
 * Parses a JSON array string into a List of PariseCompeteRankEntity, in array order.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 竞品口碑排行
 */
public class PariseCompeteRankEntityListParser extends JSONParser<List<PariseCompeteRankEntity>> {

    @Override
    public List<PariseCompeteRankEntity> parseData(String data) {
        // TypeReference gives fastjson the element type.
        return JSON.parseObject(data, new TypeReference<List<PariseCompeteRankEntity>>() {
        });
    }
}
