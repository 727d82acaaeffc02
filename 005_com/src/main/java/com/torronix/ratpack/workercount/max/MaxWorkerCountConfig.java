/*
 * Holds the configuration read from the "/maxWorkerCount" path: an optional processor count that
 * MaxWorkerCountProvider uses in place of the runtime's reported processor count.
 */
package com.torronix.ratpack.workercount.max;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ConfigPath("/maxWorkerCount")
public interface MaxWorkerCountConfig extends Buildable<MaxWorkerCountConfig, ImmutableMaxWorkerCountConfig, ImmutableMaxWorkerCountConfig.ImmutableMaxWorkerCountConfigBuilder> {

    /**
     * When empty, MaxWorkerCountProvider falls back to Runtime.availableProcessors().
     */
    Optional<Integer> availableProcessors();

    interface MaxWorkerCountConfigBuilder extends ConfigBuilder<MaxWorkerCountConfig, ImmutableMaxWorkerCountConfig.ImmutableMaxWorkerCountConfigBuilder> {
    }

}
