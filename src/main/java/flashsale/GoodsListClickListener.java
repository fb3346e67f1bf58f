/*
 * Click handler for one goods list item: records a tracking event chosen by the hosting activity,
 * then passes the item to the shared GoodsCollector.
 */
package flashsale;

import goods.GoodsCollector;

import app.calmetec.util.EventTracker;
import cn.callalin.android.core.utils.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.calmetec.tbk.activity.TbkSearchActivity;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInList;
import cn.callalin.calmetec.ticket.activity.TicketOrderResultActivity;

/**
 * @Desc: 商品列表-单个商品点击事件
 */
public final class GoodsListClickListener implements View.OnClickListener {

    public final GoodsEntity item;
    public final GoodsItemViewInList itemView;

    @Override
    public final void onClick(View view) {
        ImageView imageView = GoodsItemViewInList.getImageView(itemView);
        Activity activity = ActivityUtils.getActivity(imageView != null ? imageView.getContext() : null);
        // The activity comes from the image view's context. An order result page gets the
        // payment-result event, a search page gets the guess-like event, and any other page,
        // including an unresolved one, gets the car-list event. A null item passes a null id.
        if (activity instanceof TicketOrderResultActivity) {
            EventTracker.PaymentResultEvents.clickSingleCar(item != null ? item.numIid : null);
        } else if (activity instanceof TbkSearchActivity) {
            EventTracker.SearchResultEvents.clickGuessLike();
        } else {
            EventTracker.CarListEvents.clickSingleCar(item != null ? item.numIid : null);
        }

        GoodsCollector collector = GoodsCollector.INSTANCE;
        Context context = itemView.getContext();
        collector.collect(context, item);
    }

    public GoodsListClickListener(GoodsItemViewInList itemView, GoodsEntity item) {
        this.itemView = itemView;
        this.item = item;
    }
}
