/*
 * Runs one LocateManager.locate with a 60000 ms limit and logs the elapsed time and result under
 * LocateManager.TAG. A non-null result whose city code equals the text null, in any case, also
 * triggers a toast.
 */
package locate;

import cn.callalin.android.core.location.LocateResult;
import app.util.Logger2;

import app.calmetec.util.ToastUtils;

/**
 * 执行一次定位并记录耗时的Runnable
 */
public final class LocateTimingTask implements Runnable {

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        final LocateResult locateResult = LocateManager.locate(60000L);
        Logger2.i(LocateManager.TAG, "定位耗时:" + (System.currentTimeMillis() - startTime) + "ms,结果：" + locateResult);
        if (locateResult != null && "null".equalsIgnoreCase(locateResult.getCityCode())) {
            ToastUtils.show("定位转CityCode为'null'");
        }
    }
}
