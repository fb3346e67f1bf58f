/*
 * Static helper that maps each tag to a TagInfoViewModel row with both flags false, keeping the
 * input order. An empty list gives no rows, and a null list throws NullPointerException in the
 * loop.
 */
package builder;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TagInfoViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

/**
 * The rows of the recommended tags: one tag row each.
 */
public class RecommendListBuilder {

    private RecommendListBuilder() {
    }

    public static List<TopicItemViewModel> buildRecommendList(List<TagDetailJsonData> tags) {
        List<TopicItemViewModel> rows = new ArrayList<>();
        for (TagDetailJsonData tag : tags) {
            rows.add(new TagInfoViewModel(tag, false, false));
        }
        return rows;
    }
}
