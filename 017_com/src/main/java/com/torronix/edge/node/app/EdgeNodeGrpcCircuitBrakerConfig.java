/*
 * Holds the default settings of the edge node's gRPC circuit breaker, enabled and named
 * edge-grpc-circuit-breaker unless configured otherwise; EdgeNodeConfig exposes its default
 * instance. The Immutables style generates GrpcCircuitBreakerSpec, and default methods supply the
 * values the config leaves unset.
 */
package com.torronix.edge.node.app;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.GrpcCircuitBreakerSpec;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "GrpcCircuitBreakerSpec", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface EdgeNodeGrpcCircuitBrakerConfig extends BuildableValue<EdgeNodeGrpcCircuitBrakerConfig, GrpcCircuitBreakerSpec, GrpcCircuitBreakerSpec.Builder> {

    // Enabled unless the config turns it off.
    default boolean isEnabled() {
        return true;
    }

    default String getCircuitBreakerName() {
        return "edge-grpc-circuit-breaker";
    }

    default double getFailureRateThreshold() {
        return 0.5;
    }

    default long getSlidingWindowSize() {
        return 10;
    }

    default Duration getOpenStateWaitDuration() {
        return Duration.ofSeconds(3);
    }

    default Duration getCallTimeout() {
        return Duration.ofSeconds(10);
    }

    default Duration getHalfOpenDelay() {
        return Duration.ofSeconds(1);
    }

    // Builder type tying this interface to the generated GrpcCircuitBreakerSpec builder.
    interface Builder extends ValueBuilder<EdgeNodeGrpcCircuitBrakerConfig, GrpcCircuitBreakerSpec.Builder> {
    }
}
