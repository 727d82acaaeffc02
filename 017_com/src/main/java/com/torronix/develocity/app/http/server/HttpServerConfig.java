package com.torronix.develocity.app.http.server;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.HttpServerSpec;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

import org.immutables.value.Value;

/**
 * Listener defaults for the HTTP and gRPC servers. The check runs when an instance is built and
 * rejects invalid shutdown durations and port clashes between enabled listeners.
 */
@ConfigStyle
@KeepNameAndProperties
@ConfigPath(value = "/httpServer")
public interface HttpServerConfig extends BuildableValue<HttpServerConfig, HttpServerSpec, HttpServerSpec.Builder> {

    default boolean httpEnabled() {
        return true;
    }

    default int httpPort() {
        return 8080;
    }

    default boolean grpcEnabled() {
        return true;
    }

    default int grpcPort() {
        return 6011;
    }

    /**
     * The same default as the legacy ActuatorConfig port.
     */
    default int actuatorPort() {
        return 9090;
    }

    default Duration requestTimeout() {
        return Duration.ofSeconds(30);
    }

    default boolean tlsEnabled() {
        return true;
    }

    default Duration shutdownQuietPeriod() {
        return Duration.ofSeconds(2);
    }

    default Duration shutdownTimeout() {
        return Duration.ofSeconds(30);
    }

    default StorageSize maxRequestSize() {
        return StorageSize.ofMegabytes(10);
    }

    default boolean accessLogEnabled() {
        return false;
    }

    default boolean debugEnabled() {
        return false;
    }

    default boolean metricsEnabled() {
        return false;
    }

    default String tlsKeyPath() {
        return "/opt/gradle/grpc/tls.key";
    }

    default String tlsCertPath() {
        return "/opt/gradle/grpc/tls.crt";
    }

    @Value.Check
    default void validate() {
        // A zero quiet period is allowed; only negative values fail.
        if (shutdownQuietPeriod().isNegative()) {
            throw new IllegalArgumentException(
                "shutdownQuietPeriod must be non-negative, got " + shutdownQuietPeriod()
            );
        }
        // Zero fails here as well, unlike shutdownQuietPeriod.
        if (shutdownTimeout().isNegative() || shutdownTimeout().isZero()) {
            throw new IllegalArgumentException(
                "shutdownTimeout must be positive, got " + shutdownTimeout()
            );
        }
        // Enabled servers must not share a port.
        if (httpEnabled() && grpcEnabled() && httpPort() > 0 && httpPort() == grpcPort()) {
            throw new IllegalArgumentException(
                "httpPort and grpcPort must differ, both " + httpPort()
            );
        }
        // A non-positive actuator port is not checked for collisions.
        if (actuatorPort() > 0 && httpEnabled() && actuatorPort() == httpPort()) {
            // A disabled HTTP server may keep the actuator's port.
            throw new IllegalArgumentException(
                "actuatorPort must differ from httpPort, both " + actuatorPort()
            );
        }
        // Same rule for gRPC; when gRPC is disabled, actuatorPort 6011 is accepted.
        if (actuatorPort() > 0 && grpcEnabled() && actuatorPort() == grpcPort()) {
            throw new IllegalArgumentException(
                "actuatorPort must differ from grpcPort, both " + actuatorPort()
            );
        }
    }

    interface Builder extends ValueBuilder<HttpServerConfig, HttpServerSpec.Builder> {
    }
}
