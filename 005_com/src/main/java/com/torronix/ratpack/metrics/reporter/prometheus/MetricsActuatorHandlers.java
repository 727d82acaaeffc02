/*
 * Serves the Prometheus registry's scrape output as a plain-text response to GET "metrics", added
 * to whatever chain the actuator passes to execute.
 */
package com.torronix.ratpack.metrics.reporter.prometheus;

import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.ActuatorHandler;
import com.torronix.obfuscation.KeepName;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import ratpack.handling.Chain;
import ratpack.http.Status;

@KeepName
public final class MetricsActuatorHandlers implements ActuatorHandler {

  private final PrometheusMeterRegistry registry;

  @Inject
  MetricsActuatorHandlers(PrometheusMeterRegistry registry) {
    this.registry = registry;
  }

  @Override
  public void execute(Chain chain) {
    // The content type names the Prometheus text exposition format, version 0.0.4. scrape()
    // renders the registry's meters at the time of each request.
    chain.get("metrics", context ->
      context.getResponse()
        .contentType("text/plain; version=0.0.4; charset=utf-8")
        .status(Status.OK)
        .send(registry.scrape())
    );
  }

}
