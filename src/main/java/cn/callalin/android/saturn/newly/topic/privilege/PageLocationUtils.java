/*
 * Builds the "_saturnPageLocation" request parameter, which carries a page location and optional
 * business ids. createNamValuePair serializes the location and data to JSON with fastjson, and
 * each createClubParams and createTagParams overload funnels into it. They then produce the
 * "name=urlEncodedJson" string used in a query.
 */
package cn.callalin.android.saturn.newly.topic.privilege;

import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PageLocationUtils {

    /**
     * 页面位置参数的key值
     */
    public static final String SATURN_PAGE_LOCATION = "_saturnPageLocation";

    /**
     * Routes through the club overload only to reuse its encoding; only tagId is set, so clubId
     * and topicId serialize as 0.
     */
    public static String createTagParams(PageLocation location, long tagId) {
        PageData data = new PageData();
        data.setTagId(tagId);
        return createClubParams(location, data);
    }

    public static String createClubParams(PageLocation location, long clubId) {
        PageData data = new PageData();
        data.setClubId(clubId);
        return createClubParams(location, data);
    }

    /**
     * Returns "" when location is null and null when UTF-8 encoding fails, so callers can get
     * either empty result. For example, a tag id of 12 yields "_saturnPageLocation=" followed by
     * the URL-encoded JSON.
     */
    public static String createClubParams(PageLocation location, PageData data) {
        NameValuePair nameValuePair = createNamValuePair(location, data);
        if (nameValuePair == null) {
            return "";
        }
        try {
            return nameValuePair.getName() + "=" + URLEncoder.encode(nameValuePair.getValue(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * @param location 页面唯一位置信息
     * @param data     业务数据，如clubId，topicId，tagId
     * @return 转换后的NameValuePair，location为null时返回null
     */
    public static NameValuePair createNamValuePair(PageLocation location, PageData data) {
        if (location == null) {
            return null;
        }

        PageLocationData pageLocationData = new PageLocationData();
        pageLocationData.setLocation(location);

        // Changes the caller's own data object in place: any id of zero or below becomes 0, for
        // example a clubId of -5 is stored back as 0.
        if (data != null) {
            data.setClubId(data.getClubId() <= 0 ? 0 : data.getClubId());
            data.setTopicId(data.getTopicId() <= 0 ? 0 : data.getTopicId());
            data.setTagId(data.getTagId() <= 0 ? 0 : data.getTagId());

            pageLocationData.setData(data);
        }
        String str = JSON.toJSONString(pageLocationData);

        LogUtils.d("pageLocation:" + str);

        return new NameValuePair(SATURN_PAGE_LOCATION, str);
    }

    /**
     * Requires a non-null argument, because its getters are called without a check.
     */
    public static String createClubParams(PageLocationData data) {
        return createClubParams(data.getLocation(), data.getData());
    }
}
