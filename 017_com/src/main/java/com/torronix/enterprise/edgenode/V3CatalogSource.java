/*
 * Follows the same arrangement as V2CatalogSource but serves the V3 catalog endpoint. Its requests
 * carry no content, and its stream carries catalog operations from the alternate-qualified source.
 * Opening a stream is keyed by the caller's session token, and node invalidation forwards the node
 * key to the source's runSync.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class V3CatalogSource
    extends AbstractNode2NodeService<CatalogV3Events.EmptyRequest, EventStream<CatalogV3Events.CatalogOperation>>
    implements NodeInvalidatedListener {
    /**
     * The singleton from CatalogStreamModule, so every V3 stream and every invalidation goes
     * through one source instance.
     */
    private final CatalogStreamSource<CatalogV3Events.CatalogOperation> catalogStreamSource;

    @Inject
    V3CatalogSource(@ReplicationQualifierAlt CatalogStreamSource<CatalogV3Events.CatalogOperation> nodeCatalogStreamService) {
        super(Endpoints2.CACHE_CATALOG_V3);
        this.catalogStreamSource = nodeCatalogStreamService;
    }

    @Override
    public Promise<EventStream<CatalogV3Events.CatalogOperation>> handle(Context ctx,
                                                                         CatalogV3Events.EmptyRequest request,
                                                                         SessionToken2 sessionToken) {
        return catalogStreamSource.openStream(sessionToken);
    }

    @Override
    public Operation onNodeInvalidated(NodeInvalidatedEvent event) {
        return catalogStreamSource.runSync(event.nodeKey);
    }
}
