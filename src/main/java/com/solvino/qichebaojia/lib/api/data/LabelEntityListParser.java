/*
 * Parses a JSON array string into a List of LabelEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 选车标签列表
 */
public class LabelEntityListParser extends JSONParser<List<LabelEntity>> {

    @Override
    public List<LabelEntity> parseData(String data) {
        // Elements are typed through the captured TypeReference rather than left as generic JSON
        // objects.
        return JSON.parseObject(data, new TypeReference<List<LabelEntity>>() {
        });
    }
}
