/*
 * Exposes the parent's gRPC replication service as Reactive Streams publishers: one reads the full
 * catalog as pages of CatalogEntries, the other streams CatalogEvents. A stub is taken from the
 * shared GrpcClient on each call.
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
public class ParentCatalogClient {

    private final GrpcClient grpcClient;

    @Inject
    public ParentCatalogClient(GrpcClient grpcClient) {
        this.grpcClient = grpcClient;
    }

    Publisher<CatalogEntries> fetchCatalog() {
        // The request is empty; all catalog pages arrive through the one publisher.
        return GrpcCalls.toPublisher(stub(), GetCatalogRequest.getDefaultInstance(),
            ReplicationServiceGrpc.ReplicationServiceStub::getCatalog);
    }

    Publisher<CatalogEvents> streamEvents(@Nullable String resumeToken) {
        StreamCatalogEventsRequest.Builder request = StreamCatalogEventsRequest.newBuilder();
        // A null token leaves the request's resume token unset; otherwise the stream is asked to
        // continue after that token.
        if (resumeToken != null) {
            request.setResumeToken(resumeToken);
        }
        return GrpcCalls.toPublisher(stub(), request.build(), ReplicationServiceGrpc.ReplicationServiceStub::streamCatalogEvents);
    }

    /**
     * Asked for on each call rather than cached, so stub handling stays with GrpcClient.
     */
    private ReplicationServiceGrpc.ReplicationServiceStub stub() {
        return grpcClient.stub(ReplicationServiceGrpc.ReplicationServiceStub.class);
    }
}
