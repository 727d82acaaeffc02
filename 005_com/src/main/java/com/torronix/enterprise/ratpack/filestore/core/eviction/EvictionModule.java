/*
 * Assembles the size-based eviction machinery: eviction config, the startup and state-tracking
 * modules, execution monitoring, the maintenance task, the eviction-needed check and a
 * clock-backed time source.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.FileStoreStateSupplier;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.ratpack.exec.monitoring.ExecutionMonitoringModule;

public class EvictionModule extends BaseModule {
    @Override
    protected void configure() {
        ConfigBinder.bindConfig(binder(), EvictionConfig.class);

        // Injector creation fails unless another module binds the storage state supplier.
        requireBinding(FileStoreStateSupplier.class);
        install(new EvictionStartupModule());

        install(new EvictionStateModule());

        install(new ExecutionMonitoringModule());

        bind(SizeMaintenanceTask.class);
        bind(EvictionNeededProvider.class);
        bind(EvictionTimeSource.class).to(SystemEvictionTimeSource.class);

        // The no-op listener is used only when no other module calls setBinding for
        // EvictionMetricsListener.
        OptionalBinder.newOptionalBinder(binder(), EvictionMetricsListener.class).setDefault().toInstance(EvictionMetricsListener.NO_OP);
    }
}
