/*
 * Registers the handlers that serve RPC requests coming from the controller: cache reads, store
 * clearing, settings, parent node, session lookup, entry queries and existence checks, and node
 * status. ControllerRequestHandler is passed first, before the handler list. Node status is
 * answered by the session status provider.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.app.rpc.server.RpcEndpoint;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.NodeStatusHandler;
import com.torronix.enterprise.buildcachenode.NodeStatusProvider;

public final class ControllerEndpointModule extends AbstractModule {
    @Override
    protected void configure() {
        RpcEndpoint.bindEndpoints(binder(), ControllerRequestHandler.class,
                ReadCacheHandler.class,
                ClearStoreHandler.class,
                SetSettingsHandler.class,
                SetParentNodeHandler.class,
                LookupSessionHandler.class,
                GetSettingsHandler.class,
                QueryEntryHandler.class,
                EntryExistenceHandler.class,
                NodeStatusHandler.class
        );
        bind(NodeStatusProvider.class).to(SessionStatusProvider.class);
    }
}
