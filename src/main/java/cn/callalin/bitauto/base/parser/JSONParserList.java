/*
 * Uses fastjson to parse a JSON array string into a list of JSONObject, one per array element.
 */
package cn.callalin.bitauto.base.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class JSONParserList extends JSONParser<List<JSONObject>> {

    @Override
    public List<JSONObject> parseData(String data) {
        // The anonymous TypeReference keeps the generic List<JSONObject> type, which a plain class
        // literal would lose.
        return JSON.parseObject(data, new TypeReference<List<JSONObject>>(){});
    }

}
