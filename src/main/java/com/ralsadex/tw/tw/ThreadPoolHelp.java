package com.ralsadex.tw.tw;

import com.android.gallery3d.util.ThreadPool;

/**
 * The theme store's one thread pool, for network, database and image jobs.
 */
public class ThreadPoolHelp {

    private static ThreadPoolHelp sInstance;

    private final ThreadPool mThreadPool = new ThreadPool();

    public static synchronized ThreadPoolHelp getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadPoolHelp();
        }
        return sInstance;
    }

    public ThreadPool getThreadPool() {
        return mThreadPool;
    }
}
