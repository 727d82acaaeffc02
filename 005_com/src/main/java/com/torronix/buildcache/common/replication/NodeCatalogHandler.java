/*
 * Serves the version-two catalog endpoint by passing each request's session to the replication
 * source bound under ReplicationQualifier, which returns the stream of catalog operations. As a
 * session-invalidated listener, the same singleton asks that source to start replication for the
 * node key named in the event. Requests and invalidations therefore reach one shared source
 * instance.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractNodeEndpoint;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.CatalogV2Operation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.CatalogV2Request;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.NodeSession;
import com.torronix.enterprise.buildcachenode.SessionInvalidatedEvent;
import com.torronix.enterprise.buildcachenode.SessionInvalidatedListener;
import com.torronix.enterprise.edgenode.EventStream;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class NodeCatalogHandler extends AbstractNodeEndpoint<CatalogV2Request, EventStream<CatalogV2Operation>> implements SessionInvalidatedListener {

    private final ReplicationSource<CatalogV2Operation> nodeCatalogStreamService;

    @Inject
    NodeCatalogHandler(@ReplicationQualifier ReplicationSource<CatalogV2Operation> nodeCatalogStreamService) {
        super(NodeEndpoints.catalogV2);
        this.nodeCatalogStreamService = nodeCatalogStreamService;
    }

    @Override
    public Promise<EventStream<CatalogV2Operation>> handle(Context ctx, CatalogV2Request request, NodeSession nodeInfo) {
        // Only the session selects the stream; none of the request's own fields are read.
        return nodeCatalogStreamService.fetchCatalog(nodeInfo);
    }

    @Override
    public Operation onSessionInvalidated(SessionInvalidatedEvent event) {
        return nodeCatalogStreamService.startReplication(event.nodeKey);
    }

}
