/*
 * Holds H2 database and connection pool settings as an immutable value, built through the
 * generated ImmutableH2DatabaseConfig.Builder. Only the URL has neither a default nor an Optional
 * type, so a builder must set it.
 */
package com.torronix.h2;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ImmutableH2DatabaseConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
@KeepNameAndProperties
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "Immutable*", typeBuilder = "Builder", init = "set*", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface H2DatabaseConfig extends BuildableValue<H2DatabaseConfig, ImmutableH2DatabaseConfig, ImmutableH2DatabaseConfig.Builder> {

    default Path getDataDirectory() {
        // The path is resolved against the JVM's java.io.tmpdir property.
        return Paths.get(System.getProperty("java.io.tmpdir"), "gradle", "h2", "db");
    }

    String getUrl();

    default String getUsername() {
        return "sa";
    }

    // Redacted keeps the password out of the generated toString.
    @Value.Redacted
    default String getPassword() {
        return "";
    }

    Optional<String> getServerArgs();

    default int getMaxPoolSize() {
        return 20;
    }

    default long getLeakDetectionThreshold() {
        return 0;
    }

    default boolean isMetricsEnabled() {
        return true;
    }

    Optional<Integer> getPort();

    interface Builder extends ValueBuilder<H2DatabaseConfig, ImmutableH2DatabaseConfig.Builder> {
    }

}
