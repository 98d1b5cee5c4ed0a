/*
 * Creates the value on the first get, under the holder's lock, and returns it afterwards; a null
 * result is retried.
 */
package com.ralsadex.mie.launcher.basehttp;

public abstract class LazyHolder<T> {
    private T instance;

    public final T get() {
        synchronized (this) {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }

    protected abstract T create();
}
