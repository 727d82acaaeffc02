/*
 * Options for creating an executor through WorkExecutorFactory: a cacheFor duration that defaults
 * to zero and an optional timeout.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

import java.time.Duration;
import java.util.Optional;

@Keep
@ConfigMarker
public interface WorkExecutorConfig extends Buildable<WorkExecutorConfig, ImmutableWorkExecutorConfig, ImmutableWorkExecutorConfig.ImmutableWorkExecutorConfigBuilder> {

    /**
     * The generated builder and default instance use this zero value when cacheFor is not set.
     */
    default Duration cacheFor() {
        return Duration.ZERO;
    }

    Optional<Duration> timeout();

    /**
     * Builds a config that sets only the timeout. The cast relies on Buildable.newBuilder
     * returning the generated builder, and a null timeout throws NullPointerException in
     * setTimeout.
     */
    static WorkExecutorConfig withTimeout(Duration timeout) {
        return ((ImmutableWorkExecutorConfig.ImmutableWorkExecutorConfigBuilder) Buildable.newBuilder(WorkExecutorConfig.class))
            .setTimeout(timeout)
            .build();
    }

    interface WorkExecutorConfigBuilder extends ConfigBuilder<WorkExecutorConfig, ImmutableWorkExecutorConfig.ImmutableWorkExecutorConfigBuilder> {
    }

}
