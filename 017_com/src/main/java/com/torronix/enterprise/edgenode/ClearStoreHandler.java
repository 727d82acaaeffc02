package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.InitiatePurge.InitiatePurgeRequest;
import com.torronix.enterprise.edgenode.InitiatePurge.InitiatePurgeResponse;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * Triggers a background purge and replies at once without waiting for it to finish.
 */
@Singleton
final class ClearStoreHandler extends ControllerEndpointRequest<InitiatePurgeRequest, InitiatePurgeResponse> {

    private final CachePurger storeManager;

    @Inject
    ClearStoreHandler(CachePurger manager) {
        super(ControllerRpcRegistry.pruneEntryRequest);
        storeManager = manager;
    }

    @Override
    public Promise<InitiatePurgeResponse> handle(Context ctx, InitiatePurgeRequest request, @Nullable SessionToken sessionToken) {
        // flatten defers the purge start until the promise is executed.
        return Promise.flatten(() -> {
            storeManager.startBackgroundPurge();
            return Promise.value(new InitiatePurgeResponse());
        });
    }
}
