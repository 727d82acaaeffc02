/*
 * Starts a real build cache node on a background thread in a temp directory, with anonymous access
 * off and one read-write user. The test then talks to the node over HTTP. The extension's client,
 * built by HttpCacheClientFactory, sends its store, but the node answers no challenge, so the
 * client fails it. A bare HTTP cache client sent the user's Basic credentials then reads that same
 * entry, sees a miss, and stores and loads another key. A wrong password gets a 403 before any
 * challenge. Closing the CLI context stops the node, whose exit code must be 0.
 */
package com.torronix.maven.buildcache.remote;

import com.torronix.buildcache.node.cli.StartBuildCacheNodeCliCommand;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.enterprise.buildcachenode.BasicAuth;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.maven.cache.config.RemoteCacheConfiguration;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.common.entitlement.PublicKeyProvider;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.HttpClientBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.a.b.BuildCacheException;
import org.a.b.BuildCacheClient;
import org.a.b.BuildCacheEntryWriter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HttpCacheClientFactoryTest {

    @TempDir
    Path dir;

    /**
     * Wraps a string as an entry writer whose size is its UTF-8 byte count, so getSize matches
     * what writeTo writes.
     */
    private static BuildCacheEntryWriter writer(String content) {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        return new BuildCacheEntryWriter() {
            @Override
            public void writeTo(OutputStream output) throws IOException {
                output.write(bytes);
            }

            @Override
            public long getSize() {
                return bytes.length;
            }
        };
    }

    /**
     * Loads one key and returns its content decoded as UTF-8, or null when load reports no entry;
     * the key fedcba98 below is never stored and gives null.
     */
    private static String load(BuildCacheClient client, String key) {
        StringBuilder content = new StringBuilder();
        // The reader appends to a builder because the lambda cannot assign a local variable; on a
        // miss the builder stays empty and is ignored.
        boolean found = client.load(() -> key, input -> content.append(new String(input.readAllBytes(), StandardCharsets.UTF_8)));
        return found ? content.toString() : null;
    }

    @Test
    void storesAndLoadsEntriesInAStartedBuildCacheNode() throws Exception {
        // The config gets the salted SHA-256 hash of the password in its secret-string form, and
        // the clients below send the plain password.
        String password = Sha256HashedSecretString.of(SaltedHash.Algorithm.Sha256.INSTANCE.hash("s3cret-pass1")).asString();
        Files.createDirectories(dir.resolve("data/conf"));
        // Anonymous access is none, so each request needs the user's credentials; the user ci has
        // readWrite.
        Files.writeString(dir.resolve("data/conf/config.yaml"), "version: 5\ncache:\n  accessControl:\n    anonymousLevel: none\n"
            + "    users:\n      ci:\n        level: readWrite\n        password: " + password + "\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Properties props = new Properties();
        // Port 0 here and for -p below lets the operating system pick free ports, so the HTTP port
        // must be read from the node's output.
        props.setProperty("gebcn.httpServer.grpcPort", "0");
        // The node's standard output goes to out, which is polled for the start line; its error
        // output is discarded.
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(), Map.of(), props);
        // The node runs on its own thread inside the context, and the FutureTask holds its exit
        // code for the check at the end.
        FutureTask<Integer> exit = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve("data").toString(), "-p", "0", "--path", "node")));
        new Thread(exit).start();
        Matcher matcher = Pattern.compile("Build cache node started \\(port: (\\d+)\\)").matcher("");
        // Polls every 100 ms, at most 300 times (about 30 s), until the node has exited or its
        // output shows the start line. The matcher is reset on a fresh copy of the growing output
        // each round.
        for (int i = 0; i < 300 && !exit.isDone() && !matcher.reset(out.toString(StandardCharsets.UTF_8)).find(); i++) {
            Thread.sleep(100);
        }
        // --path node puts the cache under /node/cache/, and keys are appended to this URL, as the
        // 403 message below shows.
        URI url = URI.create("http://localhost:" + matcher.group(1) + "/node/cache/");
        // The factory builds the extension's client, and the PublicKeyProvider is what it checks
        // challenge answers against.
        HttpCacheClientFactory factory = new HttpCacheClientFactory(new PublicKeyProvider());
        try {
            // The extension's client: the node stores the entry, but it answers no challenge, so the client refuses it.
            try (BuildCacheClient client = factory.createClient(new RemoteCacheConfiguration(CacheabilityLevel.none(), true, false, url, "ci", "s3cret-pass1", false, null))) {
                // The node stores the entry before the client rejects the response, which is why
                // the next client can load 0123abcd.
                assertTrue(assertThrows(BuildCacheException.class, () -> client.store(() -> "0123abcd", writer("goal outputs"))).getMessage().contains("is not a"));
            }
            // Behind the challenge: the HTTP cache client with the node's credentials.
            try (BuildCacheClient client = new org.a.b.a.a.HttpBuildCacheClient(HttpClientBuilder.create().setDefaultHeaders(List.of(new BasicHeader("Authorization", BasicAuth.encodeBasic("ci", "s3cret-pass1")))), url, new CacheErrorHandler())) {
                assertEquals("goal outputs", load(client, "0123abcd"));
                assertNull(load(client, "fedcba98"));
                client.store(() -> "4567abcd", writer("more outputs"));
                assertEquals("more outputs", load(client, "4567abcd"));
            }
            // A wrong password is refused by the node before any challenge.
            try (BuildCacheClient client = factory.createClient(new RemoteCacheConfiguration(CacheabilityLevel.none(), true, false, url, "ci", "wrong", false, null))) {
                // The message has the operation, the entry URL (base URL plus key), the status and
                // the reason phrase.
                assertEquals("Loading entry from '" + url + "0123abcd' response status 403: Forbidden", assertThrows(BuildCacheException.class, () -> load(client, "0123abcd")).getMessage());
            }
        } finally {
            // The node is expected to exit with code 0 within 30 s once the context is closed.
            context.close();
        }
        assertEquals(0, exit.get(30, TimeUnit.SECONDS));
    }
}
