/*
 * Executor settings: a caching duration that defaults to zero and an optional timeout with no
 * default. withTimeout builds an instance that sets only the timeout and keeps the other defaults.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableWorkExecutorConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import java.time.Duration;
import java.util.Optional;

@Keep
@JsonImmutableStyle
public interface WorkExecutorConfig extends BuildableValue<WorkExecutorConfig, ImmutableWorkExecutorConfig, ImmutableWorkExecutorConfig.Builder> {

    default Duration cacheFor() {
        return Duration.ZERO;
    }

    Optional<Duration> timeout();

    /**
     * For example, withTimeout(Duration.ofSeconds(5)) gives a 5 s timeout and cacheFor of
     * Duration.ZERO.
     */
    static WorkExecutorConfig withTimeout(Duration duration) {
        return BuildableValue.newBuilder(WorkExecutorConfig.class)
            .setTimeout(duration)
            .build();
    }

    interface Builder extends ValueBuilder<WorkExecutorConfig, ImmutableWorkExecutorConfig.Builder> {
    }

}
