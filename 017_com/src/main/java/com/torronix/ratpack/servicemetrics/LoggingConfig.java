/*
 * Configuration read from the "/serviceMetrics" path. It holds the threshold that the service
 * metrics agent compares each recorded service startup duration against before it logs a
 * slow-start warning.
 */
package com.torronix.ratpack.servicemetrics;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableLoggingConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/serviceMetrics")
public interface LoggingConfig extends BuildableValue<LoggingConfig, ImmutableLoggingConfig, ImmutableLoggingConfig.Builder> {

    interface Builder extends ValueBuilder<LoggingConfig, ImmutableLoggingConfig.Builder> {

    }

    /**
     * The threshold at which time a application should log a warning for a service startup
     */
    default Duration getServiceStartWarningThreshold() {
        // Applies when no other value is configured, so a service whose start took more than three
        // seconds is logged.
        return Duration.ofSeconds(3);
    }

}
