/*
 * Declares the settings read from the /otel/tracing/export configuration path for exporting
 * tracing spans, as an Immutables value whose generated ImmutableOtelTracingExportConfig and
 * Builder are placed in the edgenode package. Only the endpoint has no default; every other
 * setting falls back to the default method shown here.
 */
package com.torronix.ratpack.otel.tracing.export;

import com.torronix.enterprise.edgenode.ImmutableOtelTracingExportConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * defaultAsDefault makes the generator treat each default method as the attribute's default, so an
 * unset builder field takes the value returned below.
 */
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableOtelTracingExportConfig", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
@KeepNameAndProperties
@ConfigPath("/otel/tracing/export")
public interface OtelTracingExportConfig extends BuildableValue<OtelTracingExportConfig, ImmutableOtelTracingExportConfig, ImmutableOtelTracingExportConfig.Builder> {

    Optional<String> getEndpoint();

    default String getServiceName() { return "gradle-enterprise";}
    default Duration getScheduleDelay() { return Duration.ofSeconds(10); }
    default Duration getExportTimeout() { return Duration.ofSeconds(5); }
    default int getMaxQueueSize() { return 2048; }
    default int getMaxBatchSize() { return 512; }
    default Duration getFlushTimeout() { return Duration.ofSeconds(30); }

    interface Builder extends ValueBuilder<OtelTracingExportConfig, ImmutableOtelTracingExportConfig.Builder> {
    }
}
