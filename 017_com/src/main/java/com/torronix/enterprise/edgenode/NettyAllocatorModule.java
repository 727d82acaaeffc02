/*
 * Binds Netty's pooled default allocator as the ByteBufAllocator unless another binding overrides
 * it. An eager singleton makes the allocator resolve at startup and, when a Prometheus registry is
 * bound, registers allocator metrics with it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;

import io.micrometer.core.instrument.binder.netty4.NettyAllocatorMetrics;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufAllocatorMetricProvider;
import io.netty.buffer.PooledByteBufAllocator;

public final class NettyAllocatorModule extends BaseModule {

    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), ByteBufAllocator.class)
            .setDefault().toInstance(PooledByteBufAllocator.DEFAULT);

        bind(NettyAllocatorMetricsBinder.class).asEagerSingleton();
    }

    @Singleton
    static class NettyAllocatorMetricsBinder {

        @Inject
        NettyAllocatorMetricsBinder(ByteBufAllocator byteBufAllocator) { /* force initialization */ }

        /**
         * Because the injection is optional, Guice skips this method when either argument cannot
         * be provided, so metrics are bound only when a PrometheusMeterRegistry is present.
         */
        @Inject(optional = true)
        void bindMetrics(
            ByteBufAllocator byteBufAllocator,
            PrometheusMeterRegistry prometheusRegistry
        ) {
            // Only allocators that expose metrics can be measured; any other allocator is left
            // without metrics.
            if (byteBufAllocator instanceof ByteBufAllocatorMetricProvider) {
                new NettyAllocatorMetrics((ByteBufAllocatorMetricProvider) byteBufAllocator)
                    .bindTo(prometheusRegistry);
            }
        }
    }
}
