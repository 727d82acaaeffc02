/*
 * Declares the execution-monitoring settings read from the /executionMonitoring configuration
 * path. Each setting is a Duration whose default method supplies the value the generated immutable
 * implementation and its builder use when none is given.
 */
package com.torronix.ratpack.exec.monitoring;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@KeepNameAndProperties
@ConfigPath("/executionMonitoring")
public interface ExecutionMonitoringConfig extends Buildable<ExecutionMonitoringConfig, ImmutableExecutionMonitoringConfig, ImmutableExecutionMonitoringConfig.Builder> {

    default Duration getClockResolution() {
        return Duration.ofMillis(250);
    }

    default Duration getLongComputeObserveThreshold() {
        // Evaluates to a fixed 750 ms, the same as the 500 ms yield default plus the 250 ms
        // clock-resolution default; overriding those two settings does not change this sum.
        return Duration.ofMillis(500 + 250);
    }

    default Duration getLongComputeWarningThreshold() {
        return Duration.ofSeconds(3);
    }

    default Duration getTimeoutInterruptRepeat() {
        return Duration.ofSeconds(3);
    }

    default Duration getYieldThreshold() {
        return Duration.ofMillis(500);
    }

    default Duration getLatencyCheckFrequency() {
        return Duration.ofMillis(500);
    }

    /**
     * The generated builder implements this, so config loading can treat it as a ConfigBuilder for
     * this interface.
     */
    interface BuilderSpec extends ConfigBuilder<ExecutionMonitoringConfig, ImmutableExecutionMonitoringConfig.Builder> {

    }

}
