/*
 * Serves empty Capabilities and ByteStream gRPC services behind BazelCallInterceptor on an Armeria
 * server and checks that calls to both are cancelled while the ConnectionStatusTracker has seen no
 * grant. The interceptor learns compatibility through BazelCompatibilityProvider from a freshly
 * built tracker that no sign-in has reached. The services are the generated base classes with
 * nothing overridden, so a call that got past the interceptor would end as UNIMPLEMENTED rather
 * than CANCELLED.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import build.bazel.remote.execution.v2.CapabilitiesGrpc;
import build.bazel.remote.execution.v2.GetCapabilitiesRequest;

import com.google.bytestream.ByteStreamGrpc;
import com.google.bytestream.ByteStreamProto.QueryWriteStatusRequest;

import com.linecorp.armeria.client.grpc.GrpcClients;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.grpc.GrpcService;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.time.Clock;

import org.junit.jupiter.api.Test;

class BazelCallInterceptorTest {

    @Test
    void bazelCallsAreRefusedWhileTheServerGrantsNoBazelEntitlement() {
        // The Bazel services' gate as the edge's Bazel module binds it; the tracker has seen no feature from the server.
        Server server = Server.builder().http(0).service(GrpcService.builder()
            .addService(new CapabilitiesGrpc.CapabilitiesImplBase() {})
            .addService(new ByteStreamGrpc.ByteStreamImplBase() {})
            .intercept(new BazelCallInterceptor(new BazelCompatibilityProvider(new ConnectionStatusTracker(Clock.systemUTC()))))
            .build()).build();
        // Port 0 picks a free port; activeLocalPort reads it once start has joined.
        server.start().join();
        try {
            CapabilitiesGrpc.CapabilitiesBlockingStub capabilities = GrpcClients.newClient(
                "http://127.0.0.1:" + server.activeLocalPort(), CapabilitiesGrpc.CapabilitiesBlockingStub.class);
            StatusRuntimeException refused = assertThrows(StatusRuntimeException.class,
                () -> capabilities.getCapabilities(GetCapabilitiesRequest.getDefaultInstance()));
            // CANCELLED with the tracker's not-configured text shows the interceptor answered, not
            // the service.
            assertEquals(Status.Code.CANCELLED, refused.getStatus().getCode());
            assertEquals(ConnectionStatusTracker.NOT_CONFIGURED_TEXT, refused.getStatus().getDescription());
            // ByteStream carries the Bazel cache's blobs: gated too.
            StatusRuntimeException blobs = assertThrows(StatusRuntimeException.class, () -> GrpcClients.newClient(
                "http://127.0.0.1:" + server.activeLocalPort(), ByteStreamGrpc.ByteStreamBlockingStub.class)
                .queryWriteStatus(QueryWriteStatusRequest.getDefaultInstance()));
            // For ByteStream only the code is checked, not the description.
            assertEquals(Status.Code.CANCELLED, blobs.getStatus().getCode());
        } finally {
            // Joined in finally so the port is freed even when an assertion fails.
            server.stop().join();
        }
    }
}
