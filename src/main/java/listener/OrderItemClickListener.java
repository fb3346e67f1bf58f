/*
 * Click handler for a refuelling order row: it logs the tap, then hands the order's detail URL to
 * RedirectUtils.
 */
package listener;

import android.view.View;

import app.calmetec.util.EventTracker;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.calmetec.chezhubang.model.GasOrderModel;
import cn.callalin.calmetec.chezhubang.view.GasOrderItemView;

/**
 * A refuelling order was tapped: its detail page opens.
 */
public final class OrderItemClickListener implements View.OnClickListener {
    public final GasOrderItemView itemView;
    public final GasOrderModel model;

    public OrderItemClickListener(GasOrderItemView itemView, GasOrderModel model) {
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventTracker.OrderPageEvents.clickOrderDetail();
        // The tracking event fires first, so it is logged even if handleUrl throws; the URL is
        // used as it is, with no null check.
        RedirectUtils.handleUrl(model.detailUrl, true);
    }
}
