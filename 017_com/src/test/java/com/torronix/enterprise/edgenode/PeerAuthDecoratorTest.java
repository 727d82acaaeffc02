/*
 * Starts a real Armeria server on a free port, with a download route that always answers 200 and
 * is wrapped by PeerAuthDecorator. Three GET requests show the decorator rejecting callers before
 * the route runs. A request with no node key gets 401, one carrying this node's own id gets 400,
 * and one with another node's key but no session token gets 401, each with a fixed message body.
 * The identity, the peer session service and the gRPC client are all built from a context rooted
 * in a temporary data directory, with its server URL on local port 1.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.Server;
import com.torronix.edge.node.app.EdgeNodeConfig;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;

class PeerAuthDecoratorTest {

    @Test
    void peerRoutesRefuseCallersWithoutAnotherNodesKeyAndSessionToken(@TempDir Path dataDir) throws Exception {
        EdgeNodeSettings context = EdgeNodeAppContext.builder()
            .setLayout(NodeConfigPaths.withValidationTimeout(dataDir, Optional.empty(), Duration.ofSeconds(10), true))
            .setVersion("1.0")
            .setRegistrationSecret("secret")
            .setDevelocityUrl(HttpUri.of("http://127.0.0.1:1"))
            .setEdgeIdentifier("edge-1")
            .buildContext();
        // One loader is shared by the interceptor, the decorator and the second request, so the id
        // sent in that request is the one the decorator sees as its own.
        EdgeNodeIdentityLoader identity = EdgeNodeIdentityLoader.create(context);
        // Two threads. The controller's event loop group also serves as the server's worker group,
        // with false leaving its shutdown to the controller's close.
        try (ExecController exec = new DefaultExecController(2)) {
            GrpcClient grpcClient = new GrpcClient(context, new SessionHeaderInterceptor(identity, new EdgeNodeSessionState(), EventDispatcher.DEFAULT, exec));
            PeerAuthDecorator decorator = new PeerAuthDecorator(
                new EdgePeerSessionService(grpcClient, CacheFactory.create(), BuildableValue.defaultInstance(EdgeNodeConfig.class)),
                identity, EventDispatcher.DEFAULT);
            // The peer API decorated as EdgeApiServerConfigurer decorates it.
            Server server = Server.builder().http(0).workerGroup(exec.getEventLoopGroup(), false)
                .service(EdgeApiPaths.DOWNLOAD_PREFIX + "{*key}", (ctx, req) -> HttpResponse.of(HttpStatus.OK))
                .decorator(Route.builder().regex(EdgeApiPaths.PREFIX + "/*").build(), decorator)
                .build();
            // join blocks until the server is bound. Port 0 was requested, so activeLocalPort
            // reports the port actually chosen.
            server.start().join();
            try {
                // The h1c scheme makes the client use cleartext HTTP/1.1.
                WebClient client = WebClient.of("h1c://127.0.0.1:" + server.activeLocalPort());
                String path = EdgeApiPaths.DOWNLOAD_PREFIX + "0123456789abcdef";
                // This request carries no X-Edge-Node-Key header at all.
                AggregatedHttpResponse noKey = client.get(path).aggregate().join();
                assertEquals(401, noKey.status().code());
                assertEquals("Missing Edge node key", noKey.contentUtf8());
                // Sending this node's own id as the key triggers the self-peering check, which
                // answers 400 rather than 401.
                AggregatedHttpResponse self = client.execute(RequestHeaders.builder(HttpMethod.GET, path)
                    .add("X-Edge-Node-Key", identity.getId()).build()).aggregate().join();
                assertEquals(400, self.status().code());
                assertEquals("Node attempted to peer with itself", self.contentUtf8());
                // A different key passes both key checks and is refused only because the session
                // token is missing.
                AggregatedHttpResponse noToken = client.execute(RequestHeaders.builder(HttpMethod.GET, path)
                    .add("X-Edge-Node-Key", "edge-other").build()).aggregate().join();
                assertEquals(401, noToken.status().code());
                assertEquals("Missing Edge peer node session token", noToken.contentUtf8());
            } finally {
                // The server is stopped in finally, so a failed assertion does not leave the port
                // bound.
                server.stop().join();
            }
        }
    }
}
