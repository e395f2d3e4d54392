/*
 * Keeps one lazily created fixed thread pool for short background tasks, reached through
 * getInstance.
 */
package com.lorvetro.doctor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background thread pools for the app.
 */
public class ThreadManager {
    private static ThreadManager sInstance;
    private final ExecutorService mShortPool;

    private ThreadManager() {
        // The size is the core count but at least 2: one core gives 2 threads and eight cores give
        // 8. Extra tasks wait in the queue.
        mShortPool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    /** Runs a short task on the shared pool. */
    public void executeShortTask(Runnable task) {
        // A null task is ignored.
        if (task != null) {
            mShortPool.execute(task);
        }
    }
}
