/*
 * Immutable JVM memory-monitoring settings bound from JSON. The private constructor replaces each
 * null argument with a default and range-checks the result, so every instance holds non-null
 * fields that have passed these checks.
 */
package com.torronix.ratpack.memmon;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
public final class JvmMemoryMonitoringConfig {

    public final Duration gcHistoryWindow;
    public final Duration gcHistoryWindowFidelity;
    public final Integer gcOverheadThresholdPercentage;
    public final Integer lowPoolMemoryThresholdPercentage;

    @JsonCreator
    private JvmMemoryMonitoringConfig(Duration gcHistoryWindow, Duration gcHistoryWindowFidelity, Integer gcOverheadThresholdPercentage, Integer lowPoolMemoryThresholdPercentage) {
        // The defaults are a five-minute history window and a one-minute fidelity, and the check
        // that follows requires the window to compare greater than the fidelity.
        this.gcHistoryWindow = MoreObjects.firstNonNull(gcHistoryWindow, Duration.ofMinutes(5));
        this.gcHistoryWindowFidelity = MoreObjects.firstNonNull(gcHistoryWindowFidelity, Duration.ofMinutes(1));
        Checks.check(Comparisons.isGreaterThan(this.gcHistoryWindow, this.gcHistoryWindowFidelity), () -> this.gcHistoryWindow + ", " + this.gcHistoryWindowFidelity);
        // The default GC overhead threshold is 50, and the check below requires 0 to 100
        // inclusive, so 101 or -1 fails.
        this.gcOverheadThresholdPercentage = MoreObjects.firstNonNull(gcOverheadThresholdPercentage, 50);
        Checks.check(this.gcOverheadThresholdPercentage >= 0 && this.gcOverheadThresholdPercentage <= 100, () -> this.gcOverheadThresholdPercentage);
        // The default low pool memory threshold is 90, and it is held to the same inclusive 0 to
        // 100 range.
        this.lowPoolMemoryThresholdPercentage = MoreObjects.firstNonNull(lowPoolMemoryThresholdPercentage, 90);
        Checks.check(this.lowPoolMemoryThresholdPercentage >= 0 && this.lowPoolMemoryThresholdPercentage <= 100, () -> this.lowPoolMemoryThresholdPercentage);
    }

    /**
     * Every argument is null, so the result carries all four defaults: 5m, 1m, 50 and 90.
     */
    public static JvmMemoryMonitoringConfig defaults() {
        return new JvmMemoryMonitoringConfig(null, null, null, null);
    }

}
