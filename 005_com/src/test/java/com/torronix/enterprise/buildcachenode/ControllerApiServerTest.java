/*
 * Starts a real node through the start CLI command on its own thread. It reads the bound port from
 * the node's output, then calls the node's controller API with an RPC client taken from a second
 * embedded Ratpack server that stands in for the controller. A sign-in callback naming another
 * instance comes back not accepted. An entry download with a made-up session token fails with
 * INVALID_SESSION. When the controller server stops and the CLI context closes, the start command
 * is expected to return exit code 0 within 30 seconds.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.cli.StartBuildCacheNodeCliCommand;
import com.torronix.buildcache.rpc.controller2node.DownloadEntryV3;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SignInCallbackV2;
import com.torronix.enterprise.app.rpc.client.RpcClient;
import com.torronix.enterprise.app.rpc.client.RpcErrorException;
import com.torronix.enterprise.app.rpc.client.RpcClientModule;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.enterprise.edgenode.ConfigLoader;
import com.torronix.enterprise.edgenode.ConfigParams;
import com.torronix.enterprise.edgenode.ConfigProvider;
import com.torronix.enterprise.edgenode.EdgeNodeModule9;
import com.torronix.enterprise.edgenode.JacksonSetup;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;
import ratpack.guice.Guice;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The controller's side of a started node: the node's own RPC client calls the sign-in callback
 * under cache-node/controller-api (an instance id that is not the node's is rejected) and is
 * refused the entry download without the node's controller session.
 */
class ControllerApiServerTest {

    @TempDir
    Path dir;

    @Test
    void startedNodeAnswersTheSignInCallbackOfItsControllerApi() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard output is captured so the started port can be parsed from it, and the extra
        // property sets the gRPC port to 0 so it also binds a free port.
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(), Map.of(), new Properties() {{ setProperty("gebcn.httpServer.grpcPort", "0"); }}); // gRPC server on a free port
        // The start command blocks while the node runs, so it runs inside a FutureTask on its own
        // thread. It gets a data directory under dir, HTTP port 0 and the context path "node".
        FutureTask<Integer> exit = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve("data").toString(), "-p", "0", "--path", "node")));
        new Thread(exit).start();
        Matcher matcher = Pattern.compile("Build cache node started \\(port: (\\d+)\\)").matcher("");
        // Polls up to 300 times at 100 ms, about 30 seconds, stopping early if the command exits.
        // Each pass rescans the whole output, and group(1) below needs the last find to have
        // matched.
        for (int i = 0; i < 300 && !exit.isDone() && !matcher.reset(out.toString(StandardCharsets.UTF_8)).find(); i++) {
            Thread.sleep(100);
        }
        // Controller-side config loaded from an empty parameter map.
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of()));
        // This server has no routes; it exists to supply the RPC client and an ExecController for
        // running calls.
        RatpackServer controller = RatpackServer.start(spec -> spec.serverConfig(ServerConfig.embedded())
            .registry(Guice.registry(b -> b.module(RpcClientModule.class).module(ExecMdcCoreModule.class).module(EdgeNodeModule9.class).bindInstance(ConfigProvider.class, config)))
            .handlers(chain -> { }));
        try {
            RpcClient client = controller.getRegistry().get().get(RpcClient.class);
            // The base URI carries /node/ to match the "--path node" given at startup.
            URI node = URI.create("http://localhost:" + matcher.group(1) + "/node/");
            assertFalse(await(controller, () -> client.call(node, Endpoints.SIGN_IN_CALLBACK, new SignInCallbackV2.SignInCallbackV2Request("another-instance"), null)).accepted);
            // The other endpoints need the session the node holds with its controller: it has none.
            ExecutionException e = assertThrows(ExecutionException.class, () -> await(controller,
                () -> client.call(node, Endpoints.DOWNLOAD_ENTRY_V3, new DownloadEntryV3.DownloadEntryV3Request("0123abcd", null), new SessionToken("no-session"))));
            // The RPC error arrives as the cause of the ExecutionException thrown by the future in
            // await.
            assertEquals(ErrorResponse.ErrorType.INVALID_SESSION, assertInstanceOf(RpcErrorException.class, e.getCause()).error.getType());
        } finally {
            // The controller server is stopped first, then the context is closed; only then is the
            // start command's exit code awaited.
            controller.stop();
            context.close();
        }
        assertEquals(0, exit.get(30, TimeUnit.SECONDS));
    }

    /**
     * Runs the RPC call's promise in a fork of the server's ExecController and waits up to 30
     * seconds for its value or error.
     */
    private static <T> T await(RatpackServer server, Factory<Promise<T>> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        server.getRegistry().get().get(ExecController.class).fork().onError(result::completeExceptionally).start(e -> call.create().then(result::complete));
        return result.get(30, TimeUnit.SECONDS);
    }
}
