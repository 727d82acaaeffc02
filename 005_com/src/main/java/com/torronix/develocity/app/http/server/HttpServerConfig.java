/*
 * Holds HTTP server settings read from the "/httpServer" config location, with a default for each
 * setting. Buildable links it to a generated immutable form and builder, and the override
 * interface is a ConfigBuilder over that same builder.
 */
package com.torronix.develocity.app.http.server;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/httpServer")
public interface HttpServerConfig extends Buildable<HttpServerConfig,
    ImmutableHttpServerConfig, ImmutableHttpServerConfig.HttpServerConfigBuilder> {

    default int getPort() {
        // Used when no port value is configured.
        return 6011;
    }

    default Duration getIdleTimeout() {
        return Duration.ofSeconds(30);
    }

    default boolean isKeepAliveOnPing() {
        return true;
    }

    /**
     * Passed to Armeria as a byte count, so the default allows 10 MiB per request body.
     */
    default StorageSize getMaxRequestLength() {
        return StorageSize.b(10L * 1024L * 1024L);
    }

    /**
     * TLS is off by default unless key and cert paths resolve to files.
     */
    default boolean isTlsSelfSigned() {
        return false;
    }

    default boolean isPlaintextAllowed() {
        return false;
    }

    default boolean isHttp2Enabled() {
        return false;
    }

    /**
     * Default key and cert locations; TLS depends on these paths holding files.
     */
    default String getTlsKeyPath() {
        return "/opt/gradle/grpc/tls.key";
    }

    default String getTlsCertPath() {
        return "/opt/gradle/grpc/tls.crt";
    }

    interface HttpServerConfigOverride extends ConfigBuilder<HttpServerConfig, ImmutableHttpServerConfig.HttpServerConfigBuilder> {
    }
}
