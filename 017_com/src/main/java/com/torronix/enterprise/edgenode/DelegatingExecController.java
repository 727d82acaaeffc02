/*
 * Forwards every ExecController call to whatever delegate() returns; subclasses supply delegate(),
 * and it is called again on each use. The extra methods reach Ratpack's internal controller type
 * through a cast. They therefore require the delegate to implement ExecControllerInternal and
 * throw ClassCastException otherwise. Adding interceptors or initializers reads the current list
 * and replaces it with a longer one.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;

import io.netty.channel.EventLoopGroup;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import ratpack.exec.ExecController;
import ratpack.exec.ExecInitializer;
import ratpack.exec.ExecInterceptor;
import ratpack.exec.ExecStarter;
import ratpack.exec.internal.ExecControllerInternal;
import ratpack.func.Block;

/**
 * An {@link ExecController} that simply delegates all calls to another exec controller.
 */
public abstract class DelegatingExecController implements ExecController {
    /**
     * Called on every forwarded call, so it may return a different controller over time.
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

    // Ratpack keeps these on its internal exec controller type.
    public boolean onClose(Block block) {
        return internal().onClose(block);
    }

    public List<? extends ExecInterceptor> getInterceptors() {
        return internal().getInterceptors();
    }

    public List<? extends ExecInitializer> getInitializers() {
        return internal().getInitializers();
    }

    public void addInterceptors(Iterable<? extends ExecInterceptor> interceptors) {
        // Builds a new immutable list with the existing interceptors first and the given ones
        // after. Duplicates are kept, and the delegate's list is replaced rather than modified.
        internal().setInterceptors(ImmutableList.<ExecInterceptor>builder().addAll(getInterceptors()).addAll(interceptors).build());
    }

    public void addInitializers(Iterable<? extends ExecInitializer> initializers) {
        // Uses the same append-and-replace step for initializers, keeping the existing ones first.
        internal().setInitializers(ImmutableList.<ExecInitializer>builder().addAll(getInitializers()).addAll(initializers).build());
    }

    private ExecControllerInternal internal() {
        return (ExecControllerInternal) delegate();
    }

    @Override
    public void close() {
        delegate().close();
    }
}
