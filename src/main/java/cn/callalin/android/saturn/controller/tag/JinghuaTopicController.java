/*
 * Fills the club tab with the topics the server returns for the "jinghua" filter; everything else
 * comes from the base class.
 */
package cn.callalin.android.saturn.controller.tag;

import android.content.Context;

/**
 * The jinghua topics of a club or label.
 */
public class JinghuaTopicController extends ClubTopicController {

    public JinghuaTopicController(Context context, long clubId, String tagType, String tagCode) {
        super(context, clubId, tagType, tagCode);
    }

    @Override
    protected String getFilter() {
        return "jinghua";
    }
}
