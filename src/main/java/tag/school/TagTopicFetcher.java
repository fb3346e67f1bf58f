/*
 * Page loader for a tag list that fetches the tag detail once before any topics and then hands
 * topic loading to the fragment. It takes the tag id from the loaded detail if present, otherwise
 * from tagParams. It stores the fetched detail, marks it loaded and notifies the fragment. On
 * failure it returns null and leaves the detail unloaded, so the next load tries again. It then
 * selects the first configured tab when none is chosen, loads the topics, and runs the list-ready
 * and page-end hooks.
 */
package tag.school;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.ThreadUtils;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import loader.PageLoader;

import java.util.List;

public class TagTopicFetcher extends PageLoader<TopicItemViewModel> {

    private final TagListFragment fragment;

    public TagTopicFetcher(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<TopicItemViewModel> loadPage(PageModel pageModel) {
        long tagId = fragment.tagParams.getTagDetailJsonData() == null ? fragment.tagParams.getTagId()
                : fragment.tagParams.getTagDetailJsonData().getTagId();
        // The tag detail is fetched only once, before the first page is loaded.
        if (!TagListFragment.isTagDetailLoaded(fragment)) {
            try {
                fragment.tagParams.setTagDetailJsonData(fragment.fetchTagDetail(tagId));
                TagListFragment.setTagDetailLoaded(fragment, true);
                fragment.onTagDetailFetched(fragment.tagParams);
            } catch (ApiException e) {
                ThreadUtils.toast(e.getMessage());
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                // Resets the loading state to 0 whether the fetch succeeded or failed, including
                // on the early null returns.
                TagListFragment.setLoadingState(fragment, 0);
            }
        }
        TagListFragment.onTagDetailReady(fragment);
        // A default tab is chosen only when the detail has a config with at least one show-tab and
        // nothing is selected yet, so a user's choice is kept.
        if (fragment.tagParams.getTagDetailJsonData() != null
                && fragment.tagParams.getSelectedTag() == null
                && fragment.tagParams.getTagDetailJsonData().getConfig() != null
                && CollectionUtils.isNotEmpty(fragment.tagParams.getTagDetailJsonData().getConfig().getShowTabs())) {
            fragment.tagParams.setSelectedTag(TagSubTab.from(fragment.tagParams.getTagDetailJsonData().getConfig().getShowTabs().get(0), 0L));
        }
        List<TopicItemViewModel> modelList = fragment.loadTopics(pageModel);
        TagListFragment.onListReady(fragment);
        TagListFragment.onPageLoadEnd(fragment);
        return modelList;
    }
}
