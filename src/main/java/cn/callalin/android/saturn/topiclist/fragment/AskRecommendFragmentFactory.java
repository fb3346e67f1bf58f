/*
 * A static factory with no instances; it passes its four arguments unchanged to
 * AskRecommendFragment.newInstance.
 */
package cn.callalin.android.saturn.topiclist.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import tag.school.AskRecommendFragment;

/**
 * The list of the recommended questions page: a tag's asks under its name and count.
 */
public class AskRecommendFragmentFactory {

    private AskRecommendFragmentFactory() {
    }

    public static Fragment createFragment(Context context, long tagId, String tagName, int resultCount) {
        return AskRecommendFragment.newInstance(context, tagId, tagName, resultCount);
    }
}
