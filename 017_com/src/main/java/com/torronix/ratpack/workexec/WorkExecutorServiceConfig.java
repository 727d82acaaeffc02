/*
 * Timing settings for a work executor service: a check interval of 100 ms by default and a retry
 * grace period of one second by default.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableWorkExecutorServiceConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import java.time.Duration;

@Keep
@JsonImmutableStyle
public interface WorkExecutorServiceConfig extends BuildableValue<WorkExecutorServiceConfig, ImmutableWorkExecutorServiceConfig, ImmutableWorkExecutorServiceConfig.Builder> {

    /**
     * Defaults to 100 ms, so there are ten checks per second unless this is overridden.
     */
    default Duration checkInterval() {
        return Duration.ofMillis(100);
    }

    default Duration retryGracePeriod() {
        return Duration.ofSeconds(1);
    }

    interface Builder extends ValueBuilder<WorkExecutorServiceConfig, ImmutableWorkExecutorServiceConfig.Builder> {
    }

}
