/*
 * Click handler for a search result goods item: records the search-result click event, then passes
 * the item to the shared GoodsCollector with the item view's context.
 */
package flashsale;

import goods.GoodsCollector;

import app.calmetec.util.EventTracker;

import android.content.Context;
import android.view.View;

import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInSearchResult;

/**
 * @Desc: 搜索结果商品点击事件
 */
public final class SearchResultClickListener implements View.OnClickListener {

    public final GoodsEntity item;
    public final GoodsItemViewInSearchResult itemView;

    @Override
    public final void onClick(View view) {
        EventTracker.SearchResultEvents.clickCar();

        GoodsCollector collector = GoodsCollector.INSTANCE;
        Context context = itemView.getContext();
        collector.collect(context, item);
    }

    public SearchResultClickListener(GoodsItemViewInSearchResult itemView, GoodsEntity item) {
        this.itemView = itemView;
        this.item = item;
    }
}
