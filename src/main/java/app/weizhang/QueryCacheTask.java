/*
 * First half of a cache read, started by WeizhangInfoPresenter through CallalinConfig.execute:
 * reads the cached query for the car number and type, then passes it to ThreadUtils.post inside a
 * QueryCacheRunnable, so the fragment is updated from there rather than from this thread.
 */
package app.weizhang;

import app.util.ThreadUtils;

import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;

import data.WeizhangDataService;

public class QueryCacheTask implements Runnable {
    public final String carNo;
    public final String carType;
    public final WeizhangInfoPresenter presenter;

    public QueryCacheTask(WeizhangInfoPresenter presenter, String carNo, String carType) {
        this.presenter = presenter;
        this.carNo = carNo;
        this.carType = carType;
    }

    @Override
    public void run() {
        WeizhangDataService dataService = WeizhangInfoPresenter.getDataService(presenter);
        WeiZhangQueryModel cache = dataService.getCachedQuery(carNo, carType, 0);

        ThreadUtils.post(new QueryCacheRunnable(this, cache));
    }
}
