/*
 * Page loader that fetches the recommend list from TagApi and turns it into topic item models.
 * Each call requests the full list regardless of page, and any exception is printed and yields
 * null.
 */
package tag.school;

import cn.callalin.android.saturn.api.TagApi;
import builder.RecommendListBuilder;
import loader.PageLoader;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class RecommendListFetcher extends PageLoader<TopicItemViewModel> {

    private final TagRecommendFragment fragment;

    public RecommendListFetcher(TagRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<TopicItemViewModel> loadPage(PageModel pageModel) {
        try {
            TagApi tagApi = new TagApi();
            return RecommendListBuilder.buildRecommendList(tagApi.fetchRecommendList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
