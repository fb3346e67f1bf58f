/*
 * Checks SerializedProcessorBase.toSerialized: the wrapper hands signals to the Recorder one at a
 * time, and a signal sent during another delivery is queued until the current call returns.
 * Recorder re-enters the wrapper from inside its first onNext. The log therefore shows whether the
 * nested onNext(2) ran inside onNext(1) or after it, and whether anything gets past the
 * onComplete.
 */
package app.serialized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.functions.Consumer;

import org.junit.After;
import org.junit.Test;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

/** Signals given to the serialized processor reach the wrapped one one at a time and in order. */
public class SerializedProcessorTest {

    /** Records what reaches it; its first onNext sends more signals through the wrapper meanwhile. */
    static class Recorder extends SerializedProcessorBase<Integer> {
        final List<String> log = new ArrayList<>();
        /**
         * Set after toSerialized, so the nested calls go through the wrapper instead of straight
         * to the recorder.
         */
        SerializedProcessorBase<Integer> wrapper;

        @Override
        protected void subscribeActual(Subscriber<? super Integer> s) {
        }

        @Override
        public void onSubscribe(Subscription s) {
            log.add("subscribe");
        }

        @Override
        public void onNext(Integer value) {
            log.add("next " + value + " start");
            // Only value 1 re-enters the wrapper, so delivering the queued 2 sends no further
            // signals.
            if (value == 1) {
                wrapper.onNext(2);
                wrapper.onComplete();
                wrapper.onNext(3);
            }
            log.add("next " + value + " end");
        }

        @Override
        public void onError(Throwable t) {
            log.add("error " + t.getMessage());
        }

        @Override
        public void onComplete() {
            log.add("complete");
        }

        @Override
        public boolean hasSubscribers() {
            return false;
        }

        @Override
        public boolean hasThrowable() {
            return false;
        }

        @Override
        public boolean hasComplete() {
            return false;
        }

        @Override
        public Throwable getThrowable() {
            return null;
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void signalsSentDuringAnEmissionWaitTheirTurnAndNothingFollowsTheEnd() {
        final List<Throwable> undelivered = new ArrayList<>();
        // An onError after completion cannot be delivered and is expected to land here. tearDown
        // resets the handler so that other tests keep the default.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                undelivered.add(t);
            }
        });
        Recorder recorder = new Recorder();
        SerializedProcessorBase<Integer> serialized = recorder.toSerialized();
        recorder.wrapper = serialized;
        // Serializing a processor that is already serialized returns it unchanged instead of
        // wrapping it twice.
        assertSame(serialized, serialized.toSerialized());

        serialized.onNext(1);
        // By this call 2 and the completion have already been delivered, so 4 and the late error
        // never reach the recorder.
        serialized.onNext(4);
        RuntimeException late = new RuntimeException("late");
        serialized.onError(late);

        assertEquals(java.util.Arrays.asList("next 1 start", "next 1 end", "next 2 start", "next 2 end", "complete"),
                recorder.log);
        assertEquals(1, undelivered.size());
        // The handler may receive the error itself or a wrapper whose cause it is; either way it
        // must be the late one.
        assertSame(late, undelivered.get(0).getCause() != null ? undelivered.get(0).getCause() : undelivered.get(0));
    }
}
