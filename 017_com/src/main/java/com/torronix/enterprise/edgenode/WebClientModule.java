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
        // WebClientConfig comes from configuration binding, and EdgeNodeClientFactories relies on
        // it when it is constructed.
        ConfigValue.bindConfig(binder(), WebClientConfig.class);
        bind(PeerEndpointGroup.class);
        bind(PeerAddressResolver.class);
        // PeerEndpointGroup is registered for PeerAddressesEvent so it receives updated peer
        // addresses.
        EventBindingHelper.declareListenerSet(binder(), PeerAddressesEvent.class, PeerEndpointGroup.class);
    }

    @Provides
    @Singleton
    private static EndpointGroup providePeerEndpointGroup(
        EdgeNodeAppContext edgeNodeAppContext,
        EdgeNodeConfig edgeNodeConfig,
        PeerEndpointGroup develocityPeerDiscoveryEndpointGroup
    ) {
        // With peering disabled an empty group is returned, so peer clients have no endpoints to
        // call.
        if (!edgeNodeAppContext.isPeeringEnabled()) {
            return StaticEndpointGroup.EMPTY;
        }

        EndpointGroup innerEndpointGroup = switch (edgeNodeAppContext.peerDiscoveryMode()) {
            case DEVELOCITY -> develocityPeerDiscoveryEndpointGroup;
            case DNS -> {
                DnsAddressEndpointGroupBuilder builder = DnsAddressEndpointGroup.builder(edgeNodeConfig.peering().dnsName())
                    .port(edgeNodeAppContext.port())
                    .addDnsQueryListeners(new PeerDnsQueryListener());
                yield builder.build();
            }
        };

        // The node filters its own advertised address out of the peer list; when no address is
        // advertised, null is passed along with a true flag so the filter can handle that case
        // itself.
        return new OwnAddressFilteringEndpointGroup(
            innerEndpointGroup,
            edgeNodeAppContext.advertisedAddress().map(HttpUri::asString).orElse(null),
            edgeNodeAppContext.advertisedAddress().isEmpty());
    }
}
