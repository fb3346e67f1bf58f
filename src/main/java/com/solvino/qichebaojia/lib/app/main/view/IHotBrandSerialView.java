/*
 * Callbacks through which the hot brand/serial presenter hands its view the red-dot response or an
 * error.
 */
package com.solvino.qichebaojia.lib.app.main.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.network.response.BrandSerialRedDotRsp;

public interface IHotBrandSerialView extends IBaseView {

    void onGetHotBrandSerial(BrandSerialRedDotRsp brandSerialRedDotRsp);

    void onGetHotBrandSerialError(int errorCode, String msg);

}
