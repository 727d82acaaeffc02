/*
 * Guice module for the metrics endpoint. It installs the actuator and services modules, then
 * registers MetricsActuatorHandlers through the binder under the ActuatorHandler key.
 */
package com.torronix.ratpack.metrics.reporter.prometheus;

import com.torronix.develocity.applib.actuator.ActuatorHandler;
import com.torronix.develocity.applib.actuator.ActuatorModule;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;
import com.torronix.enterprise.buildcachenode.ServicesModule;
import com.torronix.enterprise.buildcachenode.BaseModule;

/**
 * Prometheus-compatible metrics scraping endpoint config for {@link com.google.inject.Module Google Guice}
 */
public final class MetricsActuatorModule extends BaseModule {

  @Override
  protected void configure() {
    install(new ActuatorModule());
    install(new ServicesModule());
    // This registration takes effect only once the module is installed into an injector, because
    // it records the handler on this module's binder.
    HandlerRegistry.register(binder(), ActuatorHandler.class, MetricsActuatorHandlers.class);
  }

}
