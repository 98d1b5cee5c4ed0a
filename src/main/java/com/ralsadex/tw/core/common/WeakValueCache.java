package com.ralsadex.tw.core.common;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 缓存每个value为弱引用，如果value被释放了，那么该key也被删除了。
 */
public class WeakValueCache<K, V> {

    /**
     * Each key maps to a weak reference, so the cache alone never keeps a value alive.
     */
    private final HashMap<K, KeyedWeakReference<K, V>> mEntries = new HashMap<K, KeyedWeakReference<K, V>>();

    /**
     * The GC enqueues each reference here once it clears the value.
     */
    private ReferenceQueue<V> mQueue = new ReferenceQueue<V>();

    /**
     * Possibly remove all entries pointing to invalid values.
     */
    private void expungeStaleEntries() {
        // Not synchronized itself; it is only called from the synchronized put and get, which hold
        // the lock.
        Object contentRefObj;
        while ((contentRefObj = mQueue.poll()) != null) {
            @SuppressWarnings("unchecked")
            KeyedWeakReference<K, V> contentRef = (KeyedWeakReference<K, V>) contentRefObj;
            // The key is stored in the reference because a cleared reference can no longer give
            // back its value.
            if (mEntries.get(contentRef.key) == contentRef) {
                mEntries.remove(contentRef.key);
            }
        }
    }

    /**
     * Cache the given value referenced by the given name.
     *
     * @param value the value to be cached.
     * @return the old cache value for the given key if any, otherwise null.
     */
    public synchronized V put(K key, V value) {
        // Stale entries are only purged on put or get, so the map can keep dead keys while the
        // cache is idle.
        expungeStaleEntries();
        KeyedWeakReference<K, V> newRef = new KeyedWeakReference<K, V>(key, value, mQueue);
        KeyedWeakReference<K, V> oldRef = mEntries.put(key, newRef);
        // Replacing a key returns the old value only if it has not been collected yet.
        return (oldRef == null ? null : oldRef.get()); // may be null since GC may
                                                       // clear the value at any time
    }

    /**
     * Return the value cached for the given key. The value may be
     * collected once all strong references are gone.
     *
     * @return the cached value, or null if the value has not been
     *         put before or it was collected.
     */
    public synchronized V get(K key) {
        expungeStaleEntries();
        KeyedWeakReference<K, V> ref = mEntries.get(key);
        return (ref == null ? null : ref.get());
    }

    /**
     * WeakReference with a built-in key.
     */
    private static class KeyedWeakReference<K, V> extends WeakReference<V> {
        K key;

        public KeyedWeakReference(K k, V r, ReferenceQueue<V> q) {
            super(r, q);
            key = k;
        }
    }

}
