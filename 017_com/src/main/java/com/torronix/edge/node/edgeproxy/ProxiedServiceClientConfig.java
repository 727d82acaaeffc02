/*
 * Holds per-service client settings that EdgeProxyConfig reads to extend a proxied service:
 * extraRoutes is appended after that service's built-in routes, and auth is passed along as its
 * endpoint.
 */
package com.torronix.edge.node.edgeproxy;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.ImmutableProxiedServiceClientConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.List;
import java.util.Optional;

@JsonImmutableStyle
@KeepNameAndProperties
public interface ProxiedServiceClientConfig extends BuildableValue<ProxiedServiceClientConfig, ImmutableProxiedServiceClientConfig, ImmutableProxiedServiceClientConfig.Builder> {

    /**
     * Empty by default, so a service keeps only its built-in routes unless extras are configured.
     */
    default List<String> extraRoutes() {
        return List.of();
    }

    Optional<HttpUri> auth();

    interface Builder extends ValueBuilder<ProxiedServiceClientConfig, ImmutableProxiedServiceClientConfig.Builder> {}
}
