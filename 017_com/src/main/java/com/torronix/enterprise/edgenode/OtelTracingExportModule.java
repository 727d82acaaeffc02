/*
 * Wires span export into the injector: it installs the feature module, registers the export
 * feature with its enabling rules, and adds a span processor implementation to the set of
 * SpanProcessor bindings.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.otel.OtelFeature;
import com.torronix.ratpack.otel.tracing.export.OtelTracingExportConfig;
import com.torronix.ratpack.otel.tracing.export.OtelTracingExportFeature;

import io.opentelemetry.sdk.trace.SpanProcessor;

import java.util.function.Predicate;

public final class OtelTracingExportModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());

        // The export feature depends on OtelFeature and is enabled only when an endpoint is configured
        Feature2.of(OtelTracingExportFeature.class, binder(), feature ->
            feature.optional().requireEnabledSelf(OtelFeature.class).enabledWhenValue(
                (Predicate<OtelTracingExportConfig>) config -> config.getEndpoint().isPresent()
        ));

        // This binding is made on every configure call, whatever the export feature's enabled
        // state.
        InjectableSet.bindImplementations(binder(), SpanProcessor.class,
            OtelSpanProcessor.class);
    }

}
