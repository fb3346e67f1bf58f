/*
 * Turns a JSON array string into a List of CarReputationCommentEntity for the JSONParser base.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 车主点评列表
 */
public class CarReputationCommentEntityListParser extends JSONParser<List<CarReputationCommentEntity>> {

    @Override
    public List<CarReputationCommentEntity> parseData(String data) {
        // TypeReference keeps the element type at runtime, so items become entities, not maps.
        return JSON.parseObject(data, new TypeReference<List<CarReputationCommentEntity>>() {
        });
    }
}
