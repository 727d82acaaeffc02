/*
 * Closes an ExecController on a new thread at priority 1, the lowest Java priority, so the caller
 * does not block. A hook registered before close() shuts down the blocking executor without
 * waiting. The same hook gives the event loop group a one-second quiet period and a five-second
 * timeout.
 */
package com.torronix.enterprise.edgenode;

import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import ratpack.exec.ExecController;
import ratpack.exec.internal.ExecControllerInternal;

public final class ExecControllerShutdown {
    private static final ThreadFactory SHUTDOWN_THREAD_FACTORY = new DefaultThreadFactory("exec-controller-shutdown", 1);

    public static void shutdownAsync(ExecController execController) {
        SHUTDOWN_THREAD_FACTORY.newThread(() -> {
            // On close, shut down the executors gracefully without waiting for them to terminate
            ((ExecControllerInternal) execController).onClose(() -> {
                execController.getBlockingExecutor().shutdown();
                execController.getEventLoopGroup().shutdownGracefully(1, 5, TimeUnit.SECONDS);
            });
            execController.close();
        }).start();
    }
}
