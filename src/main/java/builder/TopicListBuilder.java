/*
 * Static paging helpers over TopicApi.fetchTopicList; every public method ends in the private
 * overload. That overload reads the cursor and page size from the PageModel and fetches one page.
 * It writes the next cursor and the has-more flag back into the same PageModel and converts each
 * topic to a row. Because the next call's cursor comes from the previous response, calls for one
 * list must run one after another.
 */
package builder;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.topiclist.data.TopicListDataConverter;
import cn.callalin.android.saturn.topiclist.mvp.model.TextItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * The rows of a tag's topic lists, one page at a time.
 */
public class TopicListBuilder {

    private TopicListBuilder() {
    }

    /**
     * A page of the tag's asks, the hottest first, after the page's cursor; the first page begins
     * with the title. A failed request fails the page.
     */
    public static List<TopicItemViewModel> buildAskRecommendList(PageModel pageModel, long tagId, String title) {
        List<TopicItemViewModel> rows = new ArrayList<>();
        // A null cursor marks the first page, and only then is the title row put ahead of the
        // topics.
        if (pageModel.getCursor() == null) {
            rows.add(new TextItemViewModel(title, null, false, true));
        }
        try {
            // Asks use tag-only scope (school code 0) and the hottest order (newest is false).
            rows.addAll(buildTopicList(pageModel, tagId, 0, false, ReplyTopicTypes.TYPE_ASK));
        } catch (Exception e) {
            // The checked exception is wrapped so this method declares none; the title row already
            // added is lost along with the page.
            throw new RuntimeException(e);
        }
        return rows;
    }

    /**
     * A page of a driving school's topics (its tag's, of its school code), the newest first on the
     * NEW tab, else the hottest; the hidden tabs and the rows shown do not change the page.
     */
    public static List<TopicItemViewModel> buildTopicList(PageModel pageModel, SchoolInfo school, TagSubTab selectedTab,
                                                          List<Integer> hideTabs, List<TopicItemViewModel> shown)
            throws Exception {
        // The school code must parse as a long, or Long.parseLong throws NumberFormatException
        // before any request is made. Topic type 0 is passed, as for the plain tag list.
        return buildTopicList(pageModel, school.getTagId(), Long.parseLong(school.getSchoolCode()), selectedTab == TagSubTab.NEW, 0);
    }

    /** A page of the tag's topics, the newest or the hottest first, after the page's cursor. */
    public static List<TopicItemViewModel> buildTopicList(PageModel pageModel, long tagId, boolean newest)
            throws Exception {
        return buildTopicList(pageModel, tagId, 0, newest, 0);
    }

    private static List<TopicItemViewModel> buildTopicList(PageModel pageModel, long tagId, long schoolCode, boolean newest, int topicType)
            throws Exception {
        FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor(pageModel.getCursor());
        request.setPageSize(pageModel.getPageSize());
        FetchMoreResponse<TopicListJsonData> page = new TopicApi().fetchTopicList(tagId, schoolCode, newest, topicType, request);
        // These are written before the rows are converted, so the PageModel already points at the
        // next page even if a conversion throws.
        pageModel.setNextPageCursor(page.getCursor());
        pageModel.setHasMore(page.isHasMore());
        List<TopicItemViewModel> rows = new ArrayList<>();
        for (TopicListJsonData topic : page.getList()) {
            rows.add(TopicListDataConverter.convert(topic, 0, PageLocation.tagDetail, tagId, topic.getClubId(), false));
        }
        return rows;
    }
}
