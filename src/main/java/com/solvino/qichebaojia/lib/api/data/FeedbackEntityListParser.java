/*
 * Parses a JSON array string into a List of FeedbackEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 反馈列表
 */
public class FeedbackEntityListParser extends JSONParser<List<FeedbackEntity>> {

    @Override
    public List<FeedbackEntity> parseData(String data) {
        // TypeReference carries the element type, so each item becomes a FeedbackEntity.
        return JSON.parseObject(data, new TypeReference<List<FeedbackEntity>>() {
        });
    }
}
