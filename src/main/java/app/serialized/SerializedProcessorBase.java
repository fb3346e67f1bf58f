package app.serialized;

import Yz.j_2;
import Yz.o_2;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * Subclasses report subscriber and terminal state through the abstract queries below.
 */
public abstract class SerializedProcessorBase<T> extends j_2<T> implements lC.a_2<T, T>, o_2<T> {

    @CheckReturnValue
    @NonNull
    public final SerializedProcessorBase<T> toSerialized() {
        // An instance that is already serialized is returned as is, so repeated calls never nest
        // wrappers.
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
