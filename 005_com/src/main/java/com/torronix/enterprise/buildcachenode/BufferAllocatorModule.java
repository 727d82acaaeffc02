/*
 * A Guice module that installs ServicesModule and binds ByteBufAllocator through an optional
 * binder, so Netty's default allocator is used only when nothing else sets that binding. It also
 * adds a singleton MetricsContributor to a multibound set. When that contributor's operation runs,
 * it registers allocator metrics under the "byteBufAllocator" prefix.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.MetricSet;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.UnpooledByteBufAllocator;

import ratpack.dropwizard.metrics.internal.PooledByteBufAllocatorMetricSet;
import ratpack.dropwizard.metrics.internal.UnpooledByteBufAllocatorMetricSet;
import ratpack.exec.Operation;

public final class BufferAllocatorModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ServicesModule());

        //noinspection UnstableApiUsage
        OptionalBinder.newOptionalBinder(binder(), ByteBufAllocator.class)
                .setDefault()
                .toInstance(ByteBufAllocator.DEFAULT);
    }


    /**
     * Guice resolves the allocator parameter from the optional binding above, so an overriding
     * binding decides which metric set gets built.
     */
    @SuppressWarnings("unused") // Used by Guice
    @Singleton
    @ProvidesIntoSet
    static MetricsContributor provideByteBufAllocatorMetrics(ByteBufAllocator allocator) {
        return new MetricsContributor() {
            @Override
            public Operation createOperation(MetricRegistry metricRegistry) {
                // The type check sits inside the deferred Operation, so an unsupported allocator
                // type fails only when the operation is executed, not when Guice provides the
                // contributor.
                return Operation.of(() -> {
                    MetricSet metrics;
                    if (allocator instanceof PooledByteBufAllocator) {
                        metrics = new PooledByteBufAllocatorMetricSet(((PooledByteBufAllocator) allocator), true);
                    } else if (allocator instanceof UnpooledByteBufAllocator) {
                        metrics = new UnpooledByteBufAllocatorMetricSet(((UnpooledByteBufAllocator) allocator));
                    } else {
                        throw new UnsupportedOperationException(String.format("Unknown type of byte buf allocator (%s)", allocator.getClass()));
                    }
                    // registerAll prefixes each metric name in the set with "byteBufAllocator".
                    metricRegistry.registerAll("byteBufAllocator", metrics);
                });
            }
        };
    }
}
