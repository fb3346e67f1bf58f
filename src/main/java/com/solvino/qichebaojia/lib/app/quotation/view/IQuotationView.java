/*
 * View contract adding show and hide loading callbacks to IBaseView.
 */
package com.solvino.qichebaojia.lib.app.quotation.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;

public interface IQuotationView extends IBaseView {

    void showLoading();

    void hideLoading();
}
