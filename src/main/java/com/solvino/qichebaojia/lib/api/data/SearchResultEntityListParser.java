/*
 * Parses a JSON array string into a list of search results; the fastjson TypeReference keeps the
 * element type, so each entry binds as SearchResultEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import cn.callalin.bitauto.base.parser.JSONParser;

import java.util.List;

public class SearchResultEntityListParser extends JSONParser<List<SearchResultEntity>> {
    @Override
    public List<SearchResultEntity> parseData(String data) {
        return JSON.parseObject(data, new TypeReference<List<SearchResultEntity>>() {
        });
    }
}
