/*
 * Starts a build cache node on its own thread, points the remote build cache service factory at
 * it, and checks a store, a load, a miss, a refused anonymous store and a refused plain-http
 * connection. The test reads the node's console output until the started line appears, to learn
 * the port the node chose. The factory reaches the plugin state through dynamic proxies of the
 * Gradle object and its extension container. Each of these proxies returns a fixed object for
 * every call. The node's context is closed in finally, whatever the assertions do.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import com.torronix.buildcache.node.cli.StartBuildCacheNodeCliCommand;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.InternalExtension;
import com.torronix.scan.plugin.internal.accesskey.provision.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.caching.BuildCacheEntryWriter;
import org.gradle.caching.BuildCacheException;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.BuildCacheServiceFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteBuildCacheServiceFactoryTest {

    @TempDir
    Path dir;

    @Test
    void storesAndLoadsEntriesInABuildCacheNode() throws Exception {
        // The node's config file: anonymous users may read, user "ci" may write.
        String password = Sha256HashedSecretString.of(SaltedHash.Algorithm.Sha256.INSTANCE.hash("s3cret-pass1")).asString();
        // The config is written under the data directory that is passed to the node with -d below,
        // and it is written before the node is started.
        Files.createDirectories(dir.resolve("data/conf"));
        Files.writeString(dir.resolve("data/conf/config.yaml"), "version: 5\ncache:\n  accessControl:\n    anonymousLevel: read\n"
            + "    users:\n      ci:\n        level: readWrite\n        password: " + password + "\n");
        // Holds the node's standard output, which the wait loop below scans for the started
        // message and its port.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error goes to a buffer that is never read. The node is also given an empty
        // input stream and an empty environment map.
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(), Map.of(), new Properties() {{ setProperty("gebcn.httpServer.grpcPort", "0"); }}); // gRPC server on a free port
        // The command runs inside the context and blocks this task's thread. The task is done only
        // once the command returns, and that lets the wait loop stop early if the node exits.
        FutureTask<Integer> exit = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve("data").toString(), "-p", "0")));
        new Thread(exit).start();
        // The matcher starts on an empty string and is reset to the current output on each poll.
        Matcher started = Pattern.compile("Build cache node started \\(port: (\\d+)\\)").matcher("");
        // Polls every 100 ms for at most 300 tries, about 30 seconds. The loop stops early when
        // the command has finished or the started line is found. After a successful find, group 1
        // holds the port.
        for (int i = 0; i < 300 && !exit.isDone() && !started.reset(out.toString(StandardCharsets.UTF_8)).find(); i++) {
            Thread.sleep(100);
        }
        try {
            // If the port was never printed, group(1) throws IllegalStateException here. That is
            // inside the try, so the context is still closed.
            String node = "http://localhost:" + started.group(1);
            // The plugin's state as the factory looks it up on the Gradle object.
            ConnectionSettings connection = ConnectionSettings.create();
            connection.setServerUrl(node);
            // The factory gets the node URL through these connection settings, an empty access key
            // registry, and null for provisioning and for the previous-build publisher.
            InternalExtension state = new InternalExtension() {
                public ConnectionSettings getConnectionSettings() {
                    return connection;
                }

                public AccessKeyRegistry getAccessKeys() {
                    return AccessKeyRegistry.EMPTY;
                }

                public AccessKeyProvisioning getAccessKeyProvisioner() {
                    return null;
                }

                public Initializer previousBuildPublisher() {
                    return null;
                }
            };
            // Every method of this container returns the state object, so any extension lookup the
            // factory makes yields it.
            ExtensionContainer extensions = proxy(ExtensionContainer.class, state);
            // Implementing ExtensionAware lets getExtensions answer with the container. Every
            // other Gradle method returns the container too.
            Gradle gradle = (Gradle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Gradle.class, ExtensionAware.class}, (p, m, a) -> extensions);
            // Each describer method returns the proxy itself, so chained description calls keep
            // working and nothing is recorded.
            BuildCacheServiceFactory.Describer describer = (BuildCacheServiceFactory.Describer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BuildCacheServiceFactory.Describer.class}, (p, m, a) -> p);
            GradleEnterpriseBuildCacheServiceFactory factory = new GradleEnterpriseBuildCacheServiceFactory(gradle);

            // Insecure protocol is allowed because the node listens on plain http. The credentials
            // are those of the ci user from the config, who has the readWrite level.
            RemoteBuildCache config = new RemoteBuildCache();
            config.setAllowInsecureProtocol(true);
            config.usernameAndPassword("ci", "s3cret-pass1");
            BuildCacheService service = factory.createBuildCacheService(config, describer);
            byte[] entry = "cached output".getBytes(StandardCharsets.UTF_8);
            service.store(key("0123abcd"), writer(entry));
            ByteArrayOutputStream loaded = new ByteArrayOutputStream();
            // On a hit, load returns true and hands the reader the stored bytes, which are copied
            // out for the comparison.
            assertTrue(service.load(key("0123abcd"), input -> input.transferTo(loaded)));
            assertArrayEquals(entry, loaded.toByteArray());
            // A key that was never stored is a miss: load returns false and must not call the
            // reader.
            assertFalse(service.load(key("4567abcd"), input -> {
                throw new AssertionError("a miss gives no entry");
            }));

            // Without credentials the node refuses the store (anonymous users may only read).
            RemoteBuildCache anonymous = new RemoteBuildCache();
            anonymous.setAllowInsecureProtocol(true);
            BuildCacheService readOnly = factory.createBuildCacheService(anonymous, describer);
            // Without credentials the request is anonymous. The read-only anonymous level makes
            // the node answer the write with 403, which the service raises as BuildCacheException.
            assertTrue(assertThrows(BuildCacheException.class, () -> readOnly.store(key("89abcdef"), writer(entry))).getMessage().contains("response status 403"));
            // Plain http is refused unless allowed.
            BuildCacheService secureOnly = factory.createBuildCacheService(new RemoteBuildCache(), describer);
            // Creating the service succeeds. The refusal of the http URL only shows as
            // BuildCacheException once load is called.
            assertThrows(BuildCacheException.class, () -> secureOnly.load(key("0123abcd"), input -> { }));
        } finally {
            context.close();
        }
    }

    /**
     * Every method of the proxy, including equals and toString, returns answer. A method whose
     * return type cannot hold answer would fail with ClassCastException.
     */
    private static <T> T proxy(Class<T> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> answer));
    }

    private static BuildCacheKey key(String hash) {
        // toByteArray gives the UTF-8 bytes of the hash, and every other method returns the hash
        // string itself.
        return (BuildCacheKey) Proxy.newProxyInstance(BuildCacheKey.class.getClassLoader(), new Class<?>[]{BuildCacheKey.class},
            (p, m, a) -> m.getName().equals("toByteArray") ? hash.getBytes(StandardCharsets.UTF_8) : hash);
    }

    private static BuildCacheEntryWriter writer(byte[] entry) {
        // getSize reports the array length, which matches exactly what writeTo writes.
        return new BuildCacheEntryWriter() {
            public void writeTo(java.io.OutputStream output) throws java.io.IOException {
                output.write(entry);
            }

            public long getSize() {
                return entry.length;
            }
        };
    }
}
