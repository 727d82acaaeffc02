/*
 * Routes every RpcMetricsSink injection to RpcMetricsRecorder and installs ObservabilityModule
 * alongside it.
 */
package com.torronix.enterprise.edgenode;

public final class RpcMetricsModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ObservabilityModule());
        bind(RpcMetricsSink.class).to(RpcMetricsRecorder.class);
    }
}
