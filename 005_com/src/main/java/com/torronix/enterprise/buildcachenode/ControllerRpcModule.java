/*
 * Registers the listed handlers as ControllerRequestHandler endpoints for the controller API and
 * binds NodeStatusProvider to the parent-node implementation.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.app.rpc.server.RpcEndpoint;

public final class ControllerRpcModule extends AbstractModule {

    @Override
    protected void configure() {
        // Only handlers named in this list are bound as controller endpoints here, so a new
        // handler class must be added to it to be reachable.
        RpcEndpoint.bindEndpoints(binder(), ControllerRequestHandler.class,
            NodeStatusHandler.class,
            StoreResetHandler.class,
            SetSettingsHandler.class,
            SetParentHandler.class,
            SessionLookupHandler.class,
            StoreStatusHandler.class,
            QueryEntryHandler.class,
            ContainsEntriesHandler.class,
            ContentLookupHandler.class
        );

        bind(NodeStatusProvider.class).to(ParentNodeStatusProvider.class);
    }
}
