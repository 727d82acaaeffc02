/*
 * A span processor whose behaviour is fixed at construction. When the export feature is enabled
 * and a valid endpoint is configured, it batches finished spans and sends them over OTLP;
 * otherwise it delegates to an empty composite that exports nothing. The endpoint scheme picks the
 * transport: http and https use the HTTP exporter, while grpc, grpcs and any other scheme use
 * gRPC. Both exporters send the configured service name in an org-id header, and every
 * SpanProcessor call is forwarded unchanged to the chosen delegate.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.otel.tracing.export.OtelTracingExportConfig;
import com.torronix.ratpack.otel.tracing.export.OtelTracingExportFeature;

import io.opentelemetry.context.Context;
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter;
import io.opentelemetry.exporter.otlp.trace.OtlpGrpcSpanExporter;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.ReadableSpan;
import io.opentelemetry.sdk.trace.SpanProcessor;
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.net.URI;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class OtelSpanProcessor implements SpanProcessor {
    private static final Logger log = LoggerFactory.getLogger(OtelSpanProcessor.class);
    /**
     * Header added to every export request; its value is the configured service name.
     */
    private static final String orgIdHeader = "X-Scope-OrgID";

    /**
     * Chosen once in the constructor and never reassigned, so a configuration change only takes
     * effect in a new instance.
     */
    private final SpanProcessor delegate;

    @Inject
    public OtelSpanProcessor(OtelTracingExportFeature feature) {
        this.delegate = OtelSpanProcessor.createProcessor(feature);
    }

    /**
     * A disabled feature returns before the endpoint is read; a missing or unparseable endpoint
     * also ends in the empty composite.
     */
    private static SpanProcessor createProcessor(OtelTracingExportFeature feature) {
        if (feature.isDisabled()) {
            log.debug("OtelTracingExportFeature is disabled. OTLP trace export disabled.");
            return SpanProcessor.composite();
        }
        return OtelSpanProcessor.parseEndpoint(feature.conf())
            .map(uri -> OtelSpanProcessor.createBatchProcessor(uri, feature.conf()))
            .orElseGet(() -> {
                log.debug("No endpoint configured. OTLP trace export disabled.");
                return SpanProcessor.composite();
            });
    }

    /**
     * Returning null inside map turns an unparseable endpoint into an empty Optional, which
     * createProcessor treats like no endpoint. URI.create only checks syntax, so "collector:4317"
     * parses with scheme "collector" and lands in the unknown-scheme gRPC branch.
     */
    private static Optional<URI> parseEndpoint(OtelTracingExportConfig config) {
        return config.getEndpoint()
            .map(s -> {
                try {
                    URI uri = URI.create(s);
                    log.info("OTLP trace export enabled. Endpoint: {}", uri);
                    return uri;
                } catch (IllegalArgumentException e) {
                    log.warn("Invalid endpoint URL: {}. Trace export disabled.", s, e);
                    return null;
                }
            });
    }

    /**
     * Each duration is converted with toSeconds, which truncates: 1500 ms becomes 1 second and
     * anything under a second becomes 0.
     */
    private static SpanProcessor createBatchProcessor(URI endpoint, OtelTracingExportConfig config) {
        SpanExporter exporter = OtelSpanProcessor.createExporter(endpoint, config);
        return BatchSpanProcessor.builder(exporter)
            .setScheduleDelay(config.getExportTimeout().toSeconds(), TimeUnit.SECONDS)
            .setMaxQueueSize(config.getMaxQueueSize())
            .setMaxExportBatchSize(config.getMaxBatchSize())
            .setExporterTimeout(config.getFlushTimeout().toSeconds(), TimeUnit.SECONDS)
            .build();
    }

    /**
     * Schemes are lowercased with Locale.ROOT, so "HTTPS" matches. A null scheme, as in
     * "//collector:4317", and any unknown scheme both fall back to gRPC with a warning.
     */
    private static SpanExporter createExporter(URI endpoint, OtelTracingExportConfig config) {
        String scheme = endpoint.getScheme();
        if (scheme == null) {
            log.warn("Endpoint URL has no scheme: {}. Defaulting to gRPC.", endpoint);
            return OtelSpanProcessor.createGrpcExporter(endpoint, config);
        }

        return switch (scheme.toLowerCase(Locale.ROOT)) {
            case "http", "https" -> {
                log.debug("Using HTTP exporter for endpoint: {}", endpoint);
                yield OtelSpanProcessor.createHttpExporter(endpoint, config);
            }
            case "grpc", "grpcs" -> {
                log.debug("Using gRPC exporter for endpoint: {}", endpoint);
                yield OtelSpanProcessor.createGrpcExporter(endpoint, config);
            }
            default -> {
                log.warn("Unknown scheme '{}' in endpoint URL: {}. Defaulting to gRPC.", scheme, endpoint);
                yield OtelSpanProcessor.createGrpcExporter(endpoint, config);
            }
        };
    }

    private static SpanExporter createHttpExporter(URI endpoint, OtelTracingExportConfig config) {
        return OtlpHttpSpanExporter.builder()
            .setEndpoint(endpoint.toString())
            .addHeader(orgIdHeader, config.getServiceName())
            .setTimeout(config.getScheduleDelay().toSeconds(), TimeUnit.SECONDS)
            .build();
    }

    private static SpanExporter createGrpcExporter(URI endpoint, OtelTracingExportConfig config) {
        String scheme = endpoint.getScheme();
        String s = endpoint.toString();
        if ("grpc".equalsIgnoreCase(scheme)) {
            s = "http" + s.substring(scheme.length());
        } else if ("grpcs".equalsIgnoreCase(scheme)) {
            s = "https" + s.substring(scheme.length());
        }

        return OtlpGrpcSpanExporter.builder()
            .setEndpoint(s)
            .addHeader(orgIdHeader, config.getServiceName())
            .setTimeout(config.getScheduleDelay().toSeconds(), TimeUnit.SECONDS)
            .build();
    }

    /**
     * The remaining methods forward directly to the delegate, so the start and end requirements
     * come from whichever processor was chosen.
     */
    @Override
    public void onStart(Context parentContext, ReadWriteSpan span) {
        this.delegate.onStart(parentContext, span);
    }

    @Override
    public boolean isStartRequired() {
        return this.delegate.isStartRequired();
    }

    @Override
    public void onEnd(ReadableSpan span) {
        this.delegate.onEnd(span);
    }

    @Override
    public boolean isEndRequired() {
        return this.delegate.isEndRequired();
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public CompletableResultCode forceFlush() {
        return this.delegate.forceFlush();
    }

}
