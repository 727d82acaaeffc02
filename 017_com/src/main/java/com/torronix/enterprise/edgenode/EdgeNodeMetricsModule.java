/*
 * Wires the node's metrics into dependency injection: it installs the shared metrics and
 * cache-size gauge modules, registers file-descriptor meters, and provides a metrics config, a
 * common-tags filter and a temp-directory size task. The tag filter is added to a set of meter
 * filters, so meters that pass through it carry the edge identifier and the instance name.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.edge.node.metrics.tempdir.EdgeNodeMonitorTempDirSizeTask;
import com.torronix.edge.node.store.BuildCacheNodeConfig;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.binder.system.FileDescriptorMetrics;
import io.micrometer.core.instrument.config.MeterFilter;

import java.util.List;

import ratpack.exec.ExecController;

public class EdgeNodeMetricsModule extends BaseModule {

    @Override
    protected void configure() {
        install(new MetricsModule());
        install(new CacheSizeGaugeModule());
        MeterBinderInstaller.bindMeterBinders(binder(), FileDescriptorMetrics.class);
        bind(EntrySizeMetrics.class);
        bind(RequestSizeMetricsDecorator.class);
    }

    /**
     * Built once per injector and shares the injected registry under the name "gradle".
     */
    @Provides
    @Singleton
    MetricsConfig provideGradleMetrics(MeterRegistry meterRegistry) {
        return new MetricsConfig("gradle", meterRegistry);
    }

    /**
     * Contributed to a Guice set of MeterFilter rather than bound alone, so other modules can add
     * their own filters beside this one.
     */
    @ProvidesIntoSet
    @Singleton
    MeterFilter provideCommonTagsFilter(EdgeNodeSettings context, EdgeNodeIdentityLoader identity) {
        // Both tag values are read once, when the singleton filter is built; later changes to the
        // settings or identity are not reflected in the tags.
        return MeterFilter.commonTags(List.of(
            Tag.of("edge.identifier", context.getEdgeIdentifier()),
            Tag.of("edge.instance", identity.getName())));
    }

    @Provides
    @Singleton
    public EdgeNodeMonitorTempDirSizeTask provideTempDirSizeTask(
        NodeConfigPaths buildCacheNodeDirLayout,
        BuildCacheNodeConfig buildCacheNodeConfig,
        ExecController execController,
        CancellationToken shutdownCancellationToken
    ) {
        // The task watches the node's tmp directory and takes the cache read timeout, the exec
        // controller and the shutdown cancellation token.
        return new EdgeNodeMonitorTempDirSizeTask(
            buildCacheNodeDirLayout.tmpDir(),
            buildCacheNodeConfig.getReadTimeout(),
            execController,
            shutdownCancellationToken
        );
    }

}
