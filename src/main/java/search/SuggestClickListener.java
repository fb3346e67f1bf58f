/*
 * Handles a tap on a suggestion word according to its type. Brand suggestions navigate to the
 * brand's protocol, and type 2 does nothing. Any other type either navigates to the word's
 * protocol or fills the search box and starts a search. When a protocol is followed and the
 * activity's search type is 2, the record is saved by a runnable handed to CallalinConfig.execute.
 */
package search;

import cn.callalin.android.core.config.CallalinConfig;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.activity.RedirectUtils;
import tools.ViewHelper;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;
import cn.callalin.android.qichetoutiao.lib.search.views.SuggestWordsView;

public class SuggestClickListener implements SuggestWordsView.OnWordClickListener {

    public final SearchActivity activity;

    public SuggestClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestClick(View view, SuggestWordsEntity entity, int position) {
        switch (entity.type) {
            case 1: // 品牌推荐
                RedirectUtils.navigate(entity.brandEntity.navProtocol);
                if (SearchActivity.getSearchParams(activity).searchType == 2) {
                    CallalinConfig.execute(new BrandSuggestRunnable(this, entity));
                }
                break;
            case 2: // do nothing
                break;
            default: // 关键词推荐
                if (StringUtils.isNotEmpty(entity.navProtocol)) {
                    RedirectUtils.navigate(entity.navProtocol);
                    if (SearchActivity.getSearchParams(activity).searchType == 2) {
                        CallalinConfig.execute(new WordSuggestRunnable(this, entity));
                    }
                } else {
                    SearchActivity.setSearchText(activity, entity.word);
                    // Clears any previous search parameters so the new word is searched with fresh
                    // settings.
                    if (SearchActivity.getSearchParams(activity) != null) {
                        SearchActivity.getSearchParams(activity).reset();
                    }
                    SearchActivity.startSearch(activity, view, entity.word, entity.wordId);
                }
                break;
        }
        // This runs after every type, including 2, so the search input is hidden after any
        // suggestion tap.
        ViewHelper.hide(SearchActivity.getSearchInput(activity));
    }

}
