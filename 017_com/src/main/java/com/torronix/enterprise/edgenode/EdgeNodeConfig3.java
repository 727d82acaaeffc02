package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.net.URI;
import java.util.Optional;

/**
 * An immutable value type. The Optional getters are empty when a setting is absent, and
 * getSecureOverride separates "unset" from an explicit true or false.
 */
@ValueStyle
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

    interface EdgeNodeConfigBuilder extends ValueBuilder<EdgeNodeConfig3, EdgeConfig2.EdgeConfigBuilder> {}

}
