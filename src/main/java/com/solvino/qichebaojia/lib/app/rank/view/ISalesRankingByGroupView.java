/*
 * Screen callbacks for one group's sales ranking: showLoading comes first, then either hideLoading
 * with updateSalesRankingList or a single failure call.
 */
package com.solvino.qichebaojia.lib.app.rank.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 一个级别（或价格区间）的销量排行
 */
public interface ISalesRankingByGroupView extends IBaseView {
    void showLoading();

    void hideLoading();

    void onNetError();

    void updateSalesRankingListFailed();

    void updateSalesRankingList(List<SerialEntity> data);
}
