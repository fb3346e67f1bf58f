/*
 * Stand-in for the used-car SDK's presenter of the used-car list (outside code no registry
 * serves): the view its callbacks report to and the paging of the pages they bring.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import app.ui.common.PagingPresenter;
import app.view.CarListView;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListPagingResponse;

public class BuyCarListFilterPresenter extends PagingPresenter<CarListView> {
    public void updateCursor(BuyCarListPagingResponse response) {
        updatePageInfo(response);
    }
}
