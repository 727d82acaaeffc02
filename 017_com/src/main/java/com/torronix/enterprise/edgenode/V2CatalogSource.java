/*
 * Exposes the store-key catalog stream on the catalog endpoint. Each request opens a stream for
 * the calling node's session through the qualified V2 source, and when a node is invalidated, the
 * source's runSync is run for that node's key. All streaming and per-node bookkeeping lives in the
 * injected source.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class V2CatalogSource
    extends AbstractNode2NodeService<StoreKeyEvents.Request, EventStream<StoreKeyEvents.Event>>
    implements NodeInvalidatedListener {
    /**
     * The singleton provided by CatalogStreamModule, shared with any other user of that qualifier.
     */
    private final CatalogStreamSource<StoreKeyEvents.Event> catalogStreamSource;

    @Inject
    V2CatalogSource(@ReplicationQualifier CatalogStreamSource<StoreKeyEvents.Event> nodeCatalogStreamService) {
        super(Endpoints2.CACHE_CATALOG);
        this.catalogStreamSource = nodeCatalogStreamService;
    }

    @Override
    public Promise<EventStream<StoreKeyEvents.Event>> handle(Context ctx,
                                                             StoreKeyEvents.Request request,
                                                             SessionToken2 sessionToken) {
        return catalogStreamSource.openStream(sessionToken);
    }

    @Override
    public Operation onNodeInvalidated(NodeInvalidatedEvent event) {
        return catalogStreamSource.runSync(event.nodeKey);
    }
}
