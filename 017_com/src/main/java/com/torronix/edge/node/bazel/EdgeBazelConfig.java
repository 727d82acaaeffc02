package com.torronix.edge.node.bazel;

import com.torronix.enterprise.edgenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigRoute;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableEdgeBazelConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

/**
 * Settings read from the /bazelEdge route.
 */
@KeepNameAndProperties
@ConfigRoute(path = "/bazelEdge")
@ConfigMarker
public interface EdgeBazelConfig extends BuildableValue<EdgeBazelConfig, ImmutableEdgeBazelConfig, ImmutableEdgeBazelConfig.Builder> {

    /**
     * Defaults to 3 seconds.
     */
    default Duration getTimeout() {
        return Duration.ofSeconds(3);
    }

    interface Builder extends ValueBuilder<EdgeBazelConfig, ImmutableEdgeBazelConfig.Builder> {}

}
