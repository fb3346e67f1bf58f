/*
 * Turns a JSON array string into a list of SerialEntity objects with fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CarSearchResultParser extends JSONParser<List<SerialEntity>> {

	/**
	 * The anonymous TypeReference tells fastjson the element type, so each array item becomes a
	 * SerialEntity.
	 */
	@Override
	public List<SerialEntity> parseData(String json) {
		return JSON.parseObject(json,
				new TypeReference<List<SerialEntity>>() {
				});
	}

}
