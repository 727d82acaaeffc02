/*
 * Settings at the /bazelEdge config path: a timeout and an error back-off that defaults to the
 * same duration.
 */
package com.torronix.edge.node.bazel;

import com.torronix.enterprise.edgenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableEdgeBazelConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@KeepNameAndProperties
@ConfigPath("/bazelEdge")
@ConfigMarker
public interface EdgeBazelConfig extends BuildableValue<EdgeBazelConfig, ImmutableEdgeBazelConfig, ImmutableEdgeBazelConfig.Builder> {

    /**
     * Three seconds by default; the back-off default below reads this method, so a changed timeout
     * also moves that default.
     */
    default Duration getTimeout() {
        return Duration.ofSeconds(3);
    }

    /**
     * How long parent lookups are skipped after a failed fetch; the timeout's value (3 seconds) by default.
     */
    default Duration cacheEntryErrorBackOffInterval() {
        return getTimeout();
    }

    interface Builder extends ValueBuilder<EdgeBazelConfig, ImmutableEdgeBazelConfig.Builder> {}

}
