/*
 * Configuration bound at /slowData that holds how long SlowDataFeature waits on data requests.
 */
package com.torronix.ratpack.slowdata;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableSlowDataConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/slowData")
public interface SlowDataConfig extends BuildableValue<SlowDataConfig, ImmutableSlowDataConfig, ImmutableSlowDataConfig.Builder> {

    /**
     * Default of two seconds, read by both the response hook and delayRunner each time they run.
     */
    default Duration delay() {
        return Duration.ofSeconds(2);
    }

    interface Builder extends ValueBuilder<SlowDataConfig, ImmutableSlowDataConfig.Builder> {
    }

}
