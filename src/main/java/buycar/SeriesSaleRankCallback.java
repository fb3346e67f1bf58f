/*
 * Passes a paged series sale-rank response to the presenter's CarListView. Every outcome ends in
 * exactly one showSaleRank call. The item list is passed when the response has enough entries;
 * otherwise null is passed. Server and network errors also pass null, so the view is always told
 * to either fill or clear the rank.
 */
package buycar;

import cn.callalin.android.core.utils.CollectionUtils;
import app.view.CarListView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;

import network.RequestCallback;

public class SeriesSaleRankCallback extends RequestCallback<PagingResponse<SeriesSaleRankEntity>> {
    public final BuyCarListFilterPresenter presenter;

    public SeriesSaleRankCallback(BuyCarListFilterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Example: a response with one item sends null, while a response with two items sends both.
     */
    @Override
    public void onSuccess(PagingResponse<SeriesSaleRankEntity> saleRank) {
        // the rank is only shown when it has at least two entries
        if (saleRank != null && CollectionUtils.size(saleRank.getItemList()) >= 2) {
            ((CarListView) presenter.getView()).showSaleRank(saleRank.getItemList());
        } else {
            ((CarListView) presenter.getView()).showSaleRank(null);
        }
    }

    @Override
    public void onError(int code, String msg) {
        ((CarListView) presenter.getView()).showSaleRank(null);
    }

    @Override
    public void onNetError(String message) {
        ((CarListView) presenter.getView()).showSaleRank(null);
    }


}
