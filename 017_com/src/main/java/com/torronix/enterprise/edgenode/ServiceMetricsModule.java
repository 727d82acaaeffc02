package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.servicemetrics.LoggingConfig;
import com.torronix.ratpack.servicemetrics.ServiceMetricsReportingFeature;

/**
 * What {@link com.torronix.ratpack.servicemetrics.ServiceMetricsAgent} reads from the registry once
 * the server has started: its feature, the meter registry and the slow-start threshold.
 */
public final class ServiceMetricsModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new FeatureModule());
        install(new MetricsModule());
        Feature3.of(ServiceMetricsReportingFeature.class, binder(), feature -> {
        });
        ConfigValue.bindConfig(binder(), LoggingConfig.class);
    }
}
