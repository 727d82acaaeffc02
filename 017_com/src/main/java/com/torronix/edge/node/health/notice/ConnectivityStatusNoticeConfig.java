/*
 * Configures how connectivity failures are counted: a sliding-window event counter built from the
 * window and refresh intervals, plus a failure-rate threshold given as a whole percentage and also
 * exposed as a fraction. Construction is rejected unless the window is greater than the refresh
 * interval and the percentage lies between 1 and 100.
 */
package com.torronix.edge.node.health.notice;

import com.google.common.base.Preconditions;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableConnectivityStatusNoticeConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.linecorp.armeria.common.util.EventCounter;
import com.linecorp.armeria.common.util.Ticker;

import java.time.Duration;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonImmutableStyle
@ConfigPath("/connectivityStatusNotice")
public interface ConnectivityStatusNoticeConfig extends BuildableValue<ConnectivityStatusNoticeConfig, ImmutableConnectivityStatusNoticeConfig, ImmutableConnectivityStatusNoticeConfig.Builder> {

    default Duration slidingWindowInterval() {
        return Duration.ofMinutes(5);
    }

    default Duration refreshInterval() {
        return Duration.ofMinutes(1);
    }

    default int failureRatePercentThreshold() {
        return 15;
    }

    @Value.Derived
    default double failureRateThreshold() {
        // Dividing by 100.0 gives a fractional rate, so the default 15 becomes 0.15; integer
        // division would give 0.
        return failureRatePercentThreshold() / 100.0;
    }

    /**
     * Not stored as a config attribute; each call builds a counter driven by the supplied ticker,
     * using the configured window and refresh intervals.
     */
    @Value.NonAttribute
    default EventCounter eventCounter(Ticker ticker) {
        return EventCounter.ofSlidingWindow(
            ticker,
            slidingWindowInterval(),
            refreshInterval()
        );
    }

    @Value.Check
    default void validate() {
        // With the defaults, a 5-minute window against a 1-minute refresh passes.
        Preconditions.checkArgument(
            Comparisons.isGreaterThan(slidingWindowInterval(), refreshInterval()),
            "Connectivity warning sliding window interval should be greater than refresh interval"
        );

        // 0 and 101 are rejected, while 1 and 100 are accepted.
        Preconditions.checkArgument(
            failureRatePercentThreshold() > 0 && failureRatePercentThreshold() <= 100,
            "Connectivity failure rate percentage threshold should be between 1 and 100"
        );
    }

    interface Builder extends ValueBuilder<ConnectivityStatusNoticeConfig, ImmutableConnectivityStatusNoticeConfig.Builder> {}
}
