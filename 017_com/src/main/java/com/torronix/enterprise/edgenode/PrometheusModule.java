/*
 * Installs the Prometheus actuator module and nothing else.
 */
package com.torronix.enterprise.edgenode;

public final class PrometheusModule extends BaseModule {

    @Override
    protected void configure() {
        install(new PrometheusActuatorModule());
    }

}
