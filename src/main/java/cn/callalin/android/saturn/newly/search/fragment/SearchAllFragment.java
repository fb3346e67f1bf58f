/*
 * Builds the all-kinds result page on top of SearchResultFragment. It reports ALL as its type, so
 * one request returns every list. buildRows lays each kind out as a label, at most three rows, and
 * a "more" row when the kind has more than three results. The more row's action opens
 * SearchMoreResultActivity for the same keyword and kind.
 */
package cn.callalin.android.saturn.newly.search.fragment;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.newly.search.action.SearchAction;
import cn.callalin.android.saturn.newly.search.activity.SearchMoreResultActivity;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.newly.search.data.http.model.SearchResult;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchCommonTextModel;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every kind of result for the keyword, a few of each under its label; "more" opens the kind's
 * own results.
 */
public class SearchAllFragment extends SearchResultFragment {

    private static final int ROWS_PER_KIND = 3;

    /**
     * KINDS and LABELS are parallel arrays: index i of one pairs with index i of the other, so
     * they must change together.
     */
    private static final SearchType[] KINDS = {SearchType.CLUB, SearchType.TAG, SearchType.TOPIC, SearchType.WENDA, SearchType.USER};
    private static final String[] LABELS = {"车友会", "标签", "话题", "问答", "用户"};

    @Override
    protected SearchType getSearchType() {
        return SearchType.ALL;
    }

    @Override
    protected List<SearchContentModel> buildRows(final String keyword, SearchResult result) {
        List<SearchContentModel> rows = new ArrayList<>();
        for (int i = 0; i < KINDS.length; i++) {
            final SearchType kind = KINDS[i];
            List<SearchContentModel> kindRows = rowsOf(result, kind, ROWS_PER_KIND);
            // A kind with no results gets no label either.
            if (kindRows.isEmpty()) {
                continue;
            }
            rows.add(new SearchCommonTextModel(LABELS[i]));
            rows.addAll(kindRows);
            // countOf gives the full list size, not the capped one. Example: five topics give
            // three topic rows and a more row, while exactly three give no more row.
            if (countOf(result, kind) > ROWS_PER_KIND) {
                rows.add(new MoreResultsModel("查看更多" + LABELS[i], new SearchAction() {
                    @Override
                    public void execute() {
                        SearchMoreResultActivity.startMoreResult(AppConfig.getCurrentActivity(), keyword, kind);
                    }
                }));
            }
        }
        return rows;
    }

    @Override
    public String getStatName() {
        return "搜索";
    }
}
