/*
 * Loads CarRepository's cached data in the background. A cancel before run makes run skip the
 * load; a load already under way is not stopped.
 */
package cn.callalin.android.select.car.data;

/**
 * Reads the car picker's data file in the background, so the lists open at once; a cancelled
 * task reads nothing.
 */
public class BrandLoadTask implements Runnable {

    /**
     * volatile, so a cancel from another thread is seen by run.
     */
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            CarRepository.load();
        }
    }
}
