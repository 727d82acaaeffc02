package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.InitiatePurge_1;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * The controller's initiate-purge call: purges the node's stores, as the UI's purge does, and
 * answers once that is done.
 */
@Singleton
final class StoreResetHandler extends ControllerRequestHandler<InitiatePurge_1.Request, InitiatePurge_1.Response> {

    private final BuildCacheSettingsService settings;

    @Inject
    StoreResetHandler(BuildCacheSettingsService settings) {
        super(Endpoints.INITIATE_PURGE);
        this.settings = settings;
    }

    @Override
    public Promise<InitiatePurge_1.Response> handle(Context ctx, InitiatePurge_1.Request request, @Nullable2 SessionToken sessionToken) {
        return settings.purgeStores().map(InitiatePurge_1.Response::new);
    }
}
