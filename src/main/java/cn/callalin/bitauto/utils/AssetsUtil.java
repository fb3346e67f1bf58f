/*
 * Loads JSON assets and unpacks their "data" member: readJson reads the whole file as UTF-8 text
 * and parses it, and the two public methods map "data" to one entity or wrap its array in a
 * PageModel.
 */
package cn.callalin.bitauto.utils;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;
import com.solvino.qichebaojia.lib.api.base.PageModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the module's built-in data (the JSON answers shipped in assets under the API's cache
 * names): the "data" of the answer as one entity or as a list. Null when the asset is missing or
 * unreadable.
 */
public class AssetsUtil {

    static JSONObject readJson(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The asset is read in 4 KB chunks into memory before decoding, so multi-byte
            // characters split between chunks still decode correctly.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.d("Exception", e);
            return null;
        } finally {
            // The stream is closed whether or not parsing succeeded; an error on close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static <T> T readEntityFromAssets(Context context, String fileName, Class<T> clazz) {
        JSONObject json = readJson(context, fileName);
        // A "data" member that is present but null also gives null.
        if (json == null || json.get("data") == null) {
            return null;
        }
        return json.getObject("data", clazz);
    }

    public static <T> PageModel<T> readEntityPageModelFromAssets(Context context, String fileName, Class<T> clazz) {
        JSONObject json = readJson(context, fileName);
        if (json == null || json.getJSONArray("data") == null) {
            return null;
        }
        // Each array element is converted to clazz; the page model gets only this list, with no
        // paging details set.
        List<T> list = json.getJSONArray("data").toJavaList(clazz);
        PageModel<T> pageModel = new PageModel<>();
        pageModel.setData(list);
        return pageModel;
    }
}
