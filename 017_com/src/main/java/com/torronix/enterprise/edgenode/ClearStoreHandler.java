/*
 * Handles the controller's purge request by starting a purge of the local store and replying with
 * an empty response. The handler holds no state of its own beyond the injected purger, so one
 * shared instance serves every request.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.InitiatePurge_1.Request;
import com.torronix.buildcache.rpc.controller2node.InitiatePurge_1.Response;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class ClearStoreHandler extends ControllerRequestHandler<Request, Response> {

    private final CachePurger storeManager;

    @Inject
    ClearStoreHandler(CachePurger manager) {
        super(Endpoints.INITIATE_PURGE);
        storeManager = manager;
    }

    @Override
    public Promise<Response> handle(Context ctx, Request request, @Nullable SessionToken sessionToken) {
        // Promise.flatten defers the purge call until the promise is subscribed, and an exception
        // thrown by the purger fails the promise instead of escaping handle. The response is
        // produced as soon as startBackgroundPurge returns.
        return Promise.flatten(() -> {
            storeManager.startBackgroundPurge();
            return Promise.value(new Response());
        });
    }
}
