/*
 * Holds the HTTP server settings read from the httpServer config path, with a default for each
 * one, and rejects inconsistent values when the immutable value is built. The defaults put HTTP on
 * 8080, gRPC on 6011 and the actuator on 9090 with TLS on, and they pass every check in validate.
 */
package com.torronix.develocity.app.http.server;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.HttpServerConfigValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

import org.immutables.value.Value;

@ConfigStyle
@KeepNameAndProperties
@ConfigPath(value = "/httpServer")
public interface HttpServerConfig extends BuildableValue<HttpServerConfig, HttpServerConfigValue, HttpServerConfigValue.Builder> {

    default boolean getHttpPortEnabled() {
        return true;
    }

    default int getHttpPort() {
        return 8080;
    }

    default boolean getGRPCPortEnabled() {
        return true;
    }

    default int getGrpcPort() {
        return 6011;
    }

    default int getActuatorPort() {
        return 9090;
    }

    default Duration requestTimeout() {
        return Duration.ofSeconds(30);
    }

    default boolean tlsEnabled() {
        return true;
    }

    default Duration getShutdownQuietPeriod() {
        return Duration.ofSeconds(2);
    }

    default Duration getShutdownTimeout() {
        return Duration.ofSeconds(30);
    }

    default StorageSize getMaxRequestLength() {
        // Ten mebibytes, which is 10,485,760 bytes.
        return StorageSize.ofMebibytes(10);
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

    default String getKeyFile() {
        return "/opt/gradle/grpc/tls.key";
    }

    default String getCertFile() {
        return "/opt/gradle/grpc/tls.crt";
    }

    default Duration getKeepAliveTimeout() {
        return Duration.ofSeconds(30);
    }

    default boolean getKeepAliveOnPing() {
        return true;
    }

    default boolean getUseSelfSignedCert() {
        return false;
    }

    /**
     * With TLS on, plain HTTP is served beside HTTPS only when this is set.
     */
    default boolean getForceHttp() {
        return false;
    }

    default boolean getForceJavaSsl() {
        return false;
    }

    /**
     * Runs as an Immutables check after each build, so a thrown IllegalArgumentException stops the
     * value from being created.
     */
    @Value.Check
    default void validate() {
        // A zero quiet period passes; only a negative one is rejected.
        if (getShutdownQuietPeriod().isNegative()) {
            throw new IllegalArgumentException(
                "shutdownQuietPeriod must be non-negative, got " + getShutdownQuietPeriod()
            );
        }
        // Unlike the quiet period, zero is rejected here, so the timeout must be at least one
        // nanosecond.
        if (getShutdownTimeout().isNegative() || getShutdownTimeout().isZero()) {
            throw new IllegalArgumentException(
                "shutdownTimeout must be positive, got " + getShutdownTimeout()
            );
        }
        // Enabled servers must not share a port.
        if (getHttpPortEnabled() && getGRPCPortEnabled() && getHttpPort() > 0 && getHttpPort() == getGrpcPort()) {
            // This is reached only when both servers are enabled and the HTTP port is positive.
            // For example, two ports of 0 pass, and so does a disabled HTTP port with both set to
            // 8080.
            throw new IllegalArgumentException(
                "httpPort and grpcPort must differ, both " + getHttpPort()
            );
        }
        // A non-positive actuator port is not checked for collisions.
        if (getActuatorPort() > 0 && getHttpPortEnabled() && getActuatorPort() == getHttpPort()) {
            // For example, actuator and HTTP both on 8080 throws here when HTTP is enabled; the
            // same ports pass when HTTP is disabled, because the enabled flag gates the check.
            throw new IllegalArgumentException(
                "actuatorPort must differ from httpPort, both " + getActuatorPort()
            );
        }
        // The same rule applies against gRPC, gated by the gRPC flag instead. When all three share
        // one positive port with both servers enabled, the httpPort and grpcPort error fires
        // first.
        if (getActuatorPort() > 0 && getGRPCPortEnabled() && getActuatorPort() == getGrpcPort()) {
            throw new IllegalArgumentException(
                "actuatorPort must differ from grpcPort, both " + getActuatorPort()
            );
        }
    }

    interface Builder extends ValueBuilder<HttpServerConfig, HttpServerConfigValue.Builder> {
    }
}
