/*
 * Click handler for a recommended goods item: passes the item to the shared GoodsCollector with
 * the item view's context, then records the search-home guess-like event.
 */
package flashsale;

import goods.GoodsCollector;

import app.calmetec.util.EventTracker;

import android.content.Context;
import android.view.View;

import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInSearchRecomend;

/**
 * @Desc: 车品推荐点击
 */
public final class RecommendClickListener implements View.OnClickListener {

    public final GoodsEntity item;
    public final GoodsItemViewInSearchRecomend itemView;

    @Override
    public final void onClick(View view) {
        GoodsCollector collector = GoodsCollector.INSTANCE;
        Context context = itemView.getContext();
        collector.collect(context, item);
        EventTracker.SearchHomeEvents.clickGuessLike();
    }

    public RecommendClickListener(GoodsItemViewInSearchRecomend itemView, GoodsEntity item) {
        this.itemView = itemView;
        this.item = item;
    }
}
