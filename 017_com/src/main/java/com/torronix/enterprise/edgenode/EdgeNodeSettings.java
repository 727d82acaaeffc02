package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
public interface EdgeNodeSettings extends BuildableValue<EdgeNodeSettings, EdgeNodeAppContext, EdgeNodeAppContext.Builder> {

    /**
     * Default ports, returned by httpPort, httpsPort and adminPort unless they are overridden.
     */
    int HTTP_PORT = 5072;
    int HTTPS_PORT = 5071;
    int ADMIN_PORT = 6011;

    default List<String> additionalHosts() {
        return Collections.emptyList();
    }

    default Map<String, String> headers() {
        return Collections.emptyMap();
    }

    default Map<String, String> environment() {
        return Collections.emptyMap();
    }

    NodeConfigPaths dataDirs();

    default int httpPort() {
        return HTTP_PORT;
    }

    default int httpsPort() {
        return HTTPS_PORT;
    }

    default int adminPort() {
        return ADMIN_PORT;
    }

    Optional<String> getAppPath();

    default boolean isAllowUntrustedSsl() {
        return false;
    }

    default boolean isGenerateSelfSignedCert() {
        return false;
    }

    default boolean isInlineLogs() {
        return false;
    }

    default boolean isForceJavaSsl() {
        return false;
    }

    default boolean isForceNonRefcntSsl() {
        return false;
    }

    default boolean isSkipDvVersionCheck() {
        return false;
    }

    /**
     * This is the only boolean setting here whose default is true.
     */
    default boolean isOverrideJavaIoTempDirToFileStoreLocation() {
        return true;
    }

    Optional<StorageSize> getTargetSize();

    String getVersion();

    String getRegistrationSecret();

    HttpUri getDevelocityUrl();

    /**
     * The gRPC URL defaults to the main Develocity URL.
     */
    default HttpUri getDevelocityGrpcUrl() {
        return getDevelocityUrl();
    }

    String getEdgeIdentifier();

    Optional<String> getName();

    default boolean isPreemptive() {
        return false;
    }

    Optional<String> getKeyFile();

    Optional<String> getCertFile();

    default boolean isUseHttp2() {
        return false;
    }

    default boolean isUsePeering() {
        return false;
    }

    default UpstreamType getDiscoveryStrategy() {
        return UpstreamType.DEVELOCITY;
    }

    /**
     * Whether this node runs its Edge's recurring cluster tasks (SameEdgePeers' refresh, ClusterStatePublisher's
     * tick); the other nodes act on demand. Written: no part has it; off, as every boolean setting here but one.
     */
    default boolean isPrimary() {
        return false;
    }

    /**
     * Whether this node is one of several nodes of its Edge that see each other's broker state (the cluster view):
     * written, a node that peers with the other nodes of its Edge.
     */
    default boolean isReplicated() {
        return isUsePeering();
    }

    default boolean isUsePeeringTls() {
        return false;
    }

    Optional<HttpUri> getAdvertisedAddress();

    /**
     * Derived from isUsePeeringTls, so it is computed from that flag and is never set directly.
     */
    @Value.Derived
    default String getPeeringProtocol() {
        return isUsePeeringTls() ? "https" : "http";
    }

    interface SettingsBuilder extends ValueBuilder<EdgeNodeSettings, EdgeNodeAppContext.Builder> {}

}
