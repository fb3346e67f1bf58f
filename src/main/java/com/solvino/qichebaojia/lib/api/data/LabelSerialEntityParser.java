/*
 * Parses a JSON array string into a List of LabelSerialEntity, despite the singular name.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 标签下的车系列表
 */
public class LabelSerialEntityParser extends JSONParser<List<LabelSerialEntity>> {

    @Override
    public List<LabelSerialEntity> parseData(String data) {
        // TypeReference keeps the list's element type.
        return JSON.parseObject(data, new TypeReference<List<LabelSerialEntity>>() {
        });
    }
}
