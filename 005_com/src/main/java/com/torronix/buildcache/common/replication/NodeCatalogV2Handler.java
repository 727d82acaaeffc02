/*
 * Serves the version-three catalog endpoint by passing each request's session to the replication
 * source bound under ReplicationBinding, which returns the stream of catalog operations. As a
 * session-invalidated listener, the same singleton asks that source to start replication for the
 * node key named in the event. Requests and invalidations therefore reach one shared source
 * instance.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractNodeEndpoint;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogOperation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogV3Request;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.NodeSession;
import com.torronix.enterprise.buildcachenode.SessionInvalidatedEvent;
import com.torronix.enterprise.buildcachenode.SessionInvalidatedListener;
import com.torronix.enterprise.edgenode.EventStream;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class NodeCatalogV2Handler extends AbstractNodeEndpoint<CatalogV3Request, EventStream<CatalogOperation>> implements SessionInvalidatedListener {

    private final ReplicationSource<CatalogOperation> nodeCatalogStreamService;

    @Inject
    NodeCatalogV2Handler(@ReplicationBinding ReplicationSource<CatalogOperation> nodeCatalogStreamService) {
        super(NodeEndpoints.catalogV3);
        this.nodeCatalogStreamService = nodeCatalogStreamService;
    }

    @Override
    public Promise<EventStream<CatalogOperation>> handle(Context ctx, CatalogV3Request request, NodeSession nodeInfo) {
        // Only the session selects the stream; none of the request's own fields are read.
        return nodeCatalogStreamService.fetchCatalog(nodeInfo);
    }

    @Override
    public Operation onSessionInvalidated(SessionInvalidatedEvent event) {
        return nodeCatalogStreamService.startReplication(event.nodeKey);
    }

}
