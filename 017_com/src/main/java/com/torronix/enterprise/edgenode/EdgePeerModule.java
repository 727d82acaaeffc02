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
        bind(EdgePeerAuthClient.class);
        bind(EdgePeerAuthDecorator.class);
        bind(EdgePeerHealthCheckTask.class);
        bind(EdgePeerMetrics.class);
        // Components that inject a Ticker get the system ticker.
        bind(Ticker.class).toInstance(Ticker.systemTicker());

        // Registers the peer download endpoint as an HTTP service, and the peer server configurer
        // alongside it.
        ExtensionBinder.bind(binder(), HttpServiceContract.class).addBinding().to(EdgePeerDownloadService.class);
        ExtensionBinder.bind(binder(), ServerConfigurer.class).addBinding().to(PeerServerConfigurer.class);

        // StatusNotifier listens to all four peer events and is also bound as a status notice
        // provider.
        ExecutionEvent.bindListenerType(binder(), SelfPeeringDetectedEvent.class, StatusNotifier.class);
        ExecutionEvent.bindListenerType(binder(), UnreachablePeersEvent.class, StatusNotifier.class);

        ExecutionEvent.bindListenerType(binder(), EdgePeerErrorEvent.class, StatusNotifier.class);
        ExecutionEvent.bindListenerType(binder(), EdgePeerRecoveredEvent.class, StatusNotifier.class);
        Multibinder.newSetBinder(binder(), StatusNoticeProvider.class).addBinding().to(StatusNotifier.class);
    }

}
