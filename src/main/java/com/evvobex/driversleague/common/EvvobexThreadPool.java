/*
 * Lazily creates one cached thread pool on the first submit and runs callers' tasks on it. The
 * returned futures are discarded, so results and thrown exceptions never reach the callers.
 */
package com.evvobex.driversleague.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EvvobexThreadPool {

    private static ExecutorService threadPool;

    public static void submit(Runnable runnable) {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        threadPool.submit(runnable);
    }

    public static <T> void submit(Callable<T> callable) {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        threadPool.submit(callable);
    }

    public static void shutdown() {
        if (threadPool != null) threadPool.shutdown();
    }

    /**
     * Returns the tasks that never started, or an empty list when no pool was created.
     */
    public static List<Runnable> shutdownNow() {
        if (threadPool != null) return threadPool.shutdownNow();
        else return new ArrayList<>();
    }



}
