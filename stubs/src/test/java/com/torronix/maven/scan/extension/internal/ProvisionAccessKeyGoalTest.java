// The Maven extension's access-key provisioning goal against the stand-in server (the real one
// can't be had here), then the key at work in publishing a build scan.
package com.torronix.maven.scan.extension.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.maven.mojo.ProvisionDevelocityAccessKeyMojo;
import com.torronix.maven.scan.extension.internal.logging.MavenScanLogger;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.internal.events.TempEventStream;
import com.torronix.scan.plugin.internal.events.spool.SpoolResult;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.server.DefaultServerSettings;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.plexus.logging.AbstractLogger;
import org.codehaus.plexus.logging.Logger;
import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProvisionAccessKeyGoalTest {

    @TempDir
    Path dir;

    private final List<String> errors = new ArrayList<>();
    /** Maven's console logger, keeping the errors. */
    private final Logger logger = new AbstractLogger(Logger.LEVEL_INFO, "test") {
        private final Logger console = new ConsoleLogger(Logger.LEVEL_INFO, "test");

        public void debug(String message, Throwable throwable) {
            console.debug(message, throwable);
        }

        public void info(String message, Throwable throwable) {
            console.info(message, throwable);
        }

        public void warn(String message, Throwable throwable) {
            console.warn(message, throwable);
        }

        public void error(String message, Throwable throwable) {
            errors.add(message);
            console.error(message, throwable);
        }

        public void fatalError(String message, Throwable throwable) {
            console.fatalError(message, throwable);
        }

        public Logger getChildLogger(String name) {
            return this;
        }
    };

    @Test
    void theGoalStoresTheKeyTheStandInMadeWhichPublishesAuthenticatedWhileAForeignKeyIsRefused() throws Exception {
        System.setProperty("gradle.enterprise.storage.directory", dir.toString());
        try (BrokerFront server = StubServer.serve(0, dir.resolve("stubs-data"), true)) {
            BuildScanServer scanServer = new BuildScanServer("http://127.0.0.1:" + server.getPort(), new DefaultServerSettings());
            new ProvisionDevelocityAccessKeyMojo(new AccessKeyProvisioner(new StorageDirectoryProvider(), logger, scanServer)).execute();

            String key = new AccessKeyRegistryProvider(new StorageDirectoryProvider()).getAccessKeyRegistry().findKey("127.0.0.1").orElseThrow();
            List<PublishedBuildScan> published = new ArrayList<>();
            assertTrue(publish(scanServer, key, published));
            String scan = HttpClient.newHttpClient().send(HttpRequest.newBuilder(published.get(0).getBuildScanUri()).build(), HttpResponse.BodyHandlers.ofString()).body();
            assertTrue(scan.contains("\"authenticated\":true"), scan);

            assertFalse(publish(scanServer, "not-made-by-the-server", published));
            assertEquals(List.of("The build scan was not published: The access key was not issued by this server."), errors);
        } finally {
            System.clearProperty("gradle.enterprise.storage.directory");
        }
    }

    /** What the end of a build does with its scan and the key found for the server's host. */
    private boolean publish(BuildScanServer scanServer, String key, List<PublishedBuildScan> published) throws Exception {
        byte[] payload = {1, 2, 3};
        Path events = Files.write(Files.createTempFile(dir, "events", ".bin"), payload);
        ConnectionSpec resolved = scanServer.toResolvedServer().toConfig();
        ConnectionSpec connection = new ConnectionSpec(resolved.mode, resolved.proxies, resolved.allowUntrustedServer, resolved.keepAlive, key);
        BuildAgentToolVersion toolVersion = BuildAgentToolVersion.maven(CurrentMavenVersion.get(), CurrentBuildAgentVersion.get());
        return new MavenPublishController(logger, toolVersion, published::add)
            .upload(connection, "build-1", SpoolResult.success(new TempEventStream(events.toFile(), MavenPublishController.sha512(payload), new MavenScanLogger(logger, true))));
    }
}
