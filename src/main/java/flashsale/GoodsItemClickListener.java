/*
 * Click handler for one flash-sale goods item: passes the item to the shared GoodsCollector with
 * the item view's context, then records a tracking event with the item's numIid.
 */
package flashsale;

import goods.GoodsCollector;

import app.calmetec.util.EventTracker;

import android.content.Context;
import android.view.View;

import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInFlashSale;

/**
 * @Desc: 秒杀商品-单个商品点击
 */
public final class GoodsItemClickListener implements View.OnClickListener {

    public final GoodsEntity item;
    public final boolean fromFlashSale;
    public final GoodsItemViewInFlashSale itemView;

    @Override
    public final void onClick(View view) {
        GoodsCollector collector = GoodsCollector.INSTANCE;
        Context context = this.itemView.getContext();
        collector.collect(context, this.item);
        // fromFlashSale chooses the home-page event; otherwise the violation-list event is
        // recorded.
        if (fromFlashSale) {
            EventTracker.HomeEvents.clickSingleFlashCar(item.numIid);
        } else {
            EventTracker.ViolationListEvents.clickSingleCarFlashSale(item.numIid);
        }

    }

    public GoodsItemClickListener(GoodsItemViewInFlashSale itemView, GoodsEntity item, boolean fromFlashSale) {
        this.itemView = itemView;
        this.item = item;
        this.fromFlashSale = fromFlashSale;
    }
}
