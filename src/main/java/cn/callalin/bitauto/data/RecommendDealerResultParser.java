/*
 * Maps each element of a JSON array onto a DealerEntity with fastjson. Fields the JSON omits keep
 * their defaults, such as false for checked.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Parses a JSON array of recommended dealers.
 */
public class RecommendDealerResultParser extends JSONParser<List<DealerEntity>> {

    @Override
    public List<DealerEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<DealerEntity>>() {
        });
    }
}
