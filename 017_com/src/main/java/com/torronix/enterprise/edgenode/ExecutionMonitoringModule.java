/*
 * Guice module that sets up execution monitoring: it installs four supporting modules, registers
 * ExecutionMonitoringFeature through Feature2 as enabled by default, and binds ExecutionMonitor.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.exec.monitoring.ExecutionMonitor;
import com.torronix.ratpack.exec.monitoring.ExecutionMonitoringFeature;

public final class ExecutionMonitoringModule
    extends BaseModule {

    @Override
    protected void configure() {
      install(new CoreModule());
      install(new ObservabilityModule());
      install(new FeatureModule());
      install(new ObservationModule());

      Feature2.of(ExecutionMonitoringFeature.class, binder(), feature -> feature.defaultEnabled());

      // Binds the concrete class to itself.
      bind(ExecutionMonitor.class);
  }
}
