/*
 * Handles the "view more" click on the flash-sale goods view: passes the loaded model's right link
 * to RedirectUtils, or null when no goods data has loaded, then records a home or violation-list
 * tracking event depending on where the view is shown.
 */
package flashsale;

import app.calmetec.util.EventTracker;

import android.view.View;

import cn.callalin.calmetec.tbk.view.FlashSaleGoodsView;
import cn.callalin.calmetec.tbk.model.GoodsModel;

import cn.callalin.android.core.activity.RedirectUtils;

/**
 * @Desc: 秒杀商品-查看更多点击事件
 */
public final class FlashSaleClickListener implements View.OnClickListener {

    public final FlashSaleGoodsView goodsView;

    @Override
    public final void onClick(View view) {
        GoodsModel model = goodsView.getGoodsData$calmetec_release();
        RedirectUtils.handleUrl(model != null ? model.getRightLink() : null, true);

        if (FlashSaleGoodsView.isInHome(goodsView)) {
            EventTracker.HomeEvents.flashSaleMore();
        } else {
            EventTracker.ViolationListEvents.clickMoreCarFlashSale();
        }

    }

    public FlashSaleClickListener(FlashSaleGoodsView goodsView) {
        this.goodsView = goodsView;
    }
}
