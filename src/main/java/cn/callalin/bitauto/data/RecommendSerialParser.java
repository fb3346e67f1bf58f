/*
 * Hands whole-document parsing to fastjson. The anonymous TypeReference carries List<SerialEntity>
 * at runtime, so the elements become SerialEntity objects rather than generic maps.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Parses a JSON array of recommended series into SerialEntity objects.
 */
public class RecommendSerialParser extends JSONParser<List<SerialEntity>> {

    @Override
    public List<SerialEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<SerialEntity>>() {
        });
    }
}
