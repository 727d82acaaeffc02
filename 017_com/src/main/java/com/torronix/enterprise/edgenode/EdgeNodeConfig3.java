/*
 * Immutables value type for the edge node configuration, generated as EdgeConfig2 with the builder
 * EdgeConfigBuilder. Because of the style, attribute names drop their "is" or "get" prefix
 * (getWorkerThreads becomes workerThreads), builder setters take a "set" prefix, and Optional
 * attributes may be left unset.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.net.URI;
import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, init = "set*", typeImmutable = "EdgeConfig2", typeBuilder = "EdgeConfigBuilder",
    typeInnerBuilder = "EdgeNodeConfigBuilder")
public interface EdgeNodeConfig3 extends BuildableValue<EdgeNodeConfig3, EdgeConfig2, EdgeConfig2.EdgeConfigBuilder> {
    int getWorkerThreads();
    StorageSize getCacheSize();
    boolean isSslEnabled();
    StorageSize getMaxEntrySize();
    boolean isDevelocityEnabled();
    boolean isAccessRestricted();
    Optional<TestDistributionBrokerLocation> getDnsSettings();
    Optional<ProjectAccessSettings> getTlsSettings();
    Optional<SigningKey> getEdgeSettings();
    Optional<URI> getDevelocityUrl();
    Optional<Boolean> getSecureOverride();

    // typeInnerBuilder in the style names this interface, so the generated EdgeConfigBuilder picks
    // up the ValueBuilder contract through it.
    interface EdgeNodeConfigBuilder extends ValueBuilder<EdgeNodeConfig3, EdgeConfig2.EdgeConfigBuilder> {}

}
