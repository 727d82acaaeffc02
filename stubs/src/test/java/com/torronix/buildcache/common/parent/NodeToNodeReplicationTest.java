package com.torronix.buildcache.common.parent;

import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.buildcache.common.node.controller.client.DefaultControllerClient;
import com.torronix.buildcache.common.node.controller.session.ControllerSessionModule;
import com.torronix.buildcache.node.cli.StartBuildCacheNodeCliCommand;
import com.torronix.enterprise.app.rpc.server.RpcEndpointRegistrar;
import com.torronix.enterprise.app.rpc.server.RpcServerConfig;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeRegistration;
import com.torronix.enterprise.buildcachenode.CacheEntryV1.CacheEntryV1Request;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.ChannelTracker;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ControllerApiModule;
import com.torronix.enterprise.buildcachenode.ControllerApiServer;
import com.torronix.enterprise.buildcachenode.ExecMdcCoreModule;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInResponse.SignInFailure;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.enterprise.edgenode.ConfigLoader;
import com.torronix.enterprise.edgenode.ConfigParams;
import com.torronix.enterprise.edgenode.ConfigProvider;
import com.torronix.enterprise.edgenode.ConsoleIo;
import com.torronix.enterprise.edgenode.EdgeNodeModule9;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.JacksonSetup;
import com.torronix.stubs.StubServer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;
import ratpack.guice.Guice;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfig;
import ratpack.stream.bytebuf.ByteBufStreams;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Two nodes and the stand-in controller: the parent is a started node registered with the
 * controller and holding an entry; the child, handed the parent as the controller's set-parent
 * call hands it, signs in at the parent's node-2-node API (the parent has the controller check the
 * child's key and secret: a wrong secret is refused) and reads the entry there.
 */
class NodeToNodeReplicationTest {

    @TempDir
    Path dir;

    @Test
    void childSignsInWithItsParentAndReadsTheParentsEntry() throws Exception {
        HttpServer controller = StubServer.start(0, Files.createTempDirectory("stubs"), false);
        String controllerAddress = "http://127.0.0.1:" + controller.getAddress().getPort() + "/";
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Files.createDirectories(dir.resolve("parent/conf"));
        Files.writeString(dir.resolve("parent/conf/config.yaml"), "version: 5\nregistration:\n  serverAddress: " + controllerAddress + "\n  nodeAddress: http://localhost:" + port
            + "\n  key: node-a\n  secret: s3cret-node-a\ncache:\n  accessControl:\n    anonymousLevel: readwrite\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(), Map.of(), new Properties());
        FutureTask<Integer> parent = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve("parent").toString(), "-p", Integer.toString(port))));
        new Thread(parent).start();
        for (int i = 0; i < 300 && !parent.isDone() && !out.toString(StandardCharsets.UTF_8).contains("Build cache node started"); i++) {
            Thread.sleep(100);
        }
        assertEquals(200, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/cache/0123abcd"))
            .PUT(HttpRequest.BodyPublishers.ofString("replicated")).build(), HttpResponse.BodyHandlers.discarding()).statusCode());

        // The child: a node's controller client, controller API and parent session, signed in with the controller.
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of("appId.version", "2024.1")));
        RatpackServer child = RatpackServer.start(spec -> spec.serverConfig(ServerConfig.embedded())
            .registry(Guice.registry(bindings -> bindings.module(ControllerClientModule.class).module(ExecMdcCoreModule.class).module(EdgeNodeModule9.class)
                .module(ControllerSessionModule.class).module(ControllerApiModule.class).module(ParentNodeSessionModule.class).module(b -> {
                    ConfigBinder.bindConfig(b, RpcServerConfig.class);
                    b.bind(ChannelTracker.class);
                    b.bind(RpcEndpointRegistrar.class);
                })
                .bindInstance(ConfigProvider.class, config).bindInstance(ConsoleIo.class, new ConsoleIo(System.in, System.out, System.err))))
            .handlers(chain -> chain.insert(ControllerApiServer.class)));
        try {
            await(child, () -> child.getRegistry().get().get(DefaultControllerClient.class).signIn(BuildCacheNodeRegistration.builder()
                .setController(HttpUri.of(controllerAddress)).setSelf(HttpUri.of("http://localhost:" + child.getBindPort()))
                .setKey(CacheNodeType.of("node-b")).setSecret("s3cret-node-b").build()).promise());
            SessionController sessions = child.getRegistry().get().get(SessionController.class);
            // A wrong secret: the parent has the controller check it and refuses the child.
            await(child, () -> sessions.updateConnectionSpec(parentSpec(port, "wrong-secret")).promise());
            for (int i = 0; i < 300 && failure(sessions) != SignInFailure.INCORRECT_SECRET; i++) {
                Thread.sleep(100);
            }
            assertEquals(SignInFailure.INCORRECT_SECRET, failure(sessions));
            await(child, () -> sessions.updateConnectionSpec(parentSpec(port, "s3cret-node-b")).promise());
            // The child signs in every 3 s until the parent, once signed in with the controller, accepts it.
            for (int i = 0; i < 300 && sessions.getSessionInfo().flatMap(SessionController.SessionInfo::getSession).isEmpty(); i++) {
                Thread.sleep(100);
            }
            ParentSessionAccess parentNode = child.getRegistry().get().get(ParentSessionAccess.class);
            byte[] entry = await(child, () -> parentNode.sendRequest(NodeEndpoints.cacheEntryV1, new CacheEntryV1Request("0123abcd"))
                .flatMap(response -> response.orElseThrow().response.read(chunk -> ByteBufStreams.toByteArray(chunk.getBody()))));
            assertEquals("replicated", new String(entry, StandardCharsets.UTF_8));
        } finally {
            child.stop();
            context.close();
            controller.stop(0);
        }
        assertEquals(0, parent.get(30, TimeUnit.SECONDS));
    }

    private static ConnectionSpec parentSpec(int port, String secret) {
        return new ConnectionSpec(CacheNodeType.of("node-b"), secret, CacheNodeType.of("node-a"), URI.create("http://localhost:" + port + "/"), false);
    }

    private static SignInFailure failure(SessionController sessions) {
        return sessions.getSessionInfo().flatMap(SessionController.SessionInfo::getStatus).map(status -> status.signInFailure).orElse(null);
    }

    private static <T> T await(RatpackServer server, Factory<Promise<T>> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        server.getRegistry().get().get(ExecController.class).fork().onError(result::completeExceptionally).start(e -> promise.create().then(result::complete));
        return result.get(60, TimeUnit.SECONDS);
    }
}
