/*
 * Configuration value bound at the /healthCheckExec path, built through its generated immutable
 * type and builder.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableHealthCheckExecConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Set;
import java.util.regex.Pattern;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath(path = "/healthCheckExec")
public interface HealthCheckExecConfig extends BuildableValue<HealthCheckExecConfig, ImmutableHealthCheckExecConfig, ImmutableHealthCheckExecConfig.Builder> {

    /**
     * Returns one minute unless a configured value replaces it.
     */
    default Duration getInterval() {
        return Duration.ofMinutes(1);
    }

    Set<Pattern> getNamePatterns();

    interface Builder extends ValueBuilder<HealthCheckExecConfig, ImmutableHealthCheckExecConfig.Builder> {

        Builder withTimeout(Duration timeout);

        /**
         * Sets a 10 millisecond timeout and returns the builder for chaining.
         */
        default Builder withDefaults() {
            return withTimeout(Duration.ofMillis(10));
        }

    }

}
