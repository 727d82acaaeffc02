/*
 * Closes a Ratpack ExecController, then releases its blocking executor and event loop threads, all
 * from a new minimum-priority thread.
 */
package com.torronix.enterprise.buildcachenode;

import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import ratpack.exec.ExecController;

public final class ExecControllerShutdown {

    private static final ThreadFactory shutdownThreadFactory = new DefaultThreadFactory("exec-controller-shutdown", Thread.MIN_PRIORITY);

    /**
     * Shuts down the {@link ExecController} on a separate thread.
     */
    public static void shutdownAsync(ExecController execController) {
        shutdownThreadFactory.newThread(() -> {
            // The hook is registered before close() so it is in place when close runs it. The
            // event loops get a one-second quiet period and a five-second limit.
            execController.onClose(() -> {
                execController.getBlockingExecutor().shutdown();
                execController.getEventLoopGroup().shutdownGracefully(1L, 5L, TimeUnit.SECONDS);
            });
            execController.close();
        }).start();
    }

}
