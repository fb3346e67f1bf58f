package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.concurrent.Executor;

/**
 * Delegates to the core library's executor; threading and queueing are whatever CallalinConfig.execute
 * provides.
 */
public class CallalinExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        CallalinConfig.execute(runnable);
    }
}
