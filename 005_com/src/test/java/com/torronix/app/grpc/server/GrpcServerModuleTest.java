/*
 * Starts a Ratpack server with GrpcServerModule, a Bazel CapabilitiesService and an interceptor
 * that marks the caller anonymous when no authorization header is present. It then calls
 * GetCapabilities for instance "ci" twice. Without the header, the authorizer refuses and
 * action-cache updates are reported disabled. With a bearer header they are enabled. Both outcomes
 * depend on the principal bound in the interceptor still being visible when the service checks
 * permission.
 */
package com.torronix.app.grpc.server;

import build.bazel.remote.execution.v2.CapabilitiesGrpc;
import build.bazel.remote.execution.v2.GetCapabilitiesRequest;
import build.bazel.remote.execution.v2.ServerCapabilities;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.linecorp.armeria.client.grpc.GrpcClients;
import com.torronix.buildcache.bazel.BazelCacheConfig;
import com.torronix.buildcache.bazel.CapabilitiesService;
import com.torronix.develocity.app.http.server.HttpServerHandle;
import com.torronix.enterprise.buildcachenode.GrpcPrincipal;
import com.torronix.enterprise.buildcachenode.Permission2;
import com.torronix.enterprise.buildcachenode.ResourceAuthorizer;
import com.torronix.enterprise.edgenode.EphemeralPortEnabledModule;

import io.grpc.BindableService;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import ratpack.exec.Promise;
import ratpack.guice.Guice;
import ratpack.server.RatpackServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * GetCapabilities over gRPC on the port the module serves: the principal an interceptor binds when the call
 * starts is the one the service's authorizer sees later in the call.
 */
class GrpcServerModuleTest {

    @Test
    void servesBoundServicesInOneExecutionPerCall() throws Exception {
        // Grants permission only to a principal that is not anonymous and asks for project "ci";
        // any other project, or any anonymous caller, is refused.
        ResourceAuthorizer authorizer = new ResourceAuthorizer() {
            @Override
            public Promise<Boolean> checkPermission(Permission2 permission, String projectId, GrpcPrincipal principal) {
                return Promise.value(!principal.isAnonymous() && projectId.equals("ci"));
            }

            @Override
            public Promise<Optional<String>> lookupProjectId(String projectId, GrpcPrincipal principal) {
                // Passes the instance name through unchanged as the project id, so "ci" stays
                // "ci".
                return Promise.value(Optional.of(projectId));
            }
        };
        // As the node's authentication interceptor does: the principal of the call, from its metadata.
        ServerInterceptor principal = new ServerInterceptor() {
            @Override
            public <Q, A> ServerCall.Listener<Q> interceptCall(ServerCall<Q, A> call, Metadata headers, ServerCallHandler<Q, A> next) {
                // The anonymous flag is read from this call's headers, so two concurrent calls
                // with different headers get different principals.
                GrpcPrincipal.bind(() -> !headers.keys().contains("authorization"));
                return next.startCall(call, headers);
            }
        };
        RatpackServer server = RatpackServer.start(s -> s
            .serverConfig(c -> c.port(0))
            .registry(Guice.registry(b -> b
                .module(new GrpcServerModule())
                .module(new EphemeralPortEnabledModule())
                .module(binder -> {
                    // The service set holds Optionals, so a module can contribute an absent
                    // service; here one present CapabilitiesService is added.
                    Multibinder.newSetBinder(binder, new TypeLiteral<Optional<BindableService>>() {}).addBinding()
                        .toInstance(Optional.of(new CapabilitiesService(new BazelCacheConfig(), () -> false, () -> Permission2.WRITE_CACHE, authorizer)));
                    Multibinder.newSetBinder(binder, ServerInterceptor.class).addBinding().toInstance(principal);
                })))
            .handlers(chain -> chain.all(ctx -> ctx.render("ok"))));
        try {
            HttpServerHandle grpcServer = server.getRegistry().orElseThrow().get(HttpServerHandle.class);
            // Polls up to 100 times at 50 ms each, about five seconds, for the gRPC server to
            // start. If it never starts, the loop simply ends and the calls below fail instead.
            for (int i = 0; i < 100 && !grpcServer.isStarted(); i++) {
                Thread.sleep(50);
            }
            int port = grpcServer.getLocalPort();
            // This client sends no authorization header, so the interceptor binds an anonymous
            // principal and the authorizer refuses.
            CapabilitiesGrpc.CapabilitiesBlockingStub stub = GrpcClients.newClient("http://127.0.0.1:" + port, CapabilitiesGrpc.CapabilitiesBlockingStub.class);
            GetCapabilitiesRequest ci = GetCapabilitiesRequest.newBuilder().setInstanceName("ci").build();
            // A refused permission shows up as update disabled on the action cache.
            assertFalse(stub.getCapabilities(ci).getCacheCapabilities().getActionCacheUpdateCapabilities().getUpdateEnabled());
            // The second client adds the header. The interceptor checks only that the header is
            // present, not its value.
            ServerCapabilities caps = GrpcClients.builder("http://127.0.0.1:" + port).addHeader("authorization", "Bearer key")
                .build(CapabilitiesGrpc.CapabilitiesBlockingStub.class).getCapabilities(ci);
            assertTrue(caps.getCacheCapabilities().getActionCacheUpdateCapabilities().getUpdateEnabled());
            assertEquals(2, caps.getHighApiVersion().getMajor());
        } finally {
            // Stopping in finally releases the server even when an assertion fails.
            server.stop();
        }
    }
}
