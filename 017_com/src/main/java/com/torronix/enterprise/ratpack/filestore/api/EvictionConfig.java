/*
 * Declares the size-based eviction settings bound at /filestore/eviction, which MaintainSizeTask
 * and EvictionStateTracker read to schedule, bound and judge eviction runs.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableEvictionConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/filestore/eviction")
public interface EvictionConfig extends BuildableValue<EvictionConfig, ImmutableEvictionConfig, ImmutableEvictionConfig.EvictionConfigBuilder> {
    /**
     * This is MaintainSizeTask's recurring period. EvictionStateTracker also uses it as the window
     * in which a lock acquisition counts as recent.
     */
    default Duration getInterval() {
        return Duration.ofSeconds(5);
    }

    /**
     * Each cycle is bounded by this timeout. The cycle is also watched at twice this value (20
     * minutes by default), and the timeout is part of the tracker's trigger window.
     */
    default Duration getEvictionTimeout() {
        return Duration.ofMinutes(10);
    }

    /**
     * This sizes MaintainSizeTask's throttle. It also scales the tracker's evicted-history size:
     * with the default of 1 that gives 2 × 1 × 2 = 4, so the minimum of 20 applies.
     */
    default int getMaxConcurrentEvictions() {
        return 1;
    }

    /**
     * In the code shown, this is used only in the tracker's trigger window: 15 + 10 + 5 grace = 30
     * minutes.
     */
    default Duration getRetryDelay() {
        return Duration.ofMinutes(15);
    }

    interface Builder extends ValueBuilder<EvictionConfig, ImmutableEvictionConfig.EvictionConfigBuilder> {}
}
