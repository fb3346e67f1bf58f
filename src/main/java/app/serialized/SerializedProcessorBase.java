/*
 * Base type for processors that are both a Flowable and a subscriber, adding abstract state
 * queries. Its toSerialized returns the instance itself when it is already a SerializedProcessor,
 * so repeated calls do not stack wrappers.
 */
package app.serialized;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import org.reactivestreams.Processor;

public abstract class SerializedProcessorBase<T> extends Flowable<T> implements Processor<T, T>, FlowableSubscriber<T> {

    @CheckReturnValue
    @NonNull
    public final SerializedProcessorBase<T> toSerialized() {
        if (this instanceof SerializedProcessor) {
            return this;
        }
        return new SerializedProcessor<T>(this);
    }

    public abstract boolean hasSubscribers();

    public abstract boolean hasThrowable();

    public abstract boolean hasComplete();

    @Nullable
    public abstract Throwable getThrowable();
}
