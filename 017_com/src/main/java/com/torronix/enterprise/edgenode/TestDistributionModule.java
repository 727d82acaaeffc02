/*
 * Wires the Test Distribution config and a single FileCache that serves as both ContentStore and
 * HashRetainer. It also reports cache usage through the StorageSizeSource set and registers
 * InputFileStoreCleaner for config change events.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.testdistribution.EdgeTestDistributionConfig;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBufAllocator;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Clock;

/**
 * Binds the Test Distribution configuration and input file store of the Edge node.
 */
public final class TestDistributionModule extends BaseModule {

    public static Path testDistributionDir(NodeConfigPaths layout) {
        // Input files live under the base directory's test-distribution folder, where FileCache
        // creates its files and tmp subdirectories.
        return layout.getBaseDir().resolve("test-distribution");
    }

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), EdgeTestDistributionConfig.class);
        // Both interfaces resolve to the singleton from provideFileCache, so reads, uploads and
        // retention all share one cache and its accounting.
        bind(ContentStore.class).to(FileCache.class);
        bind(HashRetainer.class).to(FileCache.class);
        bind(CacheUsage.class);
        Multibinder.newSetBinder(binder(), StorageSizeSource.class)
            .addBinding().to(CacheUsage.class);
        bind(InputFileStoreCleaner.class);
        ExecutionEvent.bindListenerType(binder(), ConfigChangedEvent.class, InputFileStoreCleaner.class);
    }

    @Provides
    @Singleton
    static FileCache provideFileCache(NodeConfigPaths layout, EdgeTestDistributionConfig config, ByteBufAllocator bufAllocator, Clock clock, PrometheusMeterRegistry meterRegistry) throws IOException {
        return FileCache.create(
            testDistributionDir(layout),
            config.storageCapacity(),
            bufAllocator,
            clock,
            meterRegistry
        );
    }
}
