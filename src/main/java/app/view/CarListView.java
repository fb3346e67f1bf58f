/*
 * View contract for a car list: first and further pages arrive with a count, while sale ranks,
 * list, rank and subscribe errors and plain messages each get their own callback.
 */
package app.view;

import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import mvp.BaseListView;

import java.util.List;

public interface CarListView extends BaseListView {
    void showCarList(int count, List<CarInfo> items);

    void showMoreCars(int count, List<CarInfo> items);

    void showSaleRank(List<SeriesSaleRankEntity> saleRanks);

    void showRankError(String message);

    void showCarListError(int max, String message);

    void showSubscribeError(int type, String msg);

    void showMessage(String message);
}
