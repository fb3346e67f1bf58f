/*
 * Records a clicked brand suggestion in the search history by passing the brand name and its
 * navigation protocol to SearchActivity.saveSearchRecord for the listener's activity.
 * SuggestClickListener hands it to CallalinConfig.execute.
 */
package search;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;

/**
 * 品牌推荐
 */
public class BrandSuggestRunnable implements Runnable {

    public final SuggestClickListener listener;
    public final SuggestWordsEntity entity;

    public BrandSuggestRunnable(SuggestClickListener listener, SuggestWordsEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public void run() {
        SearchActivity.saveSearchRecord(listener.activity,
                entity.brandEntity.brandName,
                entity.brandEntity.navProtocol);
    }

}
