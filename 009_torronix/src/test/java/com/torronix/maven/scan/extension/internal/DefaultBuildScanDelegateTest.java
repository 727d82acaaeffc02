/*
 * Drives the build scan delegate end to end against a loopback scan server and checks what it
 * publishes. Each test builds Maven projects, a session and mojo executions by hand, feeds
 * ExecutionEvent proxies to onEvent in Maven's order from request to result, then closes or stops
 * the delegate. Goal work is replayed as build operations through a runner whose only listener is
 * the static OPERATIONS instance, the same one each delegate is given. Uploads are split into a
 * binary header and gzipped JSON events, which are checked by substring search. The storage
 * directory property and System.out and System.err are restored in finally blocks.
 */
package com.torronix.maven.scan.extension.internal;

import org.shared.caching.internal.operations.CacheType;
import org.shared.caching.internal.operations.load.LoadOperationDetails;
import org.shared.caching.internal.operations.load.LoadOperationResult;
import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper;
import com.torronix.maven.common.buildcache.operations.BuildCacheSettingsMapper.BuildCacheSettings;
import com.torronix.maven.caching.goal.execution.operation.ExecutionOperationResult;
import com.torronix.maven.caching.goal.execution.operation.GoalExecutionDetails;
import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult.Outcome;
import com.torronix.maven.scan.extension.internal.capture.operations.BuildOperationNotificationListener;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.invocation.id.BuildInvocationId;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.maven.common.javaversion.JavaVersionDetector;
import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.maven.scan.extension.internal.capture.scope.WorkspaceIdResolver;
import com.torronix.maven.scan.extension.internal.capture.test.TestCaptureListener;
import com.torronix.maven.scan.extension.internal.capture.upload.BuildScanUploadCapturer;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.time.clock.ClockAdapter;
import com.torronix.scan.plugin.internal.time.clock.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

import org.apache.maven.artifact.repository.MavenArtifactRepository;
import org.apache.maven.artifact.repository.layout.DefaultRepositoryLayout;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.execution.DefaultMavenExecutionResult;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.execution.ProjectDependencyGraph;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginManagement;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.descriptor.MojoDescriptor;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.DefaultPlexusContainer;
import org.codehaus.plexus.logging.Logger;
import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.codehaus.plexus.util.xml.Xpp3DomBuilder;
import org.build.internal.operations.BuildOperationContext;
import org.build.internal.operations.BuildOperationDescriptor;
import org.build.internal.operations.BuildOperationRunner;
import org.build.internal.operations.BuildOperationWork;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultBuildScanDelegateTest {

    /**
     * A fresh directory per test, serving as project root, multi-module directory, local
     * repository parent and storage parent.
     */
    @TempDir
    Path dir;

    @Test
    void theBuildsProjectsAndGoalsArePublishedAsAScan() throws Exception {
        // Keeps the body of the upload; this test expects exactly one.
        AtomicReference<byte[]> uploaded = new AtomicReference<>();
        HttpServer http = scanServer(uploaded::set);
        String base = base(http);
        // Storage sits in its own subdirectory, apart from the .mvn tree whose workspace id file
        // is checked at the end.
        System.setProperty("gradle.enterprise.storage.directory", dir.resolve("storage").toString());
        // the console capture swaps the streams; Maven's SLF4J binding, which it resets, is not on this class path
        java.io.PrintStream out = System.out;
        java.io.PrintStream err = System.err;
        try {
            // The root at dir and the module at dir/lib give the module the relative path lib
            // under the workspace root, as asserted below.
            MavenProject root = project("demo", "pom", dir.toFile());
            MavenProject project = project("lib", "jar", dir.resolve("lib").toFile());
            // the module's own user data, in the extension's entry of its pluginManagement block
            Plugin extension = new Plugin();
            extension.setGroupId("com.torronix");
            extension.setArtifactId("develocity-maven-extension");
            extension.setConfiguration(Xpp3DomBuilder.build(new StringReader("<configuration><develocity><buildScan><tags><tag>lib-module</tag></tags></buildScan></develocity></configuration>")));
            project.getBuild().setPluginManagement(new PluginManagement());
            project.getBuild().getPluginManagement().addPlugin(extension);
            // Making lib a collected module of the root is what yields the root's children list
            // [1].
            root.setCollectedProjects(List.of(project));
            MavenSession session = session(dir, List.of("verify"), root, project);
            MojoExecution compile = mojo("compile", "default-compile");

            // no property names the server: it comes from the project's configuration file
            Files.createDirectories(dir.resolve(".mvn"));
            // The tag ci set here must appear in the events exactly once, which is checked below
            // by comparing its first and last index.
            Files.writeString(dir.resolve(".mvn/gradle-enterprise.xml"), "<gradleEnterprise><server><url>" + base + "</url></server><buildScan>"
                + "<tags><tag>ci</tag></tags><values><value><name>branch</name><value>main</value></value></values>"
                + "<links><link><name>docs</name><url>https://example.org/docs</url></link></links></buildScan></gradleEnterprise>");
            // An empty value is enough: the tag is the part of the name after the prefix, nightly.
            session.getSystemProperties().setProperty("scan.tag.nightly", "");
            DefaultPlexusContainer container = new DefaultPlexusContainer();
            DefaultBuildScanDelegate delegate = delegate(container, session);
            // Runs before the lookup below, which expects the API to be in the container.
            delegate.init(() -> Collections.singletonMap("userProperties", new Properties()));
            // another extension finds the build scan API in the container
            BuildScanApi api = container.lookup(BuildScanApi.class);
            // Runs at build end; the value expected is 0, since the result sent at build end holds
            // no exceptions.
            api.buildFinished(result -> api.value("failures", String.valueOf(result.getFailures().size())));
            api.obfuscation(obfuscation -> obfuscation.username(name -> "someone"));
            List<String> published = new ArrayList<>();
            // The publish acknowledgement from scanServer sets id s1 and URL base/s/s1, so one
            // published scan gives the string asserted after close.
            api.buildScanPublished(scan -> published.add(scan.getBuildScanId() + " " + scan.getBuildScanUri()));
            // Request, discovery start and session start are sent in the order Maven sends them,
            // before the API check below.
            delegate.onEvent(session.getRequest());
            delegate.onEvent(event(ExecutionEvent.Type.ProjectDiscoveryStarted, session, project, null));
            delegate.onEvent(event(ExecutionEvent.Type.SessionStarted, session, project, null));
            // upload settings are fixed once the session has started
            assertThrows(BuildScanException.class, () -> api.setUploadInBackground(false));
            // the goal runs as the goal engine's build operation: with the entitlement refused, caching was off;
            // a second goal was served from the cache another build stored
            MojoExecution jar = mojo("jar", "default-jar");
            // The cache configuration operation: its local cleanup interval of one day is written
            // as PT24H.
            operation(BuildCacheSettingsMapper.DEFAULT, notEntitled(dir.resolve("cache").toFile()), null);
            // Compile ran with caching disabled as not entitled; its event carries the
            // NOT_ENTITLED category and the reason text.
            goal(delegate, session, project, compile, new ExecutionOperationResult(Outcome.EXECUTED, DisabledReason.NOT_ENTITLED, "not entitled", null, null), null);
            // The nested local load runs inside the goal's operation and reports a hit, with
            // origin build-0 and execution time 12 recorded for the goal.
            goal(delegate, session, project, jar, new ExecutionOperationResult(Outcome.FROM_CACHE, null, null, "build-0", 12L),
                () -> operation(new LoadOperationDetails(CacheType.LOCAL, new byte[]{1, 2}), new LoadOperationResult(true, 42), null));
            delegate.onEvent(event(ExecutionEvent.Type.ProjectStarted, session, project, null));
            // The failed project carries the exception whose class name and message boom must
            // appear once in the failures.
            delegate.onEvent(event(ExecutionEvent.Type.ProjectFailed, session, project, null, new IllegalStateException("boom")));
            // An empty result ends the build; close then completes the upload before the published
            // list is checked.
            delegate.onEvent(new DefaultMavenExecutionResult());
            delegate.close();
            assertEquals(List.of("s1 " + base + "/s/s1"), published);
            // after the build the API ignores calls
            api.tag("late");
        } finally {
            http.stop(0);
            System.clearProperty("gradle.enterprise.storage.directory");
            System.setOut(out);
            System.setErr(err);
        }

        // Header layout read here: a short that must equal the fixed value, two more shorts, the
        // string MAVEN, two more strings, then a gzip stream to the end.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(uploaded.get()));
        assertEquals(10437, in.readShort());
        in.readShort();
        in.readShort();
        assertEquals("MAVEN", in.readUTF());
        in.readUTF();
        in.readUTF();
        String events = new String(new GZIPInputStream(in).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(events.contains("\"type\":\"MvnBuildRequestedGoals_1_0\""), events);
        // the structure lists the root and its module (child 1, under the workspace root); the goal names the module by its id
        String lib = events.substring(events.indexOf("\"artifactId\":\"lib\""));
        // Takes the text between the first id key after lib's artifactId and the next comma; for
        // ..."id":3,... libId is 3, 5 being the length of "id":.
        String libId = lib.substring(lib.indexOf("\"id\":") + 5, lib.indexOf(',', lib.indexOf("\"id\":")));
        assertTrue(events.contains("\"children\":[1]"), events);
        assertTrue(lib.contains("\"projectDir\":{\"path\":\"lib\",\"root\":\"WORKSPACE\"}"), events);
        assertTrue(events.contains("\"projectId\":" + libId), events);
        // The goal name joins the plugin's goal prefix and the goal, giving compiler:compile; an
        // executed goal is recorded with outcome SUCCESS.
        assertTrue(events.contains("\"name\":\"compiler:compile\"") && events.contains("{\"cachingDisabledReasonCategory\":\"NOT_ENTITLED\",\"id\":")
            && events.contains("\"nonCacheableReason\":\"not entitled\",\"outcome\":\"SUCCESS\"}"), events);
        assertTrue(events.contains("\"originBuildInvocationId\":\"build-0\",\"originExecutionTime\":12,\"outcome\":\"FROM_CACHE\"}"), events);
        assertTrue(events.contains("\"type\":\"MvnBuildCacheLocalLoadStarted_1_0\"") && events.contains("\"hit\":true"), events);
        assertTrue(events.contains("\"type\":\"MvnBuildCacheConfiguration_1_0\"") && events.contains("\"cleanupInterval\":\"PT24H\""), events);
        // the module's failure is recorded once, with its exception data, and named by the build's end
        String failureId = events.substring(events.indexOf("\"failureId\":") + 12, events.indexOf(',', events.indexOf("\"failureId\":")));
        assertTrue(events.contains("\"id\":" + libId + ",\"outcome\":\"FAILED\""), events);
        assertTrue(events.contains("\"failureIds\":[" + failureId + "]"), events);
        // The failure data is keyed by the same id that the build end lists.
        assertTrue(events.contains("\"" + failureId + "\":{\"causes\":[],\"classLevelAnnotations\":[],\"className\":\"java.lang.IllegalStateException\",\"message\":\"boom\""), events);
        // The workspace id is written under the project's .mvn directory, not under the storage
        // directory.
        assertTrue(new File(dir.toFile(), ".mvn/.gradle-enterprise/gradle-enterprise-workspace-id").isFile());
        // the configuration's tags, values and links, and the scan.tag. property, are user data events
        assertTrue(events.contains("\"type\":\"MvnUserTag_1_0\",") && events.contains("{\"tag\":\"nightly\"}"), events);
        // Equal first and last index means at most one occurrence; the next line rules out none.
        assertEquals(events.indexOf("{\"tag\":\"ci\"}"), events.lastIndexOf("{\"tag\":\"ci\"}"), events);
        assertTrue(events.contains("{\"tag\":\"ci\"}"), events);
        assertTrue(events.contains("{\"key\":\"branch\",\"value\":\"main\"}"), events);
        assertTrue(events.contains("{\"label\":\"docs\",\"url\":\"https://example.org/docs\"}"), events);
        // Comes from the module's own pluginManagement entry, not from the configuration file.
        assertTrue(events.contains("{\"tag\":\"lib-module\"}"), events);
        // Shows that both the buildFinished callback and the username replacement registered on
        // the API took effect.
        assertTrue(events.contains("{\"key\":\"failures\",\"value\":\"0\"}") && events.contains("\"username\":\"someone\""), events);
    }

    @Test
    void theConfigurationFilesPublishModeUploadSettingAndObfuscationApply() throws Exception {
        // One entry per upload; a run that publishes nothing adds none.
        List<byte[]> uploads = new ArrayList<>();
        HttpServer http = scanServer(uploads::add);
        String base = base(http);
        System.setProperty("gradle.enterprise.storage.directory", dir.resolve("storage").toString());
        java.io.PrintStream out = System.out;
        java.io.PrintStream err = System.err;
        // Written once, so both runs read the same file.
        Files.createDirectories(dir.resolve(".mvn"));
        // 015's reader turns <publish> into a publishing condition
        Files.writeString(dir.resolve(".mvn/develocity.xml"), "<develocity><server><url>" + base + "</url></server><buildScan>"
            + "<publish>ON_FAILURE</publish><backgroundBuildScanUpload>false</backgroundBuildScanUpload>"
            + "<obfuscation><hostname>some-host</hostname></obfuscation></buildScan></develocity>");
        try {
            // A passing run, then a failing one: publishing happens on failure only, so the count
            // is 0 after the first run and 1 after the second.
            for (boolean failing : new boolean[]{false, true}) {
                // Cleared before each run so each delegate starts with it unset.
                System.clearProperty("org.slf4j.simpleLogger.cacheOutputStream");
                MavenProject project = project("demo", "jar", dir.toFile());
                MavenSession session = session(dir, List.of(), project);
                // A new container and delegate per run; only OPERATIONS is shared.
                DefaultBuildScanDelegate delegate = delegate(new DefaultPlexusContainer(), session);
                delegate.init(() -> Collections.singletonMap("userProperties", new Properties()));
                delegate.onEvent(session.getRequest());
                delegate.onEvent(event(ExecutionEvent.Type.ProjectDiscoveryStarted, session, project, null));
                delegate.onEvent(event(ExecutionEvent.Type.SessionStarted, session, project, null));
                if (failing) {
                    // An exception on the session result is what makes this run a failure.
                    session.getResult().addException(new IllegalStateException("boom"));
                }
                delegate.onEvent(session.getResult());
                delegate.close();
                // Restored after each run, since the console capture swaps the streams.
                System.setOut(out);
                System.setErr(err);
                assertEquals(failing ? 1 : 0, uploads.size());
            }
        } finally {
            http.stop(0);
            System.clearProperty("gradle.enterprise.storage.directory");
            System.setOut(out);
            System.setErr(err);
        }
        // The only upload is the failing run's.
        String events = events(uploads.get(0));
        // the file turns background upload off (a false field is not written; on by default)
        assertTrue(events.contains("\"type\":\"MvnBuildScanUploadSettings_1_0\"") && !events.contains("\"uploadInBackground\":true"), events);
        // The hostname is replaced by the value from the file.
        assertTrue(events.contains("\"localHostname\":\"some-host\""), events);
    }

    @Test
    void stoppingADelegateThatWasNeverClosedEndsItsCaptureWorker() throws Exception {
        MavenSession session = session(dir, List.of(), project("demo", "jar", dir.toFile()));
        DefaultBuildScanDelegate delegate = delegate(new DefaultPlexusContainer(), session);
        // Threads are taken before init, so the worker found below is one that init started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        delegate.init(() -> Collections.singletonMap("userProperties", new Properties()));
        // The first new thread with the worker name prefix; orElseThrow fails the test if init
        // started none.
        Thread worker = Thread.getAllStackTraces().keySet().stream()
            .filter(thread -> thread.getName().startsWith("gradle-enterprise-worker-") && !before.contains(thread)).findFirst().orElseThrow();
        // a build that died with an error: Maven disposes its container without closing the spy
        delegate.stop();
        // The five-second bound keeps the test from hanging if stop leaves the worker running.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }

    /**
     * Builds a delegate with a fixed invocation id, a workspace id resolver over the session, and
     * one storage provider shared with the access key registry, leaving the other collaborators
     * null. The address given to the server here is not where scans go; the configuration file in
     * .mvn names the loopback server. It is given OPERATIONS, so it sees the operations the
     * operation helper runs.
     */
    private static DefaultBuildScanDelegate delegate(DefaultPlexusContainer container, MavenSession session) {
        Logger logger = new ConsoleLogger(Logger.LEVEL_INFO, "test");
        // Created once, so every call of the supplier returns the same id.
        BuildInvocationId invocationId = new BuildInvocationId();
        WorkspaceIdResolver workspaceIds = new WorkspaceIdResolver(session);
        StorageDirectoryProvider storage = new StorageDirectoryProvider();
        return new DefaultBuildScanDelegate(container, BuildAgentToolVersion.maven(CurrentMavenVersion.get(), CurrentBuildAgentVersion.get()),
            () -> invocationId, () -> workspaceIds, logger, null, null, null, new AccessKeyRegistryProvider(storage),
            new ClockAdapter(new SystemClock()), null, storage, new TestCaptureListener(new JavaVersionDetector()), new BuildScanUploadCapturer(),
            new BuildScanServer("https://scans.example", new com.torronix.scan.plugin.internal.server.DefaultServerSettings()),
            null, new AttachmentStore(), null, null, null, OPERATIONS, null);
    }

    /**
     * Static and shared: every runner made by operation reports here, and every delegate is built
     * with it.
     */
    private static final BuildOperationNotificationListener OPERATIONS = new BuildOperationNotificationListener();

    /**
     * Sends MojoStarted, runs the goal's build operation, then sends MojoSucceeded, so the
     * operation falls between the delegate's start and end of the goal.
     */
    private static void goal(DefaultBuildScanDelegate delegate, MavenSession session, MavenProject project, MojoExecution mojo, ExecutionOperationResult result,
                             Runnable inside) {
        delegate.onEvent(event(ExecutionEvent.Type.MojoStarted, session, project, mojo));
        operation(new GoalExecutionDetails(GoalExecution.create(project, mojo, session)), result, inside);
        delegate.onEvent(event(ExecutionEvent.Type.MojoSucceeded, session, project, mojo));
    }

    private static void operation(Object details, Object result, Runnable inside) {
        // A new runner on each call, with OPERATIONS as its only listener.
        new BuildOperationRunner(List.of(OPERATIONS)).run(new BuildOperationWork() {
            public void execute(BuildOperationContext context) {
                // Nested work runs first, so its operation ends inside this one, before the result
                // is set.
                if (inside != null) {
                    inside.run();
                }
                context.setResult(result);
            }

            public BuildOperationDescriptor.Builder describe() {
                // Every operation has the same name; only its details differ between goal, load
                // and configuration.
                return BuildOperationDescriptor.describe("operation").details(details);
            }
        });
    }

    /** The configuration the goal cache resolves when the server grants no entitlement. */
    private static BuildCacheSettings notEntitled(File directory) {
        return new BuildCacheSettings() {
            public boolean isEnabled() {
                return false;
            }

            public DisabledReason getDisabledReasonCategory() {
                return DisabledReason.NOT_ENTITLED;
            }

            public String getDisabledReason() {
                return "not entitled";
            }

            public LocalCacheConfiguration getLocalCacheConfiguration() {
                // Cleanup is enabled with one day and seven days; the one day is the PT24H
                // asserted in the first test.
                return new LocalCacheConfiguration(null, null, directory, new CleanupConfiguration(true, Duration.ofDays(1), Duration.ofDays(7)));
            }

            public RemoteCacheConfiguration getRemoteCacheConfiguration() {
                // The remote cache is disabled for the same reason as the whole configuration.
                return new RemoteCacheConfiguration(DisabledReason.NOT_ENTITLED, "not entitled", false, null, null, null, false);
            }
        };
    }

    /**
     * A minimal project org.example:artifactId:1.0 with its pom in the given directory and no
     * remote repositories.
     */
    static MavenProject project(String artifactId, String packaging, File directory) {
        MavenProject project = new MavenProject();
        project.setGroupId("org.example");
        project.setArtifactId(artifactId);
        project.setVersion("1.0");
        project.setPackaging(packaging);
        project.getModel().setModelVersion("4.0.0");
        project.setFile(new File(directory, "pom.xml"));
        project.setRemoteArtifactRepositories(List.of());
        project.setPluginArtifactRepositories(List.of());
        return project;
    }

    /**
     * Every mojo comes from maven-compiler-plugin with goal prefix compiler, so goal jar is named
     * compiler:jar.
     */
    private static MojoExecution mojo(String goal, String executionId) {
        Plugin plugin = new Plugin();
        plugin.setArtifactId("maven-compiler-plugin");
        PluginDescriptor pluginDescriptor = new PluginDescriptor();
        pluginDescriptor.setPlugin(plugin);
        pluginDescriptor.setGoalPrefix("compiler");
        MojoDescriptor mojoDescriptor = new MojoDescriptor();
        mojoDescriptor.setGoal(goal);
        mojoDescriptor.setImplementation("org.example.CompilerMojo");
        mojoDescriptor.setPluginDescriptor(pluginDescriptor);
        return new MojoExecution(mojoDescriptor, executionId);
    }

    static ExecutionEvent event(ExecutionEvent.Type type, MavenSession session, MavenProject project, MojoExecution mojo) {
        return event(type, session, project, mojo, null);
    }

    private static ExecutionEvent event(ExecutionEvent.Type type, MavenSession session, MavenProject project, MojoExecution mojo, Exception exception) {
        // Map.of rejects null values, so session and project must not be null; the mojo and the
        // exception, which may be null, are answered outside the map.
        Map<String, Object> values = Map.of("getType", type, "getSession", session, "getProject", project);
        // Any method other than the five named returns null.
        return (ExecutionEvent) Proxy.newProxyInstance(ExecutionEvent.class.getClassLoader(), new Class<?>[]{ExecutionEvent.class},
            (proxy, method, args) -> "getMojoExecution".equals(method.getName()) ? mojo
                : "getException".equals(method.getName()) ? exception : values.get(method.getName()));
    }

    /**
     * A scan server on loopback: it acknowledges each publish with an upload address on itself and
     * hands each upload's body to {@code uploads}.
     */
    static HttpServer scanServer(Consumer<byte[]> uploads) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The address is bound at create, so the port is known before start.
        String base = base(http);
        // The acknowledgement sends uploads back to this server under the upload context, with id
        // s1 and token t1.
        http.createContext("/scans/publish/maven/", exchange -> answer(exchange, "application/vnd.gradle.scan-ack+json",
            "{\"id\":\"s1\",\"scanUrl\":\"" + base + "/s/s1\",\"scanUploadUrl\":\"" + base + "/scans/publish/upload/s1\",\"scanUploadToken\":\"t1\"}"));
        http.createContext("/scans/publish/upload/", exchange -> {
            uploads.accept(exchange.getRequestBody().readAllBytes());
            answer(exchange, "application/vnd.gradle.scan-upload-ack+json", "{}");
        });
        http.start();
        return http;
    }

    static String base(HttpServer http) {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The events of an upload: what follows its header, unzipped. */
    static String events(byte[] upload) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(upload));
        // Skips the first two shorts, then reads the third as the byte count of the rest of the
        // header and skips that too.
        in.skipNBytes(4);
        in.skipNBytes(in.readShort());
        return new String(new GZIPInputStream(in).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A session of a build of the given goals in {@code dir}, over the given projects in that order. */
    static MavenSession session(Path dir, List<String> goals, MavenProject... projects) {
        DefaultMavenExecutionRequest request = new DefaultMavenExecutionRequest();
        request.setGoals(goals);
        request.setMultiModuleProjectDirectory(dir.toFile());
        request.setBaseDirectory(dir.toFile());
        request.setLocalRepository(new MavenArtifactRepository("local", dir.resolve("repo").toUri().toString(), new DefaultRepositoryLayout(), null, null));
        // No container or repository session is given.
        MavenSession session = new MavenSession(null, null, request, new DefaultMavenExecutionResult());
        session.setAllProjects(List.of(projects));
        // Every graph method returns the full project list, so sorted, upstream and downstream
        // queries all see the same projects.
        session.setProjectDependencyGraph((ProjectDependencyGraph) Proxy.newProxyInstance(ProjectDependencyGraph.class.getClassLoader(),
            new Class<?>[]{ProjectDependencyGraph.class}, (proxy, method, args) -> List.of(projects)));
        return session;
    }

    /**
     * The content length is the UTF-8 byte count, not the string length; close ends the exchange.
     */
    private static void answer(HttpExchange exchange, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
