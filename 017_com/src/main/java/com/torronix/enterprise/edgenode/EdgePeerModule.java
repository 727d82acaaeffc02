/*
 * Guice wiring for peering. It installs the base node module, binds the peer loader plus the
 * discovery, session, auth, health-check and metrics types, and a system ticker. It adds the
 * download service and the API server configurer to their injectable sets. It registers
 * PeeringStatusNotices as the listener for four peer events and as a node status provider.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.replication.peer.DiscoverPeersTask;
import com.torronix.edge.node.replication.peer.EdgePeerHealthCheckTask;
import com.linecorp.armeria.common.util.Ticker;

public final class EdgePeerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EdgeNodeModule());

        bind(EdgePeerEntryLoader.class);
        bind(DiscoverPeersTask.class);
        bind(EdgePeerSessionService.class);
        bind(PeerAuthDecorator.class);
        bind(EdgePeerHealthCheckTask.class);
        bind(EdgePeerMetrics.class);
        // Binding an instance means every Ticker injected from this injector is the same system
        // ticker.
        bind(Ticker.class).toInstance(Ticker.systemTicker());

        InjectableSet.bindImplementations(binder(), AnnotatedService.class).addBinding().to(EdgePeerDownloadService.class);
        InjectableSet.bindImplementations(binder(), ServerConfigurer.class).addBinding().to(EdgeApiServerConfigurer.class);

        // PeeringStatusNotices listens to all four peer events and is also bound as a status notice
        // provider.
        ExecutionEvent.bindListenerType(binder(), SelfPeeringAttemptEvent.class, PeeringStatusNotices.class);
        ExecutionEvent.bindListenerType(binder(), PeersUnreachableEvent.class, PeeringStatusNotices.class);

        ExecutionEvent.bindListenerType(binder(), PeerReplicationFailedEvent.class, PeeringStatusNotices.class);
        ExecutionEvent.bindListenerType(binder(), PeerReplicationSucceededEvent.class, PeeringStatusNotices.class);
        Multibinder.newSetBinder(binder(), NodeStatusProvider.class).addBinding().to(PeeringStatusNotices.class);
    }

}
