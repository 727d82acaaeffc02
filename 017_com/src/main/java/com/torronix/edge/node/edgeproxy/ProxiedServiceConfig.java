/*
 * Describes one proxied service as a required name, an ordered list of route strings and an
 * optional auth URI, checked when an instance is built.
 */
package com.torronix.edge.node.edgeproxy;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.ImmutableProxiedServiceConfig;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
@KeepNameAndProperties
public interface ProxiedServiceConfig extends BuildableValue<ProxiedServiceConfig, ImmutableProxiedServiceConfig, ImmutableProxiedServiceConfig.Builder> {

    String name();

    /**
     * Defaults to no routes, so such a service adds nothing to EdgeProxyConfig.allRoutes.
     */
    default List<String> routes() {
        return List.of();
    }

    Optional<HttpUri> auth();

    /**
     * Runs on construction, so a name that is empty or only whitespace is rejected; the message
     * lists the routes so the offending entry can be found.
     */
    @Value.Check
    default void validate() {
        Checks.checkArgument(!name().isBlank(), () -> "Service name cannot be blank. Service has routes: " + routes());
    }

    interface Builder extends ValueBuilder<ProxiedServiceConfig, ImmutableProxiedServiceConfig.Builder> {}
}
