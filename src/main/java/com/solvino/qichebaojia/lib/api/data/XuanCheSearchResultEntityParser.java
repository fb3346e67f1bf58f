/*
 * Parses a JSON object string into one XuanCheSearchResultEntity.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;

/**
 * 选车搜索结果
 */
public class XuanCheSearchResultEntityParser extends JSONParser<XuanCheSearchResultEntity> {

    @Override
    public XuanCheSearchResultEntity parseData(String data) {
        // A plain Class is enough here because the top-level type is not generic.
        return JSON.parseObject(data, XuanCheSearchResultEntity.class);
    }
}
