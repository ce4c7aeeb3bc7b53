/*
 * Hands out one lazily created ThreadPoolProxy. The proxy builds its ThreadPoolExecutor on the
 * first execute, and builds a new one whenever the previous executor has been shut down. Tasks
 * wait in an unbounded queue.
 */
package com.app.crypto;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 简易线程池工具。
 * <p>
 * 通过内部静态类 {@link ThreadPoolProxy} 创建一个可复用的 {@link ThreadPoolExecutor}。
 * 注意：execute(...) 在 executor 关闭后会重新创建而非复用旧线程池。
 * </p>
 */
public class ThreadPool {
    private static ThreadPoolProxy pool;

    public static ThreadPoolProxy getExecutor() {
        synchronized (ThreadPoolProxy.class) {
            // Created once under the lock with 3 core threads, a maximum of 6 and a 1000 ms idle
            // timeout.
            if (pool == null) {
                pool = new ThreadPoolProxy(3, 6, 1000L);
            }
        }
        return pool;
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor executor;

        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        public ThreadPoolProxy(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable runnable) {
            if (executor == null || executor.isShutdown()) {
                // With an unbounded LinkedBlockingQueue the executor queues tasks instead of
                // adding threads beyond the core size. At most 3 threads run at once, and the
                // maximum and keep-alive settings have no effect.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
            }
            executor.execute(runnable);
        }
    }
}
