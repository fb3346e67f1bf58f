/*
 * Parses a JSON array of string arrays into a List of List<String>.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 标签颜色：每组是一串颜色值
 */
public class ColorListParser extends JSONParser<List<List<String>>> {

    @Override
    public List<List<String>> parseData(String data) {
        // The nested type must be spelled out in TypeReference so the inner arrays become
        // List<String>.
        return JSON.parseObject(data, new TypeReference<List<List<String>>>() {
        });
    }
}
