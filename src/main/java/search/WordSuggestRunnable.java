/*
 * Records a clicked keyword suggestion in the search history by passing the word and its
 * navigation protocol to SearchActivity.saveSearchRecord for the listener's activity.
 * SuggestClickListener runs it through CallalinConfig.execute.
 */
package search;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;

/**
 * 关键词推荐
 */
public class WordSuggestRunnable implements Runnable {

    public final SuggestClickListener listener;
    public final SuggestWordsEntity entity;

    public WordSuggestRunnable(SuggestClickListener listener, SuggestWordsEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public void run() {
        SearchActivity.saveSearchRecord(listener.activity,
                entity.word,
                entity.navProtocol);
    }

}
