/*
 * Binds Netty allocator and event-loop meters into the Prometheus registry. All the work runs in
 * the constructor, so the meters exist only once the class is built, which EagerSingletonsModule
 * forces at startup.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.binder.netty4.NettyAllocatorMetrics;
import io.micrometer.core.instrument.binder.netty4.NettyEventExecutorMetrics;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.UnpooledByteBufAllocator;

import ratpack.exec.ExecController;

@Singleton
public class NettyMetricsBinder {

    @Inject
    public NettyMetricsBinder(
        ByteBufAllocator byteBufAllocator,
        PrometheusMeterRegistry prometheusMeterRegistry,
        Provider<ExecController> execControllerProvider
    ) {
        // Only pooled and unpooled allocators are accepted. Any other allocator type makes
        // construction throw, which fails injection.
        var metrics = switch (byteBufAllocator) {
            case PooledByteBufAllocator allocator -> new NettyAllocatorMetrics(allocator);
            case UnpooledByteBufAllocator allocator -> new NettyAllocatorMetrics(allocator);
            default -> throw new UnsupportedOperationException(String.format("Unknown type of byte buf allocator (%s)", byteBufAllocator.getClass()));
        };
        metrics.bindTo(prometheusMeterRegistry);
        // The ExecController is fetched from its Provider only here; its event loop group supplies
        // the executor meters.
        new NettyEventExecutorMetrics(execControllerProvider.get().getEventLoopGroup())
            .bindTo(prometheusMeterRegistry);
    }
}
