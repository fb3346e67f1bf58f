/*
 * Turns a JSON array string into a list of DnaResultEntity objects with fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class DnaResultEntityParser extends
		JSONParser<List<DnaResultEntity>> {

	/**
	 * The TypeReference subclass gives fastjson the element type, so each array item becomes a
	 * DnaResultEntity.
	 */
	@Override
	public List<DnaResultEntity> parseData(String json) {
		return JSON.parseObject(json,
				new TypeReference<List<DnaResultEntity>>() {
				});
	}

}
