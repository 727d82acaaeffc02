/*
 * Implements ExecController by forwarding each overridden method unchanged to the controller
 * returned by delegate(). A subclass supplies only that method and inherits every query,
 * registration and close call. Because delegate() is called afresh on each forward, a subclass can
 * change the target controller between calls.
 */
package com.torronix.enterprise.buildcachenode;

import io.netty.channel.EventLoopGroup;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import ratpack.exec.ExecController;
import ratpack.exec.ExecInitializer;
import ratpack.exec.ExecInterceptor;
import ratpack.exec.ExecStarter;
import ratpack.func.Block;

public abstract class DelegatingExecController implements ExecController {

    /**
     * Whatever this returns receives the forwarded call, including close and added interceptors or
     * initializers, so it must not be null.
     */
    protected abstract ExecController delegate();

    @Override
    public ExecStarter fork() {
        return delegate().fork();
    }

    @Override
    public ScheduledExecutorService getExecutor() {
        return delegate().getExecutor();
    }

    @Override
    @Deprecated
    public ExecutorService getBlockingExecutor() {
        return delegate().getBlockingExecutor();
    }

    @Override
    public EventLoopGroup getEventLoopGroup() {
        return delegate().getEventLoopGroup();
    }

    @Override
    public int getNumThreads() {
        return delegate().getNumThreads();
    }

    @Override
    public boolean onClose(Block block) {
        // The block is registered on the delegate, so it runs when the delegate closes.
        return delegate().onClose(block);
    }

    @Override
    public List<? extends ExecInterceptor> getInterceptors() {
        return delegate().getInterceptors();
    }

    @Override
    public List<? extends ExecInitializer> getInitializers() {
        return delegate().getInitializers();
    }

    @Override
    public void addInterceptors(Iterable<? extends ExecInterceptor> interceptors) {
        delegate().addInterceptors(interceptors);
    }

    @Override
    public void addInitializers(Iterable<? extends ExecInitializer> initializers) {
        delegate().addInitializers(initializers);
    }

    @Override
    public void close() {
        // Closes the delegate itself, not just this wrapper.
        delegate().close();
    }
}
