/*
 * Guice module that binds a single Tracer per injector, taken from the globally registered
 * OpenTelemetry instance under a fixed instrumentation name.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Tracer;

/**
 * Provides the OpenTelemetry {@link Tracer} obtained from {@link GlobalOpenTelemetry}.
 */
public class TracerModule extends AbstractModule {
    @Provides
    @Singleton
    Tracer provideTracer() {
        return GlobalOpenTelemetry.getTracer("edge-node-tracer");
    }
}
