/*
 * Resolves a city code from the IP address on a worker thread. It submits IpCityCodeRequest
 * through CallalinConfig and waits for the result. A non-empty code is saved with LocateManager,
 * and the outcome is reported by toast and by the Boolean return value.
 */
package locate;

import cn.callalin.android.core.utils.StringUtils;
import app.util.Logger2;



import cn.callalin.android.core.config.CallalinConfig;

import app.calmetec.util.ToastUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * IP定位回调
 */
public final class IpLocateTask implements Callable<Boolean> {
    @Override
    public Boolean call() throws Exception {
        final long startTime = System.currentTimeMillis();
        final Future<String> future = CallalinConfig.submit(new IpCityCodeRequest());
        // future.get() blocks until the request finishes. A null future is treated as an empty
        // code and ends in false.
        final String cityCode = (future != null) ? future.get() : null;
        LocateManager.logCost("IP定位", startTime);
        Logger2.d("devUser", "IP定位耗时:" + (System.currentTimeMillis() - startTime) + "ms,结果：" + cityCode);
        if (StringUtils.isNotEmpty(cityCode)) {
            LocateManager.saveCityCode(cityCode, true);
            if ("null".equalsIgnoreCase(cityCode)) {
                ToastUtils.show("获取IP转CityCode为'null'");
            }
            ToastUtils.show("获取IP转CityCode成功");
            return true;
        }
        ToastUtils.show("获取IP转CityCode为空");
        return false;
    }
}
