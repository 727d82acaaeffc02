/*
 * Defines the health-check executor's settings: how often the checks run, one minute unless set,
 * and the name patterns whose checks are left out.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Set;
import java.util.regex.Pattern;

@ConfigMarker
@KeepNameAndProperties
@ConfigPath("/healthCheckExec")
public interface HealthCheckExecConfig extends Buildable<HealthCheckExecConfig, ImmutableHealthCheckExecConfig, ImmutableHealthCheckExecConfig.Builder> {

    default Duration getFrequency() {
        return Duration.ofMinutes(1);
    }

    Set<Pattern> getExcludes();

    interface ConfigBuilder extends com.torronix.enterprise.buildcachenode.ConfigBuilder<HealthCheckExecConfig, ImmutableHealthCheckExecConfig.Builder> {

        ConfigBuilder setFrequency(Duration frequency);

        /**
         * Sets ten milliseconds instead of the one-minute default, and returns the builder so
         * calls chain.
         */
        default ConfigBuilder useShortFrequency() {
            return setFrequency(Duration.ofMillis(10));
        }
    }
}
