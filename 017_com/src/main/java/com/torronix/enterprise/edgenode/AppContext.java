/*
 * Holds the immutable settings a node runs with, as an Immutables value built through its
 * generated builder. Accessors with a default body supply the value used when the builder leaves
 * them unset, Optional accessors may stay empty, and the abstract non-Optional accessors such as
 * layout, host, protocol, localAddress and identity must be set before building. The scheme is
 * derived from secure, so it always agrees with it.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.immutables.value.Value;

@ValueStyle
public interface AppContext extends BuildableValue<AppContext, ImmutableAppContext, ImmutableAppContext.Builder> {
    /**
     * These constants are the values port(), fallbackPort() and managementPort() return when the
     * builder sets no port.
     */
    int DEFAULT_PORT = 5072;
    int FALLBACK_PORT = 5071;
    int DEFAULT_MANAGEMENT_PORT = 6011;

    default List<String> extraArgs() {
        return Collections.emptyList();
    }

    default Map<String, String> environment() {
        return Collections.emptyMap();
    }

    default Map<String, String> properties() {
        return Collections.emptyMap();
    }

    NodeLayout layout();

    default int port() {
        return DEFAULT_PORT;
    }

    default int fallbackPort() {
        return FALLBACK_PORT;
    }

    default int managementPort() {
        return DEFAULT_MANAGEMENT_PORT;
    }

    Optional<String> token();

    default boolean skipUpdateCheck() {
        return false;
    }

    default boolean allowInsecure() {
        return false;
    }

    default boolean useProxy() {
        return false;
    }

    default boolean autoStart() {
        return false;
    }

    default boolean enableMetrics() {
        return false;
    }

    default boolean enableTracing() {
        return false;
    }

    default boolean verifyCertificates() {
        return true;
    }

    Optional<StorageSize> storageLimit();

    String host();

    String protocol();

    LocalAddress localAddress();

    /**
     * Returns localAddress unless a subclass or the builder supplies another value, so by default
     * the resolved address is the configured one.
     */
    default LocalAddress resolvedAddress() {
        return localAddress();
    }

    String identity();

    Optional<String> proxyHost();

    default boolean compressed() {
        return false;
    }

    Optional<String> proxyUser();

    Optional<String> proxyPassword();

    default boolean keepAlive() {
        return false;
    }

    default boolean useDefaultLog() {
        return false;
    }

    default ServerType serverType() {
        return ServerType.DEVELOCITY;
    }

    default boolean secure() {
        return false;
    }

    Optional<LocalAddress> alternateAddress();

    /**
     * A derived value is computed when the instance is built and cannot be set on the builder;
     * secure() true gives "https", otherwise "http".
     */
    @Value.Derived
    default String scheme() {
        return secure() ? "https" : "http";
    }

    interface Builder extends ValueBuilder<AppContext, ImmutableAppContext.Builder> {
    }
}
