/*
 * Callbacks a result screen receives from ConditionSelectCarResultPresenter: first-page and
 * further-page results, their network and server errors kept apart, and whether another page
 * exists.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;

import java.util.List;

/**
 * 条件选车结果
 */
public interface IConditionSelectCarResultView extends IBaseView {

    void onGetResultNetError(String message);

    void onGetResultError(int code, String message);

    /**
     * Receives null when the first page's answer was empty.
     */
    void onGetResult(List<ConditionSelectCarResultEntity> dataList);

    void onGetMoreResultNetError(String message);

    void onGetMoreResultError(int code, String message);

    void onGetMoreResult(List<ConditionSelectCarResultEntity> dataList);

    void hasMorePage(boolean hasMore);
}
