/*
 * Turns a JSON array string into a list of SerialEntity objects, the same result type
 * CarSearchResultParser produces.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CompeteSerialResultParser extends JSONParser<List<SerialEntity>> {


    /**
     * The TypeReference subclass carries List<SerialEntity> to fastjson at runtime, so elements
     * are typed SerialEntity.
     */
    @Override
    public List<SerialEntity> parseData(String json) {
        return JSON.parseObject(json,
                new TypeReference<List<SerialEntity>>() {
                });
    }
}
