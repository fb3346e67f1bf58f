/*
 * Loads one page of a tag's topics per call, keeping the cursor each page returns so the next page
 * can start from it.
 */
package tag.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import builder.TopicListBuilder;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import loader.PageLoader;

/**
 * The pages of a tag's detail page: its topics, the newest first; page n goes on from where page
 * n - 1 ended. A tag id that is not a number fails the page.
 */
public class TagDetailLoader extends PageLoader<BaseModel> {

    private final TagDetailFragment fragment;
    /**
     * Maps a page number to the cursor that starts it: if page 1 returns cursor c, c is stored
     * under 2; a page with no entry loads with a null cursor.
     */
    private final Map<Integer, String> pageCursors = new ConcurrentHashMap<>();

    public TagDetailLoader(TagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<BaseModel> loadPage(PageModel pageModel) {
        try {
            long tagId = Long.parseLong(fragment.getArguments().getString(TagDetailFragment.TAG_ID_KEY));
            pageModel.setCursor(pageCursors.get(pageModel.getPage()));
            List<BaseModel> rows = new ArrayList<BaseModel>(TopicListBuilder.buildTopicList(pageModel, tagId, true));
            if (pageModel.getNextPageCursor() != null) {
                pageCursors.put(pageModel.getPage() + 1, pageModel.getNextPageCursor());
            }
            return rows;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
