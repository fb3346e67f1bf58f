/*
 * Turns a JSON array string into a list of CutPriceResultEntity objects with fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CutPriceResultParser extends JSONParser<List<CutPriceResultEntity>> {

	/**
	 * The TypeReference subclass tells fastjson the element type, and nested Dealers arrays become
	 * CutPriceDealersResultEntity lists through that class's setter.
	 */
	@Override
	public List<CutPriceResultEntity> parseData(String json) {
		return JSON.parseObject(json,
				new TypeReference<List<CutPriceResultEntity>>() {
				});
	}

}
