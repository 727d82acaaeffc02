/*
 * Declares the slow-data settings: a single delay that defaults to two seconds.
 */
package com.torronix.ratpack.slowdata;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/slowData")
public interface SlowDataConfig extends Buildable<SlowDataConfig, ImmutableSlowDataConfig, ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder> {
    /**
     * The generated immutable type calls this default whenever no delay was set, for example when
     * a builder or the JSON leaves it out.
     */
    default Duration getDelay() {
        return Duration.ofSeconds(2);
    }

    interface SlowDataConfigBuilder extends ConfigBuilder<SlowDataConfig, ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder> {}
}
