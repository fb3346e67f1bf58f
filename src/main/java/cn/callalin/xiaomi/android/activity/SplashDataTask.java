/*
 * Forces the city table to load on the calling thread, then posts MSG_DATA_LOADED to the splash
 * handler on the main thread.
 */
package cn.callalin.xiaomi.android.activity;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;

/**
 * Loads the violation service's city table off the main thread, then tells the splash handler.
 */
final class SplashDataTask implements Runnable {

    private final StartActivity activity;

    SplashDataTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getProvinces runs init(). If the table fails to parse, the exception ends run() before
        // the message below is sent.
        CityRepositoryFactory.getInstance().getProvinces();
        activity.handler.sendEmptyMessage(SplashAdHandler.MSG_DATA_LOADED);
    }
}
