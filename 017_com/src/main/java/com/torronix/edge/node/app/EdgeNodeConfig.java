/*
 * Declares the edge node's settings read under the /edgeNode config path, each default method
 * giving the value used when the config leaves it unset. The Immutables style strips the is and
 * get prefixes and generates the EdgeNodeConfigSpec class and its builder in another package.
 * Nested settings for peering and the gRPC circuit breaker default to their own default instances.
 */
package com.torronix.edge.node.app;

import com.torronix.enterprise.buildcachenode.ByteBufStreamBufferingConfig;
import com.torronix.enterprise.buildcachenode.ImmutableByteBufStreamBufferingConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.EdgeNodeConfigSpec;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.http.client.HttpClientConfig;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "EdgeNodeConfigSpec", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
@ConfigPath("/edgeNode")
public interface EdgeNodeConfig
        extends BuildableValue<EdgeNodeConfig, EdgeNodeConfigSpec, EdgeNodeConfigSpec.Builder> {

    // Read once by ConfigSyncService as its recurring interval.
    default Duration getConfigSyncInterval() {
        return Duration.ofMinutes(1);
    }

    default Duration getConfigSyncTimeout() {
        return Duration.ofMinutes(2);
    }

    default Duration getRetryDelay() {
        return Duration.ofSeconds(5);
    }

    default Duration getSessionKeyRefreshInterval() {
        return Duration.ofMinutes(10);
    }

    // Value in MiB; ConfigSyncService applies it on start only when set, and after each changed
    // sync it wins over the synced cache size.
    Optional<Long> getMaxArtifactSizeOverride();

    default int getMaxPayloadSize() {
        return 250_000;
    }

    default int getMaxConcurrentUploads() {
        return 10;
    }

    default Duration getRequestTimeout() {
        return Duration.ofSeconds(30);
    }

    default int getMaxDownloadChunkSize() {
        return 250_000;
    }

    default int getMaxBatchSize() {
        return 100_000;
    }

    /**
     * The most removed entries the recently evicted miss tracker holds (its messages name it
     * edgeNode.missTrackerMaxEntries).
     */
    default int getMissTrackerMaxEntries() {
        return 6_000_000;
    }

    default long getMinimumFreeBytes() {
        return 0L;
    }

    default Duration getStartupDelay() {
        return Duration.ZERO;
    }

    default Duration getShutdownGracePeriod() {
        return Duration.ZERO;
    }

    default String getProxyName() {
        return "gproto-web";
    }

    // The connection status provider's ping interval, read once when that service is built.
    default Duration getPingInterval() {
        return Duration.ofSeconds(10);
    }

    // The connection drops only when the consecutive count exceeds this, so 3 means the fourth
    // failed ping in a row disconnects.
    default int getMaxPingFailures() {
        return 3;
    }

    default Duration getConnectTimeout() {
        return Duration.ofSeconds(5);
    }

    default Duration getIdleTimeout() {
        return Duration.ofMinutes(1);
    }

    // Integer.MAX_VALUE by default, so no lower cap applies unless configured.
    default int getMaxConnections() {
        return Integer.MAX_VALUE;
    }

    default Duration getCacheTtl() {
        return Duration.ofMinutes(5);
    }

    /**
     * How entry streams downloaded from Develocity are buffered: 512 buffers of 512 KiB, as the
     * edge's BufferConfig gives them.
     */
    default ByteBufStreamBufferingConfig getSecurityConfig() {
        return ImmutableByteBufStreamBufferingConfig.builder().withSize(StorageSize.ofKibibytes(512)).withComponents(512).build();
    }

    default HttpClientConfig getHttpClientConfig() {
        return BuildableValue.defaultInstance(HttpClientConfig.class);
    }

    default Duration getSessionTimeout() {
        return Duration.ofMinutes(1);
    }

    /**
     * How often the upload backlog of replicated entries is drained (multiWriterQueueDrainInterval):
     * as often as the connection check pings the server.
     */
    default Duration getTimeout() {
        return Duration.ofSeconds(10);
    }

    /**
     * The most entries waiting in the upload backlog (multiWriterQueueMaxSize), as the preemptive
     * copy queue's getMaxBatchSize.
     */
    default int getMaxBufferedEvents() {
        return 100_000;
    }

    /**
     * The most attempts of one upload (multiWriterRetryMaxAttempts).
     */
    default int getMaxConcurrentRequests() {
        return 3;
    }

    /**
     * The most uploads waiting for their retry (multiWriterRetryQueueMaxSize), as the backlog.
     */
    default int getMaxCacheEntries() {
        return 100_000;
    }

    // Its getPeerRetryInterval sets how often Edge2EdgeSessionTask runs.
    default EdgeNodePeeringConfig getPeeringConfig() {
        return BuildableValue.defaultInstance(EdgeNodePeeringConfig.class);
    }

    default EdgeNodeGrpcCircuitBrakerConfig getGrpcCircuitBreakerConfig() {
        return BuildableValue.defaultInstance(EdgeNodeGrpcCircuitBrakerConfig.class);
    }

    // Builder type tying this interface to the generated EdgeNodeConfigSpec builder.
    interface Builder extends ValueBuilder<EdgeNodeConfig, EdgeNodeConfigSpec.Builder> {
    }

}
