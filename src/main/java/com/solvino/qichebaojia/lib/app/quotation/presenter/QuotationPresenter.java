/*
 * Presenter for the quotation tab that attaches its IQuotationView in the constructor and adds no
 * further behavior.
 */
package com.solvino.qichebaojia.lib.app.quotation.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationView;

/**
 * 报价TabPresenter
 */
public class QuotationPresenter extends BasePresenter<IQuotationView> {

    public QuotationPresenter(IQuotationView view) {
        this.setView(view);
    }
}
