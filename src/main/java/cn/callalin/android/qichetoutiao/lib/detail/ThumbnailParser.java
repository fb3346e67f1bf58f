/*
 * Turns the stored thumbnails text into a String array with fastjson, giving null rather than an
 * error for unusable input.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * The thumbnail urls of an article, kept as a JSON array of urls.
 */
public class ThumbnailParser {

    private ThumbnailParser() {
    }

    /**
     * @return the urls, or null when the text holds none
     */
    public static String[] parse(String thumbnails) {
        // Null or empty text returns null without parsing.
        if (StringUtils.isEmpty(thumbnails)) {
            return null;
        }
        try {
            JSONArray urls = JSON.parseArray(thumbnails);
            return urls == null ? null : urls.toArray(new String[0]);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
