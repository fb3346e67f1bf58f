/*
 * Runs RecordingTask through ApiExecutor and records the name of each callback in the order it
 * arrives. Callbacks are delivered through the main looper, which Robolectric runs only when it is
 * idled. runUntil therefore polls: it sleeps, drains the looper, and repeats until enough events
 * have arrived or the tries run out. Host plays the task's owner, and setting destroyed makes it
 * report itself as gone.
 */
package cn.callalin.android.core.api.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of an API task's callbacks, and that a task whose host is gone reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ApiExecutorTest {

    static class Host implements Destroyable {
        boolean destroyed;

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }
    }

    /**
     * When failure is not null, request throws it to drive the failure path, and its message ends
     * up in the recorded event.
     */
    static class RecordingTask extends ApiContextTask<Host, String> {
        final List<String> events = new ArrayList<>();
        final Exception failure;

        RecordingTask(Host host, Exception failure) {
            super(host);
            this.failure = failure;
        }

        @Override
        public String request() throws Exception {
            if (failure != null) {
                throw failure;
            }
            return "data";
        }

        @Override
        public void onApiStarted() {
            get();
            events.add("started");
        }

        @Override
        public void onApiSuccess(String data) {
            get();
            events.add("success " + data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            get();
            events.add("failure " + exception.getMessage());
        }

        @Override
        public void onApiFinished() {
            get();
            events.add("finished");
        }
    }

    /**
     * Returns once the task has the wanted number of events, or after the given number of 10 ms
     * rounds, about 10 s for 1000. It never fails by itself, so a timeout shows up as a wrong list
     * in the caller's assertion.
     */
    private static void runUntil(RecordingTask task, int events, int tries) throws InterruptedException {
        for (int i = 0; i < tries && task.events.size() < events; i++) {
            Thread.sleep(10);
            // Runs the callbacks already posted to the main looper, which would otherwise never
            // run under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void callbacksRunInOrderOnTheUiThread() throws Exception {
        RecordingTask ok = new RecordingTask(new Host(), null);
        RecordingTask failing = new RecordingTask(new Host(), new Exception("offline"));
        ApiExecutor.execute(ok);
        ApiExecutor.execute(failing);
        // Both tasks run at the same time, and each is awaited for its three events: started, the
        // result, and finished.
        runUntil(ok, 3, 1000);
        runUntil(failing, 3, 1000);
        assertEquals("[started, success data, finished]", ok.events.toString());
        assertEquals("[started, failure offline, finished]", failing.events.toString());
    }

    @Test
    public void hostDestroyedBeforeTheAnswerGetsNoCallbacks() throws Exception {
        Host host = new Host();
        RecordingTask task = new RecordingTask(host, null);
        ApiExecutor.execute(task);
        // The host is marked gone before the answer can be delivered. Only onApiStarted is
        // expected, so success and finished must be dropped.
        host.destroyed = true;
        // The sleep gives the request time to finish. runUntil then waits for a second event that
        // must never come, so it uses all 200 tries, about 2 s.
        Thread.sleep(100);
        runUntil(task, 2, 200);
        assertEquals("[started]", task.events.toString());
    }
}
