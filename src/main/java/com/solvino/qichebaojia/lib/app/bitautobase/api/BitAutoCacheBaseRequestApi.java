/*
 * Abstract base for cached GET calls that return JSON, with subclasses implementing request().
 * Each helper appends the optional parameter map to the URL and calls httpGet with a cache config;
 * when none is given it uses McbdCacheRequester's default. It then parses part of the response
 * JSON with fastjson into a single object, a list, a paged list or a cursor-based list. The short
 * overloads pass null parameters or the default config down to a fuller variant, and most helpers
 * turn parse failures into InternalException.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

import java.util.List;

public abstract class BitAutoCacheBaseRequestApi<T> extends CacheApi {

	public abstract T request() throws ApiException, HttpException, InternalException;

	/**
	 * The method-level type parameter T hides the class-level T, so these helpers can return any
	 * type, whatever the class is declared with.
	 */
	protected  <T> PageModel<T> getPageModelData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
		return getPageModelData(McbdCacheRequester.getDefaultCacheConfig(),url,null,clazz);
	}
	
	protected <T> PageModel<T> getPageModelData(String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
		return getPageModelData(McbdCacheRequester.getDefaultCacheConfig(),url,paramMap,clazz);
	}

	protected <T> PageModel<T> getPageModelData(CacheConfig cacheConfig, String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
		ApiResponse response = httpGet(cacheConfig, UrlParamMap.addUrlParamMap(url,paramMap));
		// Paging is optional: without a "paging" object the model's paging stays null;
		// {"page":2,"total":40} becomes Paging(2,40), and a missing key reads as 0.
		JSONObject pagingObject = response.getJsonObject().getJSONObject("paging");
		Paging paging=null;
		if (pagingObject!=null) {
			int page =pagingObject.getIntValue("page");
			int total=pagingObject.getIntValue("total");
			paging=new Paging(page,total);
		}
		PageModel<T> model = new PageModel<T>();
		model.setPaging(paging);
		// This variant has no try block, so a malformed "data" array throws fastjson's own
		// exception, not InternalException.
		model.setData(JSON.parseArray(response.getJsonObject().getString("data"), clazz));
		return model;
	}

	public  <T> T getData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
		return getData(McbdCacheRequester.getDefaultCacheConfig(),url,null,clazz);
	}
	
	public <T> T getData(CacheConfig cacheConfig,String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
		return getData(cacheConfig,url,null,clazz);
	}

	public <T> T getData(String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
		return getData(McbdCacheRequester.getDefaultCacheConfig(),url,paramMap,clazz);
	}

	protected <T> T getData(CacheConfig cacheConfig,String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
		ApiResponse response = httpGet(cacheConfig, UrlParamMap.addUrlParamMap(url, paramMap));
		try {
			// A null data object gives null; otherwise the data object is turned back into a JSON
			// string and parsed into clazz, and any failure becomes InternalException.
			return response.getData() == null ? null : JSON.parseObject(response.getData().toJSONString(), clazz);
		} catch (Exception e) {
			throw new InternalException("JSON parseObject error!");
		}
		
	}

	public <T> List<T> getArrayData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
		// Goes through the three-argument overload, which always uses the default cache config.
		return getArrayData(url, null, clazz);
	}
	
	public <T> List<T> getArrayData(CacheConfig cacheConfig, String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
		return getArrayData(cacheConfig, url, null, clazz);
	}

	public <T> List<T> getArrayData(String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
		url = UrlParamMap.addUrlParamMap(url, paramMap);
		ApiResponse response = httpGet(McbdCacheRequester.getDefaultCacheConfig(),url);
		try {
			return JSON.parseArray(response.getJsonObject().getString("data"), clazz);
		} catch (Exception e) {
			throw new InternalException("JSON parseObject error!");
		}
	}

	public <T> List<T> getArrayData(CacheConfig cacheConfig, String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
		url = UrlParamMap.addUrlParamMap(url, paramMap);
		// A null cacheConfig falls back to the default, unlike the getData variant, which passes
		// it on unchanged.
		ApiResponse response = httpGet(cacheConfig == null ? McbdCacheRequester.getDefaultCacheConfig() : cacheConfig, url);

		try {
			return JSON.parseArray(response.getJsonObject().getString("data"), clazz);
		} catch (Exception e) {
			throw new InternalException("JSON parseObject error!");
		}
	}

	public <T> List<T> getArrayDataInItemList(String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
		url = UrlParamMap.addUrlParamMap(url, paramMap);
		ApiResponse response = httpGet(McbdCacheRequester.getDefaultCacheConfig(), url);

		try {

			// Expects "data" to be an object holding an "itemList" array; a missing "data" object
			// throws NullPointerException, which is rethrown as InternalException.
			return JSON.parseArray(response.getJsonObject().getJSONObject("data").getString("itemList"), clazz);
		} catch (Exception e) {
			throw new InternalException("JSON parseObject error!");
		}
	}

	public <T> CursorModel<T> getCursorModelData(String url, UrlParamMap paramMap, Class<T> clazz) throws InternalException,
			ApiException, HttpException {
		url = UrlParamMap.addUrlParamMap(url, paramMap);
		ApiResponse response = httpGet(McbdCacheRequester.getDefaultCacheConfig(), url);

		try {
			CursorModel<T> model = new CursorModel<T>();
			// All cursor fields are read from the data object; missing numeric or boolean keys
			// read as 0 or false, and a null data object ends in InternalException.
			JSONObject jsonObject = response.getData();
			int cursor = jsonObject.getIntValue("cursor");
			boolean hasMore = jsonObject.getBooleanValue("hasMore");
			model.setCursor(cursor);
			model.setHasMore(hasMore);
			model.setNeedClean(jsonObject.getBooleanValue("needClean"));
			model.setPageCount(jsonObject.getIntValue("pageCount"));
			model.setTotal(jsonObject.getIntValue("total"));
			model.setItemList(JSON.parseArray(jsonObject.getString("itemList"), clazz));
			return model;
		} catch (Exception e) {
			throw new InternalException("JSON parseObject error!");
		}
	}

	@Override
	protected String getApiHost() {
		// Subclasses override the host and sign key to send the same helpers to another service.
		return McbdCacheRequester.HOST;
	}

	@Override
	protected String getSignKey() {
		return "SIGN_KEY_PLACEHOLDER";
	}
}
