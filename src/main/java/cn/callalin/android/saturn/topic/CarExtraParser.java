/*
 * Static helpers that write help-topic car data as fastjson text for a draft's extra data and read
 * a CarForm back from that text.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.saturn.api.data.form.CarForm;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The car data of help topics and their replies as the extra data of a draft: JSON text.
 */
public class CarExtraParser {

    /** The car series a help topic asks about, as extra data. */
    public static String parse(List carSeries) {
        // Raw List: each element is serialized by fastjson from its own fields, with no type check
        // here.
        return JSON.toJSONString(carSeries);
    }

    /** The car a help reply names, read back from the extra data; null when there is none. */
    public static CarForm parseCarForms(String extraData) {
        if (extraData == null || extraData.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(extraData, CarForm.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
