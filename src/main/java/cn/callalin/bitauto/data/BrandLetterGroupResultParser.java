/*
 * Turns a JSON array string into a list of BrandLetterGroupEntity objects by passing it to
 * fastjson.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class BrandLetterGroupResultParser extends
		JSONParser<List<BrandLetterGroupEntity>> {

	/**
	 * The anonymous TypeReference subclass keeps the full generic type at runtime, so fastjson
	 * builds typed elements rather than generic JSON objects.
	 */
	@Override
	public List<BrandLetterGroupEntity> parseData(String json) {
		return JSON.parseObject(
				json,
				new TypeReference<List<BrandLetterGroupEntity>>() {
				});
	}

}
