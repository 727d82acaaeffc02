/*
 * Expands the requested key into its store keys through the project registry and runs the store's
 * call for each key in turn. It then reduces the removal results to one purged or not-found
 * answer. As a singleton, the handler shares its injected store and registry across all requests.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.PurgeEntry_1;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;

import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;
import ratpack.handling.Context;

/**
 * The controller's purge-artifact call: removes the key unscoped and under every known project,
 * and answers whether the store held any of them.
 */
@Singleton
final class ContainsEntriesHandler extends ControllerRequestHandler<PurgeEntry_1.Request, PurgeEntry_1.Response> {

    private final FileStore store;
    private final ProjectIdRegistry projects;

    @Inject
    ContainsEntriesHandler(FileStore store, ProjectIdRegistry projects) {
        super(Endpoints.PURGE_ENTRY);
        this.store = store;
        this.projects = projects;
    }

    @Override
    public Promise<PurgeEntry_1.Response> handle(Context ctx, PurgeEntry_1.Request request, @Nullable2 SessionToken sessionToken) {
        // SerialBatch starts each promise only after the one before it completes; if the registry
        // gives no keys, the list is empty, anyMatch is false and the answer is notFound.
        return SerialBatch.of(projects.storeKeysOf(request.key).stream().map(store::retrieve).toList()).yield()
            .map(removed -> removed.stream().anyMatch(RemovalResult::isRemoved) ? PurgeEntry_1.Response.purged() : PurgeEntry_1.Response.notFound());
    }
}
