/*
 * Wires JVM memory monitoring: binds the config found at /jvmMemoryMonitoring, the monitoring
 * service and its health checks, the platform GC emitters, and a provider that builds a
 * GcPressureMonitor.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.torronix.ratpack.memmon.JvmMemoryMonitoringConfig;

public final class MemoryMonitoringModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new ObservabilityModule());
        ConfigValue.bindConfig(binder(), "/jvmMemoryMonitoring", JvmMemoryMonitoringConfig.class);

        bind(MemoryMonitoringService.class);
        HealthCheckProvider.register(binder(), MemoryMonitoringService.class);
        bind(GarbageCollectorEmitters.class).toInstance(GarbageCollectorEmitters.DEFAULT);
    }

    @Provides
    static MemoryMonitor provideMonitor(GarbageCollectorEmitters notificationEmitters, JvmMemoryMonitoringConfig config) {
        return new GcPressureMonitor(notificationEmitters, config.gcHistoryWindow, config.gcHistoryWindowFidelity);
    }

}
