/*
 * Fetches brand groups through GetBrandListRequester and pushes them to an IBrandListView. It
 * calls showLoading before the request and hideLoading on every outcome. Each callback does
 * nothing when getView() returns null, so a response that arrives for a missing view is dropped.
 */
package com.solvino.qichebaojia.lib.app.common.brand.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetBrandListRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表：loads the brands grouped by initial; a failure leaves the list empty.
 */
public class BrandListPresenter extends BasePresenter<IBrandListView> {

    public BrandListPresenter(IBrandListView view) {
        super(view);
    }

    public void getBrandList() {
        if (getView() != null) {
            getView().showLoading();
        }
        new GetBrandListRequester().request(new McbdRequestCallback<List<BrandGroupEntity>>() {
            @Override
            public void onApiSuccess(List<BrandGroupEntity> data) {
                // A null payload becomes an empty list, so updateBrandList never receives null.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().updateBrandList(data != null ? data : new ArrayList<BrandGroupEntity>());
                }
            }

            // Both failure paths only hide the loading state. The view is never told about the
            // error and keeps whatever list it already showed.
            @Override
            public void onNetError(String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}
