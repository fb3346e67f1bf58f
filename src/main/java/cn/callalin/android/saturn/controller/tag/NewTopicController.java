/*
 * Fills the club tab with the topics of the "new" filter and lets callers reload the list from its
 * start through loadFades.
 */
package cn.callalin.android.saturn.controller.tag;

import android.content.Context;

/**
 * The newest topics of a club or label.
 */
public class NewTopicController extends ClubTopicController {

    public NewTopicController(Context context, long clubId, String tagType, String tagCode) {
        super(context, clubId, tagType, tagCode);
    }

    /** The list again from its first page, with the topics just published. */
    public void loadFades() {
        loadData();
    }

    @Override
    protected String getFilter() {
        return "new";
    }
}
