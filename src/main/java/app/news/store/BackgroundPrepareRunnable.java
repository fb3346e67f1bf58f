/*
 * Runs StartupTasks.prepare when executed and silently discards any Exception it throws.
 */
package app.news.store;

public final class BackgroundPrepareRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        try {
            StartupTasks.prepare();
        } catch (Exception e) {
        }
    }
}
