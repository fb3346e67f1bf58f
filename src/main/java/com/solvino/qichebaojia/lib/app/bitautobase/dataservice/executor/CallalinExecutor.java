package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor;

import cn.callalin.android.core.config.f;

import java.util.concurrent.Executor;

/**
 * Delegates to the core library's executor; threading and queueing are whatever f.execute
 * provides.
 */
public class CallalinExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        f.execute(runnable);
    }
}
