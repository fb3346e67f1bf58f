/*
 * Wraps the server's JSON answer and reads it with fastjson: the flag, code and message getters
 * read fixed keys, and the data getters parse "data", or a JSONPath from the root, into typed
 * objects or lists. Missing keys give false, 0 or null rather than failing, while every parse
 * failure is rethrown as InternalException. BaseApi builds one per answer and throws before
 * handing it out when success is false.
 */
package cn.callalin.android.core.api;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A parsed answer of the app's server: {"success": true|false, "errorCode": n, "message": "...",
 * "data": ...}.
 */
public class ApiResponse {
    private final JSONObject jsonObject;

    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isSuccess() {
        // A missing "success" reads as false, so an answer without it counts as failed.
        return jsonObject.getBooleanValue("success");
    }

    public int getErrorCode() {
        return jsonObject.getIntValue("errorCode");
    }

    public String getMessage() {
        return jsonObject.getString("message");
    }

    /** The "data" object; null when there is none. */
    public JSONObject getData() {
        return jsonObject.getJSONObject("data");
    }

    /** "data" as an object of the given class; null when there is none. */
    public <T> T getData(Class<T> clazz) throws InternalException {
        try {
            return JSON.parseObject(jsonObject.getString("data"), clazz);
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    /** "data" as a list of the given class; null when there is none. */
    public <T> List<T> getDataArray(Class<T> clazz) throws InternalException {
        try {
            return JSON.parseArray(jsonObject.getString("data"), clazz);
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    /** The value at a dotted path of the answer ("data.baike") as the class; null when absent. */
    public <T> T getData(String path, Class<T> clazz) throws InternalException {
        try {
            // The path is prefixed with "$.", so "data.baike" evaluates as "$.data.baike"; the
            // found value is serialized and parsed again to convert it to the class.
            Object value = com.alibaba.fastjson.JSONPath.eval(jsonObject, "$." + path);
            return value == null ? null : JSON.parseObject(JSON.toJSONString(value), clazz);
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    /** The list at a dotted path of the answer ("data.tagList") as the class; null when absent. */
    public <T> List<T> getDataArray(String path, Class<T> clazz) throws InternalException {
        try {
            Object value = com.alibaba.fastjson.JSONPath.eval(jsonObject, "$." + path);
            return value == null ? null : JSON.parseArray(JSON.toJSONString(value), clazz);
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    /**
     * "data" as one page of a list read on by cursor: {"itemList": [...], "cursor": "...",
     * "hasMore": true|false}.
     */
    public <T> FetchMoreResponse<T> parseFetchMoreResponse(Class<T> clazz) throws InternalException {
        JSONObject data = getData();
        if (data == null) {
            // Unlike getData, a missing data object is an error here rather than a null.
            throw new InternalException("no data in " + jsonObject);
        }
        try {
            FetchMoreResponse<T> response = new FetchMoreResponse<>();
            // A missing itemList gives a null list, and a missing hasMore reads as false.
            response.setList(JSON.parseArray(data.getString("itemList"), clazz));
            response.setCursor(data.getString("cursor"));
            response.setHasMore(data.getBooleanValue("hasMore"));
            return response;
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    @Override
    public String toString() {
        return jsonObject.toJSONString();
    }
}
