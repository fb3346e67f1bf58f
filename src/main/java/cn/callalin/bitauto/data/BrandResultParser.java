/*
 * Turns a JSON array string into a list of BrandEntity objects with fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class BrandResultParser extends JSONParser<List<BrandEntity>> {

	/**
	 * The anonymous TypeReference carries List<BrandEntity> to fastjson, so each array element
	 * becomes a BrandEntity.
	 */
	@Override
	public List<BrandEntity> parseData(String json) {
		return JSON.parseObject(
				json, new TypeReference<List<BrandEntity>>() {
				});
	}

}
