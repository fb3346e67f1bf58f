/*
 * Parses a JSON array into DuiHaoXunCheGroupEntity groups, each with its own LabelEntity list.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 对号选车分组
 */
public class DuiHaoXuanCheResultParser extends JSONParser<List<DuiHaoXunCheGroupEntity>> {

    @Override
    public List<DuiHaoXunCheGroupEntity> parseData(String data) {
        // fastjson fills the nested labels lists from the type captured here.
        return JSON.parseObject(data, new TypeReference<List<DuiHaoXunCheGroupEntity>>() {
        });
    }
}
