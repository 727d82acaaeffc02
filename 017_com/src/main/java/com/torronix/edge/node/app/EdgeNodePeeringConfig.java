/*
 * Holds the default peering settings, such as the service name, timeouts, intervals and peer
 * limits, as an immutable value that EdgeNodeConfig nests and exposes as its default instance.
 * Default methods supply each value the config leaves unset, and the style generates
 * PeeringConfigSpec.
 */
package com.torronix.edge.node.app;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.PeeringConfigSpec;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "PeeringConfigSpec", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface EdgeNodePeeringConfig extends BuildableValue<EdgeNodePeeringConfig, PeeringConfigSpec, PeeringConfigSpec.Builder> {

    default String getHeadlessServiceName() {
        return "edge-node-headless";
    }

    default Duration getHeartbeatTimeout() {
        return Duration.ofSeconds(5);
    }

    // Used by Edge2EdgeSessionTask as its recurring interval, so a pending session key is retried
    // every 5 seconds by default.
    default Duration getPeerRetryInterval() {
        return Duration.ofSeconds(5);
    }

    default Duration getPeerSessionTimeout() {
        return Duration.ofMinutes(3);
    }

    default Duration getPeerConnectTimeout() {
        return Duration.ofSeconds(30);
    }

    default Duration getPeerKeyRotationInterval() {
        return Duration.ofMinutes(30);
    }

    default Duration getPeerHealthCheckInterval() {
        return Duration.ofSeconds(30);
    }

    default Duration getPeerIdleTimeout() {
        return Duration.ofSeconds(120);
    }

    default int getMaxPeers() {
        return 1000;
    }

    default boolean isAnonymousAccessAllowed() {
        return false;
    }

    default int getMaxPeerRetries() {
        return 5;
    }

    default Duration getPeerStartupDelay() {
        return Duration.ofSeconds(30);
    }

    // Builder type tying this interface to the generated PeeringConfigSpec builder.
    interface Builder extends ValueBuilder<EdgeNodePeeringConfig, PeeringConfigSpec.Builder> {
    }
}
