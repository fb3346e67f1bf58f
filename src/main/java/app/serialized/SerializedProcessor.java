/*
 * Wraps another SerializedProcessorBase so that onSubscribe, onNext, onError and onComplete calls
 * from several threads reach it one at a time. A caller that finds emitting clear under the lock
 * claims it and signals actual directly; for onNext and onSubscribe, it then drains queued signals
 * in emitLoop. A caller that finds emitting set appends its signal to queue and returns. The done
 * flag is checked once without the lock and again under it. Once it is set, later onNext and
 * onComplete calls are dropped and later onError calls go to RxJavaPlugins.onError, while the
 * query methods and subscribeActual just delegate to actual.
 */
package app.serialized;

import io.reactivex.annotations.Nullable;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedProcessor<T> extends SerializedProcessorBase<T> {
    /**
     * The wrapped processor, which receives every forwarded signal and answers every state query.
     */
    public final SerializedProcessorBase<T> actual;

    /**
     * True while one thread holds the right to call actual; it is read and written only inside
     * synchronized(this).
     */
    public boolean emitting;
    /**
     * Signals that arrived while another thread was emitting. It is null when nothing is pending
     * and is created on first use with capacity 4.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the unlocked fast-path checks see a terminal state set by another thread; each
     * path rechecks it under the lock before acting.
     */
    public volatile boolean done;

    public SerializedProcessor(SerializedProcessorBase<T> actual) {
        this.actual = actual;
    }

    @Override
    public boolean hasSubscribers() {
        return actual.hasSubscribers();
    }

    @Override
    public boolean hasThrowable() {
        return actual.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return actual.hasComplete();
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        actual.subscribe(subscriber);
    }

    /**
     * Repeats until it finds queue null, and on that exit it clears emitting itself. Only the
     * thread that set emitting should call it, because it replays into actual without any other
     * guard.
     */
    public void emitLoop() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }

                // Taking the whole batch and nulling the field lets other threads start a fresh
                // queue while this batch is replayed.
                queue = null;
            }

            // Replays outside the lock, so producers are not held up while actual runs its
            // callbacks.
            q.accept(actual);
        }
    }

    @Nullable
    @Override
    public Throwable getThrowable() {
        return actual.getThrowable();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Setting done before checking emitting means every later onNext and onComplete
            // returns at the first check, even while the queued completion has not yet been
            // replayed.
            done = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                // The thread that holds emitting delivers this completion when it next drains the
                // queue.
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        actual.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        // Separates a repeated error, which is reported outside the lock to RxJavaPlugins, from
        // the first error, which goes to actual.
        boolean localDone;
        synchronized (this) {
            if (done) {
                localDone = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // Stores the error in the queue's first slot, so the draining thread reaches
                    // it before other pending entries.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                localDone = false;
                emitting = true;
            }
        }
        if (localDone) {
            RxJavaPlugins.onError(t);
            return;
        }

        actual.onError(t);
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                NotificationLite.next(t);
                // Values are queued as they are; the NotificationLite markers let accept tell them
                // apart from completion, error and subscription entries.
                q.add(t);
                return;
            }
            emitting = true;
        }

        actual.onNext(t);

        // Replays whatever other threads queued while actual.onNext was running.
        emitLoop();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        boolean cancel;
        // A subscription that arrives after a terminal signal is cancelled instead of being
        // forwarded.
        if (done) {
            cancel = true;
        } else {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        // Wrapped so that the replay loop hands it to actual.onSubscribe in order
                        // with the other queued signals.
                        q.add(NotificationLite.subscription(subscription));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        }
        if (cancel) {
            subscription.cancel();
        } else {
            actual.onSubscribe(subscription);
            emitLoop();
        }
    }

}
