/*
 * Applies the edge node's common settings to an Armeria server builder. These are an optional
 * context path, no Server or Date headers, Prometheus metrics and simple-type service naming. It
 * also adds decorators for the version header, request logging and metric collection.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.logging.LogWriter;
import com.linecorp.armeria.common.metric.MeterIdPrefixFunction;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServerBuilder;
import com.linecorp.armeria.server.ServiceNaming;
import com.linecorp.armeria.server.logging.LoggingService;
import com.linecorp.armeria.server.metric.MetricCollectingService;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

@Singleton
public class EdgeNodeServerConfigurer implements ServerConfigurer {

    private final EdgeNodeSettings appContext;
    private final PrometheusMeterRegistry meterRegistry;
    private final EdgeVersionHeaderDecorator identityHeaderDecorator;

    @Inject
    public EdgeNodeServerConfigurer(
        EdgeNodeSettings edgeNodeAppContext,
        PrometheusMeterRegistry meterRegistry,

        EdgeVersionHeaderDecorator edgeNodeIdentityHeaderDecorator
    ) {
        this.appContext = edgeNodeAppContext;
        this.meterRegistry = meterRegistry;

        this.identityHeaderDecorator = edgeNodeIdentityHeaderDecorator;
    }

    @Override
    public void configure(ServerBuilder builder) {
        appContext.getAppPath().ifPresent(builder::contextPath);
        builder.disableServerHeader();
        builder.disableDateHeader();
        builder.meterRegistry(meterRegistry);
        builder.defaultServiceNaming(ServiceNaming.simpleTypeName());
        // A maxRequestLength of 0 removes Armeria's limit on request body size.
        builder.maxRequestLength(0);
        // 404 responses count as successes, so not-found requests are not treated as failures by
        // logging and metrics.
        builder.successFunction((context, log) -> log.responseHeaders().status().isSuccess() || log.responseHeaders().status().code() == 404);
        // The catch-all route attaches the header decorator, and then the logging decorator, to
        // every service.
        builder.decorator(Route.ofCatchAll(), identityHeaderDecorator);
        builder.decorator(Route.ofCatchAll(), LoggingService.builder().logWriter(LogWriter.builder().logFormatter(LogConfig.LOG_FORMATTER).responseLogLevelMapper(LogConfig.RESPONSE_LOG_LEVEL_MAPPER).build()).newDecorator());
        // With no route given, this decorator wraps all services and records metrics under the
        // armeria.service prefix.
        builder.decorator(MetricCollectingService.newDecorator(MeterIdPrefixFunction.ofDefault("armeria.service")));
    }

}
