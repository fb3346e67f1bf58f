/*
 * Loads flash-sale goods for a FlashSaleGoodsView through the ApiCallback flow: request fetches
 * from GoodsRepository for home or non-home placement, and the success, failure and finished hooks
 * update the view's data, load state and loading flag.
 */
package flashsale;

import repo.GoodsRepository;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.tbk.view.FlashSaleGoodsView;
import cn.callalin.calmetec.tbk.model.GoodsModel;

import org.jetbrains.annotations.NotNull;

import cn.callalin.android.core.api.async.ApiCallback;

/**
 * @Desc: 秒杀商品数据请求回调
 */
public final class GoodsRequestCallback extends ApiCallback<GoodsModel> {

    public final FlashSaleGoodsView goodsView;

    @Override
    public void onApiSuccess(@NotNull GoodsModel goodData) {
        // Data is stored and marked loaded before updateView so the view renders the new model;
        // the show event is tracked only outside the home page.
        if (goodData.isDataValid()) {
            this.goodsView.setGoodsData$calmetec_release(goodData);
            this.goodsView.setLoadSucceeded(true);

            if(!FlashSaleGoodsView.isInHome(goodsView)) {
                EventTracker.ViolationListEvents.flashSaleShow();
            }
            this.goodsView.updateView();

        } else {
            // Invalid data is handled like a request failure.
            this.goodsView.onLoadFailed();
            this.goodsView.setLoadSucceeded(false);
        }

    }

    @Override
    public void onApiFailure(@NotNull Exception exception) {
        this.goodsView.onLoadFailed();
        this.goodsView.setLoadSucceeded(false);
    }

    @Override
    public void onApiStarted() {
    }

    @Override
    public void onApiFinished() {
        // Clears the loading flag after success and failure alike.
        FlashSaleGoodsView.setLoading(this.goodsView, false);
    }

    @Override
    @NotNull
    public GoodsModel request() throws Exception {
        GoodsRepository repository = new GoodsRepository();

        // The view's placement decides which goods set is fetched.
        return repository.fetchGoods(FlashSaleGoodsView.isInHome(this.goodsView));
    }

    public GoodsRequestCallback(FlashSaleGoodsView goodsView) {
        this.goodsView = goodsView;
    }
}
