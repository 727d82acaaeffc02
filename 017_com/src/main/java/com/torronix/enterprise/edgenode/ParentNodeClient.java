/*
 * Thin client for the parent's replication gRPC service that gives ParentCatalogSyncManager two
 * Publishers: the full catalog and the catalog event stream. Each call builds a fresh stub from
 * GrpcClient and sends the default request instance, so no request fields are set.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.CatalogEntries;
import com.torronix.edge.edge2controller.v1.CatalogEvents;
import com.torronix.edge.edge2controller.v1.GetCatalogRequest;
import com.torronix.edge.edge2controller.v1.ReplicationServiceGrpc;
import com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest;

import org.reactivestreams.Publisher;

@Singleton
public class ParentNodeClient {

    private final GrpcClient grpcClient;

    @Inject
    public ParentNodeClient(GrpcClient grpcClient) {
        this.grpcClient = grpcClient;
    }

    Publisher<CatalogEntries> fetchCatalog() {
        return GrpcCalls.toPublisher(
            createStub(), GetCatalogRequest.getDefaultInstance(), ReplicationServiceGrpc.ReplicationServiceStub::getCatalog
        );
    }

    Publisher<CatalogEvents> streamCatalogEvents() {
        return GrpcCalls.toPublisher(
            createStub(),
            StreamCatalogEventsRequest.getDefaultInstance(),
            ReplicationServiceGrpc.ReplicationServiceStub::streamCatalogEvents
        );
    }

    /**
     * Created anew for every call instead of being cached in a field.
     */
    private ReplicationServiceGrpc.ReplicationServiceStub createStub() {
        return grpcClient.createStub(ReplicationServiceGrpc.ReplicationServiceStub.class);
    }

}
