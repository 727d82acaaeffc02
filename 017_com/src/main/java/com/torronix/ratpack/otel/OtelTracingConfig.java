/*
 * Tracing settings read from /otel/tracing as an immutable value with a builder, holding an
 * optional endpoint and a sampling ratio.
 */
package com.torronix.ratpack.otel;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableOtelTracingConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Optional;

import org.immutables.value.Value;

@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableOtelTracingConfig", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
@KeepNameAndProperties
@ConfigPath("/otel/tracing")
public interface OtelTracingConfig extends BuildableValue<OtelTracingConfig, ImmutableOtelTracingConfig, ImmutableOtelTracingConfig.Builder> {

    // Empty when no endpoint is configured, because no default is supplied for this attribute.
    Optional<String> getEndpoint();

    // Defaults to 1.0 when unset, and nothing in this type checks its range.
    default double getSamplingRatio() {
        return 1.0;
    }

    interface Builder extends ValueBuilder<OtelTracingConfig, ImmutableOtelTracingConfig.Builder> {}

}
