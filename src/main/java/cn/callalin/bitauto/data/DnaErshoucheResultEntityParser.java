/*
 * Turns a JSON array string into a list of DnaErshoucheResultEntity objects with fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class DnaErshoucheResultEntityParser extends
		JSONParser<List<DnaErshoucheResultEntity>> {

	/**
	 * The anonymous TypeReference keeps List<DnaErshoucheResultEntity> at runtime, so fastjson
	 * returns typed elements instead of generic JSON objects.
	 */
	@Override
	public List<DnaErshoucheResultEntity> parseData(String json) {
		return JSON.parseObject(json,
				new TypeReference<List<DnaErshoucheResultEntity>>() {
				});
	}

}
