/*
 * Retry handler for the tips view: it shows the loading state, starts a new load, then unbinds
 * itself.
 */
package app.topic;

import android.view.View;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

public class RetryClickListener
        implements View.OnClickListener {


    public final CommonFetchMoreController controller;

    public RetryClickListener(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.loadingDataTipsView.showLoading();
        controller.loadData();
        // Clearing the listener stops repeated taps from starting extra loads; LoadDataRunnable
        // binds it again after the next failure.
        controller.loadingDataTipsView.setOnClickRetryListener(null);
    }
}
