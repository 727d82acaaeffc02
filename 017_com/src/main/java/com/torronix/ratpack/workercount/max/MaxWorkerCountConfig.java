/*
 * Configuration at /maxWorkerCount with one optional processor count. Unlike the other config
 * types here, it has no default value.
 */
package com.torronix.ratpack.workercount.max;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableMaxWorkerCountConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@ConfigPath("/maxWorkerCount")
public interface MaxWorkerCountConfig extends BuildableValue<MaxWorkerCountConfig, ImmutableMaxWorkerCountConfig, ImmutableMaxWorkerCountConfig.Builder> {

    /**
     * An empty Optional means no count was configured, which callers can tell apart from any set
     * number.
     */
    Optional<Integer> availableProcessors();

    interface Builder extends ValueBuilder<MaxWorkerCountConfig, ImmutableMaxWorkerCountConfig.Builder> {
    }

}
