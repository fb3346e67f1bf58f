/*
 * Turns a JSON array string into a list of CarImageEntity objects with fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CarImageListResultParser extends JSONParser<List<CarImageEntity>> {

	/**
	 * The TypeReference subclass passes List<CarImageEntity> to fastjson, so elements come back as
	 * CarImageEntity.
	 */
	@Override
	public List<CarImageEntity> parseData(String json) {
		return JSON.parseObject(
				json, new TypeReference<List<CarImageEntity>>() {
				});
	}

}
