/*
 * Parses a JSON array string into a List of SearchDataResultEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 搜索候选数据
 */
public class SearchDataResultEntityListParser extends JSONParser<List<SearchDataResultEntity>> {

    @Override
    public List<SearchDataResultEntity> parseData(String data) {
        // The anonymous TypeReference keeps the element type for fastjson.
        return JSON.parseObject(data, new TypeReference<List<SearchDataResultEntity>>() {
        });
    }
}
