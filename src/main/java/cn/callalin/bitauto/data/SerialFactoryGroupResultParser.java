/*
 * Parses a JSON array of maker groups with fastjson. Each element becomes a FactoryEntity, and its
 * nested list becomes SerialEntity objects, as the TypeReference types them.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Parses a brand's series grouped by maker.
 */
public class SerialFactoryGroupResultParser extends JSONParser<List<FactoryEntity>> {

    @Override
    public List<FactoryEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<FactoryEntity>>() {
        });
    }
}
