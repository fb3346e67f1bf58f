/*
 * Keeps the model that subclass methods fill in and hands it out. build returns the same object
 * each time, so with-calls after build also change the model already handed out.
 */
package cn.callalin.calmetec.builder;

/**
 * Base of the chained model builders: the subclass makes the model in its constructor, its
 * with-methods fill it, and build hands it out.
 */
public abstract class BaseBuilder<T> {
    protected T model;

    public T build() {
        return model;
    }
}
