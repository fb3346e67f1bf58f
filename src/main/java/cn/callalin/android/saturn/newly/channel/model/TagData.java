/*
 * Defines tag type codes 0 to 10 and builds preset tag descriptors. Each factory returns a new
 * TagDetailJsonData of the custom type. Its tag ID is chosen by AppConfig.isDebug(), and its tag
 * name and label name carry the same text. The city and school codes 6 and 7 are the values that
 * ChannelData writes into its same-city and same-school models.
 */
package cn.callalin.android.saturn.newly.channel.model;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

public class TagData {
    public static final int TAG_TYPE_CUSTOM = 0;
    public static final int TAG_TYPE_PRODUCT = 1;
    public static final int TAG_TYPE_TOPIC = 2;
    public static final int TAG_TYPE_CONTENT = 3;
    public static final int TAG_TYPE_GROUP = 4;
    public static final int TAG_TYPE_CHANNEL = 5;
    public static final int TAG_TYPE_CITY = 6;
    public static final int TAG_TYPE_SCHOOL = 7;
    public static final int TAG_TYPE_CAR_BRAND = 8;
    public static final int TAG_TYPE_CAR_SERIALS = 9;
    public static final int TAG_TYPE_PRICE_RANGE = 10;

    public static TagDetailJsonData getWishTagJsonData() {
        TagDetailJsonData tagDetailJsonData = new TagDetailJsonData();

        // The ID is chosen on every call, 69 in debug mode and 231 otherwise. The other two
        // factories follow the same pattern with 70/232 and 82/244.
        if (AppConfig.isDebug()) {
            tagDetailJsonData.setTagId(69);
        } else {
            tagDetailJsonData.setTagId(231);
        }
        tagDetailJsonData.setTagType(TagData.TAG_TYPE_CUSTOM);
        tagDetailJsonData.setTagName("许愿");
        tagDetailJsonData.setLabelName("许愿");
        return tagDetailJsonData;
    }

    public static TagDetailJsonData getWishBackTagJsonData() {
        TagDetailJsonData tagDetailJsonData = new TagDetailJsonData();

        if (AppConfig.isDebug()) {
            tagDetailJsonData.setTagId(70);
        } else {
            tagDetailJsonData.setTagId(232);
        }
        tagDetailJsonData.setTagType(TagData.TAG_TYPE_CUSTOM);
        tagDetailJsonData.setTagName("还愿");
        tagDetailJsonData.setLabelName("还愿");
        return tagDetailJsonData;
    }

    /**
     * Its label and tag name use the same text as the club model from
     * ChannelData.getHelpChannelModel.
     */
    public static TagDetailJsonData getPKHelpTagData() {
        TagDetailJsonData tagDetailJsonData = new TagDetailJsonData();

        if (AppConfig.isDebug()) {
            tagDetailJsonData.setTagId(82);
        } else {
            tagDetailJsonData.setTagId(244);
        }
        tagDetailJsonData.setLabelName("帮选车");
        tagDetailJsonData.setTagName("帮选车");
        tagDetailJsonData.setTagType(TagData.TAG_TYPE_CUSTOM);
        return tagDetailJsonData;
    }
}
