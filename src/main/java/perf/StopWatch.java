/*
 * Logs the milliseconds between successive steps under a fixed tag. start must be called first,
 * and each lap measures from the previous lap or from start.
 */
package perf;

import app.util.Logger2;

/**
 * Logs how long each step of a task took since the previous one.
 */
public class StopWatch {
    private final String name;
    private long last;

    public StopWatch(String name) {
        this.name = name;
    }

    public void start() {
        last = System.currentTimeMillis();
    }

    /**
     * Without a start, last is 0, so the first lap logs the whole current time in milliseconds.
     * For example, start at 1000 and then lap at 1250 logs "<step>: 250ms".
     */
    public void lap(String step) {
        long now = System.currentTimeMillis();
        Logger2.d(name, step + ": " + (now - last) + "ms");
        last = now;
    }
}
