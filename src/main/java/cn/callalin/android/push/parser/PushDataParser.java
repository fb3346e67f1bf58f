/*
 * A static, stateless parser that returns a PushData or null. Bad input never makes it throw,
 * because fastjson's runtime exceptions are caught.
 */
package cn.callalin.android.push.parser;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.push.data.PushData;

/**
 * Reads a push's JSON payload; null when it is empty, not JSON, or has neither a title nor a
 * link.
 */
public final class PushDataParser {

    private PushDataParser() {
    }

    public static PushData parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            PushData data = JSON.parseObject(json, PushData.class);
            // Example: {"content":"x"} parses but has neither a title nor a link, so the result is
            // null.
            if (data == null || (data.getTitle() == null && data.getActionUrl() == null)) {
                return null;
            }
            return data;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
