/*
 * Guice module that binds the edge node's HTTP client classes and provides the EndpointGroup that
 * peer clients send to. Which group is provided depends on whether peering is on and which
 * discovery strategy is set. The chosen group is then wrapped with the node's advertised address.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.http.client.WebClientConfig;
import com.linecorp.armeria.client.endpoint.EndpointGroup;
import com.linecorp.armeria.client.endpoint.dns.DnsAddressEndpointGroup;
import com.linecorp.armeria.client.endpoint.dns.DnsAddressEndpointGroupBuilder;
import com.linecorp.armeria.internal.client.endpoint.StaticEndpointGroup;

public class WebClientModule extends BaseModule {
    @Override
    protected void configure() {
        bind(EdgeNodeClientFactories.class);
        bind(EdgeNodeWebClients.class);
        bind(StoreTransferClient.class).to(ArmeriaStoreTransferClient.class);
        ConfigValue.bindConfig(binder(), WebClientConfig.class);
        bind(PeerEndpointGroup.class);
        bind(PeerAddressResolver.class);
        // Registers PeerEndpointGroup as the listener for PeerAddressesEvent.
        ExecutionEvent.bindListenerType(binder(), PeerAddressesEvent.class, PeerEndpointGroup.class);
    }

    @Provides
    @Singleton
    private static EndpointGroup providePeerEndpointGroup(
        EdgeNodeSettings edgeNodeAppContext,
        EdgeNodeConfig edgeNodeConfig,
        PeerEndpointGroup develocityPeerDiscoveryEndpointGroup
    ) {
        // With peering off, an empty static group is returned and no discovery or DNS group is
        // built.
        if (!edgeNodeAppContext.isUsePeering()) {
            return StaticEndpointGroup.EMPTY;
        }

        // This switch expression has no default, so adding a new discovery strategy constant
        // breaks compilation until it is handled here.
        EndpointGroup innerEndpointGroup = switch (edgeNodeAppContext.getDiscoveryStrategy()) {
            case DEVELOCITY -> develocityPeerDiscoveryEndpointGroup;
            case DNS -> {
                // DNS discovery resolves the headless service name and gives every resolved
                // address this node's HTTPS port.
                DnsAddressEndpointGroupBuilder builder = DnsAddressEndpointGroup.builder(edgeNodeConfig.getPeeringConfig().getHeadlessServiceName())
                    .port(edgeNodeAppContext.httpsPort())
                    .addDnsQueryListeners(new PeerDnsQueryListener());
                yield builder.build();
            }
        };

        // The advertised address is passed as a string; when none is set, null is passed and the
        // flag is true.
        return new OwnAddressFilteringEndpointGroup(
            innerEndpointGroup,
            edgeNodeAppContext.getAdvertisedAddress().map(HttpUri::asString).orElse(null),
            edgeNodeAppContext.getAdvertisedAddress().isEmpty());
    }
}
