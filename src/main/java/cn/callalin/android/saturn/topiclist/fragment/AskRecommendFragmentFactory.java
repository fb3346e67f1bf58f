package cn.callalin.android.saturn.topiclist.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The list of the recommended questions page: the asks of a tag, the hottest first.
 */
public class AskRecommendFragmentFactory {

    private AskRecommendFragmentFactory() {
    }

    public static Fragment createFragment(Context context, long tagId, String tagName, int resultCount) {
        return Fragment.instantiate(context, TagTopicListFragment.class.getName(),
                TagTopicListFragment.createArguments(tagId, false, false));
    }
}
