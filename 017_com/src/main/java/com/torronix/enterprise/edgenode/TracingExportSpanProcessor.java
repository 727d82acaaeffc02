package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.otel.tracing.export.OtelTracingExportFeature;

import io.opentelemetry.context.Context;
import io.opentelemetry.exporter.otlp.trace.OtlpGrpcSpanExporter;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.ReadableSpan;
import io.opentelemetry.sdk.trace.SpanProcessor;
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor;

/**
 * The span processor OtelTracingExportModule adds to the SDK's: while the export feature is enabled (an endpoint is
 * configured), the spans go in batches to the OTLP endpoint of OtelTracingExportConfig, with its schedule delay,
 * export timeout, queue and batch sizes; otherwise nothing is exported.
 */
@Singleton
final class TracingExportSpanProcessor implements SpanProcessor {

    private final SpanProcessor delegate;

    @Inject
    TracingExportSpanProcessor(OtelTracingExportFeature feature) {
        this.delegate = feature.map(config -> (SpanProcessor) BatchSpanProcessor
                .builder(OtlpGrpcSpanExporter.builder()
                    .setEndpoint(config.getEndpoint().orElseThrow())
                    .setTimeout(config.getExportTimeout())
                    .build())
                .setScheduleDelay(config.getScheduleDelay())
                .setExporterTimeout(config.getExportTimeout())
                .setMaxQueueSize(config.getMaxQueueSize())
                .setMaxExportBatchSize(config.getMaxBatchSize())
                .build())
            .orElseGet(SpanProcessor::composite);
    }

    @Override
    public void onStart(Context parentContext, ReadWriteSpan span) {
        delegate.onStart(parentContext, span);
    }

    @Override
    public boolean isStartRequired() {
        return delegate.isStartRequired();
    }

    @Override
    public void onEnd(ReadableSpan span) {
        delegate.onEnd(span);
    }

    @Override
    public boolean isEndRequired() {
        return delegate.isEndRequired();
    }

    @Override
    public CompletableResultCode shutdown() {
        return delegate.shutdown();
    }

    @Override
    public CompletableResultCode forceFlush() {
        return delegate.forceFlush();
    }
}
