/*
 * Defines the edge proxy settings read from the config path and assembles four named proxied
 * services from them. The build-scan and mcp services join their built-in routes with extra routes
 * from a client config, while develocity-services and test-selection use their route lists alone
 * with an empty endpoint. services() lists the four in a fixed order, and allRoutes() flattens
 * their routes in that same order. Because the style sets defaultAsDefault, each default method
 * acts as an overridable default attribute, and the derived services are computed from the values
 * the instance ends up with.
 */
package com.torronix.edge.node.edgeproxy;

import com.google.common.collect.ImmutableList;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.ImmutableEdgeProxyConfig;
import com.torronix.enterprise.edgenode.ImmutableProxiedServiceConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.immutables.value.Value;

@ConfigPath("/edgeProxy")
@JsonImmutableStyle
@Value.Immutable
@Value.Style(typeImmutable = "ImmutableEdgeProxyConfig", typeBuilder = "ImmutableEdgeProxyConfigBuilder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
@KeepNameAndProperties
public interface EdgeProxyConfig extends BuildableValue<EdgeProxyConfig, ImmutableEdgeProxyConfig, ImmutableEdgeProxyConfig.ImmutableEdgeProxyConfigBuilder> {

    /**
     * Entries in this file have the form methods, an optional prefix or regex marker, then a path;
     * overriding this list replaces the built-in entries rather than adding to them.
     */
    default List<String> buildScanRoutes() {
        return List.of("POST:prefix:/scans/publish", "GET:/entitlements/maven-extension");
    }

    default List<String> mcpRoutes() {
        return List.of("GET,POST:/mcp", "GET,POST:/drv-mcp", "GET,POST:prefix:/agent");
    }

    default List<String> develocityServiceRoutes() {
        return List.of("GET:/build-agent/checkin/v1", "GET:/usage/users/check", "POST:/usage/users", "POST:/api/auth/token");
    }

    /**
     * Each regex accepts the bare path or one version suffix, so both
     * /predictive-test-selection/gradle-select-tests and the same path ending in /v2 match; the
     * coverage pattern also accepts any subpath.
     */
    default List<String> testSelectionRoutes() {
        return List.of(
            "POST:regex:^/predictive-test-selection/gradle-select-tests(/v\\d+)?$",
            "POST:regex:^/predictive-test-selection/maven-select-tests(/v\\d+)?$",
            "POST:regex:^/predictive-test-selection/gradle-debug-select-tests(/v\\d+)?$",
            "POST:regex:^/predictive-test-selection/maven-debug-select-tests(/v\\d+)?$",
            "GET,POST:regex:^/predictive-test-selection/coverage(/.*)?$"
        );
    }

    /**
     * Supplies the extra routes and auth used by buildScanService; mcpClientConfig plays the same
     * part for mcpService.
     */
    default ProxiedServiceClientConfig buildScanClientConfig() {
        return BuildableValue.defaultInstance(ProxiedServiceClientConfig.class);
    }

    default ProxiedServiceClientConfig mcpClientConfig() {
        return BuildableValue.defaultInstance(ProxiedServiceClientConfig.class);
    }

    /**
     * Built-in routes come first and client extras are appended, so with two extra routes
     * configured the build-scan service has four routes, the two built-in ones first.
     */
    @Value.Derived
    default ProxiedServiceConfig buildScanService() {
        ProxiedServiceClientConfig clientConfig = buildScanClientConfig();
        return ImmutableProxiedServiceConfig
            .builder()
            .name("build-scan")
            .routes(Stream
                .concat(buildScanRoutes().stream(), clientConfig.extraRoutes().stream())
                .toList())
            .endpoint(clientConfig.auth())
            .build();
    }

    @Value.Derived
    default ProxiedServiceConfig mcpService() {
        ProxiedServiceClientConfig mcpClientConfig = mcpClientConfig();
        return ImmutableProxiedServiceConfig
            .builder()
            .name("mcp")
            .routes(Stream.concat(mcpRoutes().stream(), mcpClientConfig.extraRoutes().stream()).toList())
            .endpoint(mcpClientConfig.auth())
            .build();
    }

    /**
     * No client config feeds this service, so its routes are exactly develocityServiceRoutes and
     * its endpoint is always empty; testSelectionService follows the same pattern.
     */
    @Value.Derived
    default ProxiedServiceConfig develocityService() {
        return ImmutableProxiedServiceConfig
            .builder()
            .name("develocity-services")
            .routes(develocityServiceRoutes())
            .endpoint(Optional.empty())
            .build();
    }

    @Value.Derived
    default ProxiedServiceConfig testSelectionService() {
        return ImmutableProxiedServiceConfig
            .builder()
            .name("test-selection")
            .routes(testSelectionRoutes())
            .endpoint(Optional.empty())
            .build();
    }

    /**
     * The order here fixes the order of allRoutes.
     */
    default List<ProxiedServiceConfig> services() {
        return List.of(buildScanService(), mcpService(), develocityService(), testSelectionService());
    }

    Optional<HttpUri> auth();

    /**
     * With all defaults and no extra routes this yields 14 entries: 2 build-scan, 3 mcp, 4
     * develocity-services and 5 test-selection, in that order; a route listed by two services
     * appears twice.
     */
    @Value.Derived
    default ImmutableList<String> allRoutes() {
        return ImmutableList.<String>builder().addAll(services().stream().flatMap(s -> s.routes().stream()).toList()).build();
    }

    interface Builder extends ValueBuilder<EdgeProxyConfig, ImmutableEdgeProxyConfig.ImmutableEdgeProxyConfigBuilder> {}

}
