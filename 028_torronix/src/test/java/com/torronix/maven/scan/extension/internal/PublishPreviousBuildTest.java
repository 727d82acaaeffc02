/*
 * Runs two simulated Maven builds against a local HTTP scan server to check publishing of a
 * previous build's scan. The first build runs verify with scan set to false, so nothing is
 * uploaded and one scan is kept in the store for this agent version. The second build runs the
 * publish-previous mojo, which loads that stored scan through EventStoreImpl and publishes it. The
 * test then expects one upload, naming verify, and an empty store.
 */
package com.torronix.maven.scan.extension.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.mojo.BuildScanPublishPreviousMojo;
import com.torronix.maven.common.javaversion.JavaVersionDetector;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListener;
import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.maven.scan.extension.internal.capture.test.TestCaptureListener;
import com.torronix.maven.scan.extension.internal.capture.scope.WorkspaceIdResolver;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadCapturer;
import com.torronix.maven.scan.extension.internal.config.DefaultConfigurationFactory;
import com.torronix.maven.scan.extension.internal.logging.MavenScanLogger;
import com.torronix.scan.plugin.internal.events.store.EventStoreImpl;
import com.torronix.scan.plugin.internal.events.store.FileScanStore;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.server.DefaultServerSettings;
import com.torronix.scan.plugin.internal.time.clock.ClockAdapter;
import com.torronix.scan.plugin.internal.time.clock.SystemClock;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.maven.execution.DefaultMavenExecutionResult;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.DefaultPlexusContainer;
import org.codehaus.plexus.logging.Logger;
import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PublishPreviousBuildTest {

    @TempDir
    Path dir;

    private final Logger logger = new ConsoleLogger(Logger.LEVEL_INFO, "test");
    private final BuildAgentToolVersion toolVersion = BuildAgentToolVersion.maven(CurrentMavenVersion.get(), CurrentBuildAgentVersion.get());
    /**
     * Receives each payload the test server passes on; its size counts the uploads.
     */
    private final List<byte[]> uploads = new ArrayList<>();

    @Test
    void aScanNotPublishedIsPublishedByTheGoalOfTheNextBuildWhichKeepsNothingOfItsOwn() throws Exception {
        HttpServer http = DefaultBuildScanDelegateTest.scanServer(uploads::add);
        String base = DefaultBuildScanDelegateTest.base(http);
        Files.createDirectories(dir.resolve(".mvn"));
        // Names the test server and accepts the terms with the URL and true value that
        // BuildScanPublishingSettings names in its messages.
        Files.writeString(dir.resolve(".mvn/gradle-enterprise.xml"), "<gradleEnterprise><server><url>" + base + "</url></server>"
            + "<buildScan><termsOfUse><url>https://docs.example/terms-of-service</url><accept>true</accept></termsOfUse></buildScan></gradleEnterprise>");
        // Set before both builds so they share one storage directory; it is cleared in the finally
        // block.
        System.setProperty("gradle.enterprise.storage.directory", dir.resolve("storage").toString());
        // Where stored previous scans live: under the storage directory, per agent version.
        File scans = dir.resolve("storage/build-scan-data/" + toolVersion.agentVersion.asString() + "/previous").toFile();
        try {
            Properties noPublishing = new Properties();
            noPublishing.setProperty("scan", "false");
            // scan=false keeps the first build from publishing, so its scan is left in the store.
            build("verify", noPublishing, false);
            assertEquals(0, uploads.size());
            assertEquals(1, FileScanStore.listStoredFiles(scans).size());

            build("gradle-enterprise:build-scan-publish-previous", new Properties(), true);
        } finally {
            // The server and the property are torn down even when a build throws.
            http.stop(0);
            System.clearProperty("gradle.enterprise.storage.directory");
        }

        assertEquals(1, uploads.size());
        String events = DefaultBuildScanDelegateTest.events(uploads.get(0));
        // The uploaded events name verify, so the upload is the first build's scan, not the
        // publishing build's.
        assertTrue(events.contains("\"goals\":[\"verify\"]"), events);
        // Empty afterwards: the published scan is gone, and the second build stored none of its
        // own.
        assertEquals(0, FileScanStore.listStoredFiles(scans).size());
    }

    /**
     * A build of the given goal; with {@code runGoal} the goal that publishes the previous build's
     * scan runs in it, on what the build captured. What the console capture set is given back (each
     * build of Maven has a JVM of its own).
     */
    private void build(String goal, Properties userProperties, boolean runGoal) throws Exception {
        // A capture leaves the property set; restore would then reinitialize SimpleLogger, which is not here
        System.clearProperty("org.slf4j.simpleLogger.cacheOutputStream");
        // Saved because the build's console capture replaces the standard streams; they are put
        // back after close.
        PrintStream out = System.out;
        PrintStream err = System.err;
        MavenProject project = DefaultBuildScanDelegateTest.project("demo", "jar", dir.toFile());
        MavenSession session = DefaultBuildScanDelegateTest.session(dir, List.of(goal), project);
        BuildInvocationId invocationId = new BuildInvocationId();
        AttachmentStore context = new AttachmentStore();
        StorageDirectoryProvider storage = new StorageDirectoryProvider();
        // A store for this build's invocation id over the shared storage directory.
        ScanStore store = DefaultBuildScanDelegate.scanStore(storage, toolVersion, invocationId, logger);
        WorkspaceIdResolver workspaceIds = new WorkspaceIdResolver(session);
        BuildScanServer buildScanServer = new BuildScanServer(null, new DefaultServerSettings());
        DefaultBuildScanDelegate delegate = new DefaultBuildScanDelegate(new DefaultPlexusContainer(), toolVersion, () -> invocationId, () -> workspaceIds, logger,
            null, null, null, new AccessKeyRegistryProvider(storage), new ClockAdapter(new SystemClock()), null, storage,
            new TestCaptureListener(new JavaVersionDetector()), new BuildScanUploadCapturer(), buildScanServer, null, context, null, null, null, new BuildOperationNotificationListener(), null);
        // The delegate sees a build's events in order: init with the user properties, the request,
        // session start, then the result and close.
        delegate.init(() -> Map.of("userProperties", userProperties));
        delegate.onEvent(session.getRequest());
        delegate.onEvent(DefaultBuildScanDelegateTest.event(ExecutionEvent.Type.SessionStarted, session, project, null));
        if (runGoal) {
            // Runs between session start and the result, as a mojo would. It shares the attachment
            // context the delegate filled, and its publish controller's callback does nothing with
            // the scan.
            new BuildScanPublishPreviousMojo(new MavenScanLogger(logger, true), new EventStoreImpl(store, new MavenScanLogger(logger, true)), context,
                () -> new MavenPublishController(logger, toolVersion, scan -> { }), () -> null, toolVersion,
                new DefaultConfigurationFactory(buildScanServer, new AccessKeyRegistryProvider(storage))).execute();
        }
        delegate.onEvent(new DefaultMavenExecutionResult());
        try {
            // Inside try, so the streams are restored even when close throws.
            delegate.close();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }
}
