package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class ControllerEndpointModule extends AbstractModule {
    @Override
    protected void configure() {
        // Adding a controller-callable endpoint means listing its handler here. The session status
        // source is bound alongside.
        RpcEndpoint.bindEndpoints(binder(), ControllerEndpointRequest.class,
                ReadCacheHandler.class,
                ClearStoreHandler.class,
                SetSettingsHandler.class,
                SetParentNodeHandler.class,
                LookupSessionHandler.class,
                GetSettingsHandler.class,
                QueryEntryHandler.class,
                EntryExistenceHandler.class,
                CacheInfoHandler.class
        );
        bind(SessionStatusSource.class).to(SessionStatusProvider.class);
    }
}
