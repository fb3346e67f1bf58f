/*
 * Runs tasks on the Android main thread: immediately when already called from it, otherwise posted
 * through a new Handler on the main looper.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainUiExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        Looper looper = Looper.getMainLooper();
        if (looper == Looper.myLooper())
            runnable.run();
        else {
            Handler handler = new Handler(looper);
            handler.post(runnable);
        }
    }
}
