// The Gradle plugin's end-of-build publishing (SpoolingDispatcher) against the stand-in server (the
// real one can't be had here).
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.dump.DumpWriter;
import com.torronix.scan.plugin.internal.events.store.FileScanStore;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.PrintStreamScanLogger;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.publish.PreviousBuildPublisher;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishControllerFactory;
import com.torronix.scan.plugin.internal.publish.PublishedBuildScan2;
import com.torronix.scan.plugin.internal.publishing.PublishArbiter;
import com.torronix.scan.plugin.internal.publishing.PublishDecider;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.service.config.TermsOfServiceAcceptance;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettingsImpl;
import com.torronix.scan.plugin.internal.stacktrace.DefaultStackTraceSanitizer;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SpoolingDispatcherTest {

    private static final BuildAgentToolVersion GRADLE = BuildAgentToolVersion.gradle(BuildToolVersion.parse("8.10.2"), BuildAgentVersion.parse("3.6.2"));

    @TempDir
    Path dir;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final ScanLogger logger = new PrintStreamScanLogger(new PrintStream(output, true));
    private final List<PublishedBuildScan2> published = new ArrayList<>();
    // Gradle's logging can't be had in this JVM; the build's feedback goes to the same output.
    private final BuildLogger feedback = new BuildLogger() {
        public void quiet(String message) { logger.lifecycle(message); }
        public void lifecycle(String message) { logger.lifecycle(message); }
        public void warn(String message) { logger.warn(message); }
        public void error(String message) { logger.warn(message); }
        public void errorWithException(String message, Exception e) { logger.warnWithCause(message, e); }
    };

    @Test
    void publishesTheScanThroughTheBackgroundUploadJar() throws Exception {
        try (BrokerFront server = StubServer.serve(0, dir.resolve("server"), true)) {
            BuildScanServer scanServer = new BuildScanServer();
            scanServer.setServer("http://127.0.0.1:" + server.getPort());
            publish(scanServer);

            assertEquals(1, published.size());
            String scanUrl = published.get(0).getBuildScanUri().toString();
            assertTrue(output.toString().contains("Publishing build scan..."));
            assertTrue(output.toString().contains(scanUrl));
            awaitForkedUploads();
            String view;
            try (InputStream in = URI.create(scanUrl).toURL().openStream()) {
                view = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(view.contains("sha512MatchesHeader"), view);
            assertTrue(view.contains("\"toolType\":\"GRADLE\""), view);
            assertFalse(dir.resolve("upload-failure.log").toFile().exists());
        }
    }

    @Test
    void termsNotAgreedRefusesPublishingAndKeepsTheScan() throws Exception {
        publish(new BuildScanServer());

        assertTrue(output.toString().contains("The Gradle Terms of Service have not been agreed to."), output.toString());
        assertTrue(published.isEmpty());
        assertEquals(1, FileScanStore.listStoredFiles(dir.resolve("store/previous").toFile()).size());
    }

    @Test
    void aKeptScanIsPublishedByPublishPrevious() throws Exception {
        publish(new BuildScanServer());
        try (BrokerFront server = StubServer.serve(0, dir.resolve("server"), true)) {
            BuildScanServer scanServer = new BuildScanServer();
            scanServer.setServer("http://127.0.0.1:" + server.getPort());
            new PreviousBuildPublisher(store(), scanServer, controller(), logger, null, false).run();

            assertEquals(1, published.size());
            assertTrue(FileScanStore.listStoredFiles(dir.resolve("store/previous").toFile()).isEmpty());
        }
    }

    // The background upload runs on in its own process (its jar is unpacked under dir) after
    // publishing returns, and writes in dir until it ends.
    @AfterEach
    void awaitForkedUploads() throws Exception {
        for (ProcessHandle upload : ProcessHandle.current().children().toList()) {
            if (upload.info().commandLine().orElse("").contains(dir.toString())) {
                upload.onExit().get(60, TimeUnit.SECONDS);
            }
        }
    }

    private void publish(BuildScanServer scanServer) throws Exception {
        AsyncWorker worker = new AsyncWorker();
        SpoolResult spooling = SpoolingDispatcher.runSpooler(worker, EventSpooler.create(GRADLE, dir.toFile(), logger));
        PublishArbiter arbiter = new PublishDecider(AccessKeyRegistry.EMPTY, scanServer, feedback);
        arbiter.setInvocationTimeRequest(PublishArbiter.PublishDecision.YES);
        SpoolingDispatcher.dispatch(false, feedback, new TimestampGenerator(), spooling,
            store(), new DumpWriter(dir.toFile(), logger, GRADLE), controller(), "build-1", arbiter, logger, GRADLE, scanServer,
            new TermsOfServiceAcceptance(new TermsSettingsImpl(), logger, question -> null), false);
    }

    private FileScanStore store() {
        return new FileScanStore(dir.resolve("store").toFile(), GRADLE.toolVersion, "build-1", logger);
    }

    private PublishController controller() {
        return PublishControllerFactory.create(dir.resolve("data").toFile(), dir.resolve("upload-failure.log").toFile(), AccessKeyRegistry.EMPTY, logger, GRADLE,
            new DefaultStackTraceSanitizer(), () -> true, error -> { }, published::add);
    }
}
