/*
 * Turns a JSON array string into a list of CutPriceDealersResultEntity objects with fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CutPriceDealersResultParser extends
		JSONParser<List<CutPriceDealersResultEntity>> {

	/**
	 * The anonymous TypeReference keeps List<CutPriceDealersResultEntity> visible at runtime, so
	 * fastjson builds typed dealer entries.
	 */
	@Override
	public List<CutPriceDealersResultEntity> parseData(String json) {
		return JSON
				.parseObject(json,
						new TypeReference<List<CutPriceDealersResultEntity>>() {
						});
	}

}
