/*
 * Starts the node CLI on its own thread, with a config file written to a temporary data directory
 * and gebcn.* properties overriding settings. The test waits for the "started" line on captured
 * stdout to learn the HTTP port, then drives the node over HTTP under the /node path. One test
 * covers HTTP cache access, the size limit, size- and age-based eviction, and a gRPC refusal
 * before sign-in. The other covers the secured UI and a settings form that rewrites the config
 * file. Each test closes its CliContext in a finally block and then expects exit code 0 within 30
 * s.
 */
package com.torronix.buildcache.node.cli;

import com.google.bytestream.ByteStreamGrpc;
import com.google.bytestream.ByteStreamProto.ReadRequest;
import com.linecorp.armeria.client.grpc.GrpcClients;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.enterprise.buildcachenode.BasicAuth;
import com.torronix.enterprise.buildcachenode.ControllerConnectionTracker;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.edgenode.CliContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartBuildCacheNodeCliCommandTest {

    @TempDir
    Path dir;

    @Test
    void startedNodeAnswersPingAndServesTheCacheUnderItsPath() throws Exception {
        // The password is stored as a salted SHA-256 hash in its config string form, so the plain
        // password works only for Basic auth.
        String password = Sha256HashedSecretString.of(SaltedHash.Algorithm.Sha256.INSTANCE.hash("s3cret-pass1")).asString();
        Files.createDirectories(dir.resolve("data/conf"));
        // maxArtifactSize and targetSize are 1 MiB each and maxEntryAgeInHours is 1. Anonymous
        // callers may only read, while user ci may read and write.
        Files.writeString(dir.resolve("data/conf/config.yaml"), "version: 5\ncache:\n  maxArtifactSize: 1\n  maxEntryAgeInHours: 1\n  targetSize:\n    type: fixed\n    size: 1\n  accessControl:\n    anonymousLevel: read\n"
            + "    users:\n      ci:\n        level: readWrite\n        password: " + password + "\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gRPC server (Bazel cache) on a free port.
        int grpcPort;
        // Port 0 makes the OS pick a free port. The socket is closed right away so the node can
        // bind that port for gRPC.
        try (ServerSocket socket = new ServerSocket(0)) {
            grpcPort = socket.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty("gebcn.httpServer.grpcPort", Integer.toString(grpcPort));
        // An ISO-8601 duration of one second, so age-based eviction runs often enough for the
        // polling below.
        props.setProperty("gebcn.filestore.ageBasedEviction.evictionInterval", "PT1S");
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(), Map.of(), props);
        // A thread of its own keeps the test's class loader, where the server finds its base dir.
        FutureTask<Integer> exit = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve("data").toString(), "-p", "0", "--path", "node")));
        new Thread(exit).start();

        // Captures the HTTP port the node reports once it has started.
        Pattern started = Pattern.compile("Build cache node started \\(port: (\\d+)\\)");
        Matcher matcher = started.matcher("");
        // Polls every 100 ms for up to 30 s (300 tries) and stops early if the command has exited.
        // reset rescans all output so far each time.
        for (int i = 0; i < 300 && !exit.isDone() && !matcher.reset(out.toString(StandardCharsets.UTF_8)).find(); i++) {
            Thread.sleep(100);
        }
        try {
            // group(1) is only valid after a successful find; if the started line never appeared,
            // it throws and the test fails.
            HttpResponse<String> ping = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create("http://localhost:" + matcher.group(1) + "/node/ping")).build(),
                HttpResponse.BodyHandlers.ofString());
            assertEquals(200, ping.statusCode());
            assertEquals("SUCCESS", ping.body());
            HttpRequest.Builder put = HttpRequest.newBuilder(URI.create("http://localhost:" + matcher.group(1) + "/node/cache/0123abcd")).PUT(HttpRequest.BodyPublishers.ofString("cached"));
            // Anonymous callers have read level only, so the unauthenticated PUT is refused with
            // 403.
            assertEquals(403, HttpClient.newHttpClient().send(put.build(), HttpResponse.BodyHandlers.discarding()).statusCode());
            // The builder keeps this header, so every later request built from put is sent as user
            // ci.
            put.header("Authorization", BasicAuth.encodeBasic("ci", "s3cret-pass1"));
            assertEquals(200, HttpClient.newHttpClient().send(put.build(), HttpResponse.BodyHandlers.discarding()).statusCode());
            assertEquals("cached", HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + matcher.group(1) + "/node/cache/0123abcd")).build(),
                HttpResponse.BodyHandlers.ofString()).body());
            // An entry over maxArtifactSize (1 MiB) is answered 200, as the handler does, and not stored.
            put.uri(URI.create("http://localhost:" + matcher.group(1) + "/node/cache/4567abcd")).PUT(HttpRequest.BodyPublishers.ofByteArray(new byte[2 << 20]));
            // The header reports the limit in bytes: 1 MiB = 1,048,576.
            assertEquals("1048576", HttpClient.newHttpClient().send(put.build(), HttpResponse.BodyHandlers.discarding()).headers().firstValue("X-Max-Entry-Size-Bytes").orElseThrow());
            // put.build().uri() is the oversized key, which must not have been stored.
            assertEquals(404, HttpClient.newHttpClient().send(HttpRequest.newBuilder(put.build().uri()).build(), HttpResponse.BodyHandlers.discarding()).statusCode());
            // Over targetSize (1 MiB) the least recently used entries are evicted: the older of two 600 kB entries goes.
            for (String key : new String[] {"89ab0001", "89ab0002"}) {
                // Two entries of 600,000 bytes total 1,200,000 bytes, more than the 1,048,576-byte
                // target, so one must be evicted. 89ab0002 is written last.
                HttpClient.newHttpClient().send(put.uri(URI.create("http://localhost:" + matcher.group(1) + "/node/cache/" + key)).PUT(HttpRequest.BodyPublishers.ofByteArray(new byte[600_000])).build(), HttpResponse.BodyHandlers.discarding());
            }
            HttpRequest older = HttpRequest.newBuilder(URI.create("http://localhost:" + matcher.group(1) + "/node/cache/89ab0001")).build();
            // Eviction is asynchronous: the test polls every 200 ms for up to 20 s until the older
            // key answers 404.
            for (int i = 0; i < 100 && HttpClient.newHttpClient().send(older, HttpResponse.BodyHandlers.discarding()).statusCode() != 404; i++) {
                Thread.sleep(200);
            }
            assertEquals(404, HttpClient.newHttpClient().send(older, HttpResponse.BodyHandlers.discarding()).statusCode());
            // The builder's URI is now 89ab0002, and GET overrides the PUT method set on it. The
            // newer entry must still be served.
            assertEquals(200, HttpClient.newHttpClient().send(HttpRequest.newBuilder(put.build().uri()).GET().build(), HttpResponse.BodyHandlers.discarding()).statusCode());
            // An entry created before maxEntryAgeInHours (1) is removed by the age-based eviction.
            try (Connection catalog = DriverManager.getConnection("jdbc:h2:" + dir.resolve("data/system/cache/db/catalog"));
                 Statement statement = catalog.createStatement()) {
                // Moves the entry's creation time back 2 hours, past the 1-hour maximum age, so
                // the next eviction pass removes it.
                statement.executeUpdate("update filestore.catalog set created_at = dateadd('HOUR', -2, created_at) where entry_key = '89ab0002'");
                String count = "select count(*) from filestore.catalog where entry_key = '89ab0002'";
                // Polls every 200 ms for up to 10 s until the catalog row is gone.
                for (int i = 0; i < 50 && query(statement, count) != 0; i++) {
                    Thread.sleep(200);
                }
                assertEquals(0, query(statement, count));
            }
            // The Bazel cache is served over gRPC, refused while no server's session enables Bazel compatibility.
            var byteStream = GrpcClients.newClient("http://127.0.0.1:" + grpcPort, ByteStreamGrpc.ByteStreamBlockingStub.class);
            // The blocking read is lazy, so hasNext issues the call and surfaces the refusal.
            Status refused = assertThrows(StatusRuntimeException.class, () -> byteStream.read(ReadRequest.getDefaultInstance()).hasNext()).getStatus();
            assertEquals(Status.Code.CANCELLED, refused.getCode());
            // CANCELLED with this description shows that no sign-in session has yet enabled Bazel.
            assertEquals(ControllerConnectionTracker.NOT_CONFIGURED_MESSAGE, refused.getDescription());
        } finally {
            // Closing the context is expected to let the command return, and the exit code is
            // checked after the finally block.
            context.close();
        }
        // The command must return 0 within 30 s of the close.
        assertEquals(0, exit.get(30, TimeUnit.SECONDS));
    }

    @Test
    void startedNodeServesTheUiBehindItsAccessAndItsSettingsRoutesChangeTheConfigFile() throws Exception {
        String password = Sha256HashedSecretString.of(SaltedHash.Algorithm.Sha256.INSTANCE.hash("Adm1n-s3cret-Pass")).asString();
        Path configFile = dir.resolve("data/conf/config.yaml");
        Files.createDirectories(configFile.getParent());
        // The UI is secured with user admin and the salted hash of its password; the cache section
        // is left at its defaults.
        Files.writeString(configFile, "version: 5\nuiAccess:\n  type: secure\n  username: admin\n  password: " + password + "\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The UI's asset bundle is not part of the program: asset URLs are given without it.
        Properties props = new Properties();
        props.setProperty("gebcn.assets.allowUnknownAssets", "true");
        // Port 0 puts the gRPC server on any free port, since this test does not use it.
        props.setProperty("gebcn.httpServer.grpcPort", "0");
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(), Map.of(), props);
        FutureTask<Integer> exit = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve("data").toString(), "-p", "0", "--path", "node")));
        new Thread(exit).start();
        Matcher matcher = Pattern.compile("Build cache node started \\(port: (\\d+)\\)").matcher("");
        for (int i = 0; i < 300 && !exit.isDone() && !matcher.reset(out.toString(StandardCharsets.UTF_8)).find(); i++) {
            Thread.sleep(100);
        }
        try {
            URI home = URI.create("http://localhost:" + matcher.group(1) + "/node/");
            // Without credentials the UI answers 401.
            assertEquals(401, HttpClient.newHttpClient().send(HttpRequest.newBuilder(home).build(), HttpResponse.BodyHandlers.discarding()).statusCode());
            // The cookie manager returns cookies from the page load with the form post, alongside
            // the Basic auth header.
            HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
            String auth = BasicAuth.encodeBasic("admin", "Adm1n-s3cret-Pass");
            HttpResponse<String> page = client.send(HttpRequest.newBuilder(home).header("Authorization", auth).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, page.statusCode());
            // The default target size is shown as 10000 MiB before the change.
            assertTrue(page.body().contains("<dt>Target cache size</dt><dd>10000 MiB</dd>"));
            // The form's CSRF token is read from the hidden field and must be posted back with the
            // change.
            Matcher token = Pattern.compile("name=\"_csrf_mitigation\" value=\"([^\"]+)\"").matcher(page.body());
            assertTrue(token.find());
            HttpRequest post = HttpRequest.newBuilder(home.resolve("target-cache-size")).header("Authorization", auth)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("_csrf_mitigation=" + token.group(1) + "&type=FIXED&size=2048")).build();
            assertEquals(200, client.send(post, HttpResponse.BodyHandlers.discarding()).statusCode());
            // The setting is written to the config file with its type in lower case.
            assertTrue(Files.readString(configFile).contains("targetSize:\n    type: fixed\n    size: 2048\n"));
            assertTrue(client.send(HttpRequest.newBuilder(home).header("Authorization", auth).build(), HttpResponse.BodyHandlers.ofString()).body()
                .contains("<dt>Target cache size</dt><dd>2048 MiB</dd>"));
        } finally {
            context.close();
        }
        assertEquals(0, exit.get(30, TimeUnit.SECONDS));
    }

    /**
     * Returns the first column of the first row; count(*) always yields exactly one row.
     */
    private static long query(Statement statement, String sql) throws Exception {
        try (ResultSet result = statement.executeQuery(sql)) {
            result.next();
            return result.getLong(1);
        }
    }
}
