/*
 * Sets up OpenTelemetry tracing behind OtelFeature, which is off by default. When it is enabled,
 * openTelemetrySdk builds an SDK from the injected span processors, propagators, clock, sampling
 * config and application identity. When it is disabled, a no-op OpenTelemetry is used and the SDK
 * is never built. The tracer provider supplies the actual value of ObservationModule's
 * Optional<Tracer>, which links observations to spans. OpenTelemetryCloser is registered through
 * bindCloseable to close the instance.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;
import com.torronix.ratpack.otel.OtelFeature;
import com.torronix.ratpack.otel.OtelTracingConfig;

import io.micrometer.tracing.Tracer;
import io.micrometer.tracing.otel.bridge.OtelBaggageManager;
import io.micrometer.tracing.otel.bridge.OtelCurrentTraceContext;
import io.micrometer.tracing.otel.bridge.OtelTracer;
import io.micrometer.tracing.otel.bridge.Slf4JEventListener;
import io.opentelemetry.api.OpenTelemetry;
import io.opentelemetry.context.propagation.ContextPropagators;
import io.opentelemetry.context.propagation.TextMapPropagator;
import io.opentelemetry.sdk.OpenTelemetrySdk;
import io.opentelemetry.sdk.common.Clock;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.resources.ResourceBuilder;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.SdkTracerProviderBuilder;
import io.opentelemetry.sdk.trace.SpanProcessor;
import io.opentelemetry.sdk.trace.samplers.Sampler;
import io.opentelemetry.semconv.ServiceAttributes;

import java.util.Collections;

public final class OpenTelemetryModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClockModule());
        install(new ObservationModule());
        install(new ApplicationModule());
        install(new FeatureModule());

        // Span timestamps come from SystemClockAdapter, so they follow the injected
        // java.time.Clock.
        bind(Clock.class).to(SystemClockAdapter.class);
        Feature3.of(OtelFeature.class, binder(), builder ->
            builder
                .optional()
                .defaultDisabled());

        InjectableSet.bindImplementations(binder(), SpanProcessor.class);
        InjectableSet.bindImplementations(binder(), TextMapPropagator.class);

        install(new OtelTracingExportModule());

        ConfigValue.bindConfig(binder(), OtelTracingConfig.class);
        bindCloseable().to(OpenTelemetryCloser.class);
    }

    static final class OpenTelemetryCloser implements AutoCloseable {

        private final OpenTelemetry openTelemetry;

        @Inject
        OpenTelemetryCloser(OpenTelemetry otel) {
            this.openTelemetry = otel;
        }

        @Override
        public void close() throws Exception {
            // The SDK is checked first, and the second branch covers any other closeable
            // implementation; anything that is not closeable is left alone.
            if (openTelemetry instanceof OpenTelemetrySdk sdk) {
                sdk.close();
            } else if (openTelemetry instanceof AutoCloseable autoCloseable) {
                autoCloseable.close();
            }
        }
    }

    @Provides
    @Singleton
    static OpenTelemetry openTelemetry(Provider<OpenTelemetrySdk> sdk, OtelFeature feature) {
        if (feature.isDisabled()) {
            return OpenTelemetry.noop();
        } else {
            return sdk.get();
        }
    }

    @Provides
    @Singleton
    static OpenTelemetrySdk openTelemetrySdk(
        InjectableSet<SpanProcessor> spanProcessors,
        Clock clock,
        InjectableSet<TextMapPropagator> propagators,
        OtelTracingConfig tracingConfig,
        ApplicationIdentity applicationIdentity
    ) {
        Sampler sampler;
        double samplingRatio = tracingConfig.getSamplingRatio();
        // The ratio is mapped to a sampler: 1.5 gives alwaysOn, -0.1 gives alwaysOff, and 0.25
        // samples about a quarter of traces by trace ID.
        if (samplingRatio >= 1) {
            sampler = Sampler.alwaysOn();
        } else if (samplingRatio <= 0) {
            sampler = Sampler.alwaysOff();
        } else {
            sampler = Sampler.traceIdRatioBased(samplingRatio);
        }
        SdkTracerProviderBuilder tracerProviderBuilder = SdkTracerProvider
            .builder()
            .setSampler(sampler);
        spanProcessors.forEach(tracerProviderBuilder::addSpanProcessor);
        tracerProviderBuilder.setClock(clock);
        // Starts from the SDK's default resource and sets the service name; the version attribute
        // is added only when it is known.
        ResourceBuilder resourceBuilder = Resource.getDefault().toBuilder()
            .put(ServiceAttributes.SERVICE_NAME,
                tracingConfig.getEndpoint().orElseGet(() -> applicationIdentity.metricsId));
        if (applicationIdentity.version != null) {
            resourceBuilder.put(ServiceAttributes.SERVICE_VERSION, applicationIdentity.version);
        }
        tracerProviderBuilder.addResource(resourceBuilder.build());

        // An empty propagator set yields a composite that injects and extracts nothing, so no
        // trace context crosses process boundaries.
        return OpenTelemetrySdk.builder()
            .setTracerProvider(tracerProviderBuilder.build())
            .setPropagators(ContextPropagators.create(TextMapPropagator.composite(propagators.toArray(new TextMapPropagator[0]))))
            .build();
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    @Singleton
    static Tracer tracer(OpenTelemetry otel) {
        // Scope name passed to the tracer provider; with the feature off this is the no-op
        // provider, so spans are discarded.
        io.opentelemetry.api.trace.Tracer tracer = otel.getTracerProvider().get("io.micrometer.micrometer-tracing");
        // The same context object is shared by the tracer and the baggage manager, so both read
        // the same current span.
        OtelCurrentTraceContext currentTraceContext = new OtelCurrentTraceContext();
        Slf4JEventListener slf4JEventListener = new Slf4JEventListener();
        // Tracer events go to the SLF4J listener, which keeps trace and span IDs in the logging
        // MDC; no remote or tagged baggage fields are configured.
        return new OtelTracer(tracer,
            currentTraceContext,
            slf4JEventListener::onEvent,
            new OtelBaggageManager(currentTraceContext, Collections.emptyList(), Collections.emptyList()));
    }

}
