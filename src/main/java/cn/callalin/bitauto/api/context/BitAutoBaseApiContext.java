/*
 * Turns API failures into toasts. onApiFailure sends HttpException to onNetError and ApiException
 * to onFailLoaded, and both post their toast through AppConfig.postOnUiThread so they can be
 * called from a worker thread.
 */
package cn.callalin.bitauto.api.context;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.MiscUtils;

public abstract class BitAutoBaseApiContext<A, T> extends ApiContextTask<A, T> {

    public BitAutoBaseApiContext(A target) {
        super(target);
    }

    @Override
    public void onApiFailure(Exception e) {
        // HttpException is tested first; any exception that is neither type matches no branch and
        // shows nothing.
        if (e instanceof HttpException) {
            onNetError(e.getMessage());
        } else if (e instanceof ApiException) {
            final ApiException apiException = (ApiException) e;
            onFailLoaded(apiException.getErrorCode(), apiException.getMessage());
        }
    }

    public void onNetError(String msg) {
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiscUtils.showToast("网络错误，请检查网络");
            }
        });
    }

    /**
     * Shows the error code and message together; for example, code 500 with message "busy" gives
     * the toast "(500) busy".
     */
    public void onFailLoaded(final int errorCode, final String msg) {
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiscUtils.showToast("(" + errorCode + ") " + msg);
            }
        });
    }

}
