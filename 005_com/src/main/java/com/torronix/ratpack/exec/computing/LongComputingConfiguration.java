/*
 * Configuration bound to the /execLongCompute path that joins the WorkerCountMixin worker-count
 * settings with three durations for slow compute tasks. LongComputingService converts each to
 * nanoseconds and logs a finished task once, at the highest threshold it exceeded.
 */
package com.torronix.ratpack.exec.computing;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.workercount.max.WorkerCountMixin;

@ConfigMarker
@KeepNameAndProperties
@ConfigPath("/execLongCompute")
public interface LongComputingConfiguration extends Buildable<LongComputingConfiguration, ImmutableLongComputingConfiguration, ImmutableLongComputingConfiguration.ImmutableBuilder>, WorkerCountMixin {

    /**
     * With the defaults of 15, 30 and 60 seconds, a 20-second task logs at info and a 45-second
     * one at warn.
     */
    default java.time.Duration getComputeNotifyThreshold() {
        return java.time.Duration.ofSeconds(15);
    }

    default java.time.Duration getComputeWarnThreshold() {
        return java.time.Duration.ofSeconds(30);
    }

    default java.time.Duration getComputeErrorThreshold() {
        return java.time.Duration.ofSeconds(60);
    }

    interface Builder extends ConfigBuilder<LongComputingConfiguration, ImmutableLongComputingConfiguration.ImmutableBuilder> {}
}
