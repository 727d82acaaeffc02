// The settings plugin applied on a build made in-process from Gradle's own classes (gradle-api), publishing
// to the stand-in server (the real one can't be had here).
package com.torronix.enterprise.gradleplugin;

import com.torronix.develocity.DevelocityException;
import com.torronix.develocity.agent.gradle.DevelocityConfiguration;
import com.torronix.develocity.agent.gradle.DevelocityPlugin;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.PluginInstaller;
import com.torronix.scan.plugin.internal.ScanWiring;

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension;
import com.torronix.enterprise.gradleplugin.testretry.TestRetryExtension;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.enterprise.gradleplugin.test.ImportJUnitXmlReports;
import com.torronix.enterprise.gradleplugin.test.JUnitXmlDialect;
import com.torronix.stubs.StandInLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.tasks.testing.DefaultTestDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.tasks.testing.TestFailure;
import org.gradle.api.initialization.Settings;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.internal.SettingsInternal;
import org.gradle.api.internal.initialization.ScriptHandlerFactory;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.properties.GradleProperties;
import org.gradle.api.internal.TaskInternal;
import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationDetails;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.logging.LogLevel;
import org.gradle.api.logging.configuration.WarningMode;
import org.gradle.api.plugins.PluginContainer;
import org.gradle.api.problems.Problems;
import org.gradle.caching.BuildCacheEntryWriter;
import org.gradle.caching.BuildCacheException;
import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.BuildCacheService;
import org.gradle.caching.BuildCacheServiceFactory;
import org.gradle.caching.configuration.BuildCache;
import org.gradle.caching.configuration.internal.BuildCacheConfigurationInternal;
import org.gradle.execution.plan.ExecutionPlan;
import org.gradle.execution.plan.ExecutionPlanFactory;
import org.gradle.execution.plan.LocalTaskNode;
import org.gradle.groovy.scripts.TextResourceScriptSource;
import org.gradle.initialization.SettingsFactory;
import org.gradle.internal.enterprise.core.GradleEnterprisePluginManager;
import org.gradle.internal.deprecation.DeprecationLogger;
import org.gradle.internal.instantiation.InstantiatorFactory;
import org.gradle.internal.logging.LoggingManagerInternal;
import org.gradle.internal.logging.events.OutputEventListener;
import org.gradle.internal.logging.sink.OutputEventListenerManager;
import org.gradle.internal.logging.slf4j.OutputEventListenerBackedLoggerContext;
import org.gradle.internal.operations.BuildOperationContext;
import org.gradle.internal.operations.BuildOperationDescriptor;
import org.gradle.internal.operations.BuildOperationListenerManager;
import org.gradle.internal.operations.BuildOperationProgressEventEmitter;
import org.gradle.internal.operations.CurrentBuildOperationRef;
import org.gradle.internal.operations.DefaultBuildOperationProgressEventEmitter;
import org.gradle.internal.operations.BuildOperationRunner;
import org.gradle.internal.operations.RunnableBuildOperation;
import org.gradle.internal.operations.logging.LoggingBuildOperationProgressBroadcaster;
import org.gradle.internal.operations.notify.BuildOperationNotificationValve;
import org.gradle.internal.resource.StringTextResource;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.time.Clock;
import org.gradle.problems.buildtree.ProblemStream;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.slf4j.LoggerFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@Tag("gradle-host")
class GradleEnterprisePluginTest {

    @TempDir
    Path dir;

    private final List<URI> published = new CopyOnWriteArrayList<>();

    /** More of the build's {@code buildScan} block, and a task the build runs. */
    private Action<BuildScanExtension> dsl = buildScan -> { };
    /** The plugin the build's settings apply, and their block of it. */
    private Action<Settings> apply = settings -> settings.getPlugins().apply(GradleEnterprisePlugin.class);
    private String task;
    private boolean publishAlways = true;
    /** What the build's project applies and sets before the task runs. */
    private Action<Project> project = p -> { };
    private boolean compile;
    /** Whether the build cache's build applies the Develocity plugin. */
    private boolean develocity;
    private Exception failure;

    /** A background upload is a forked process writing in the directory: it ends before JUnit deletes it. */
    @AfterEach
    void awaitForkedProcesses() {
        ProcessHandle.current().descendants().forEach(process -> process.onExit().completeOnTimeout(process, 60, TimeUnit.SECONDS).join());
    }

    @Test
    void publishesTheBuildToTheServerAtBuildEnd() throws Exception {
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            // A task run the way Gradle runs it (its inputs snapshotted, a log line, a deprecation, a JUnit XML report
            // imported after it), and the build's failure
            compile = true;
            dsl = buildScan -> buildScan.setCaptureTaskInputFiles(true);
            failure = new GradleException("compilation failed");
            String output = build("http://127.0.0.1:" + server.getPort());

            assertEquals(1, published.size(), output);
            assertTrue(output.contains(published.get(0).toString()), output);
            // the end-of-build cleanup walks the plugin's data, which the build has made
            assertTrue(!output.contains("Failed to visit file"), output);
            String view = view(published.get(0));
            assertTrue(view.contains("\"toolType\":\"GRADLE\""), view);
            // The scan holds the task, its inputs, output, deprecation and imported test, the failure and the environment
            String events = events(view);
            for (String data : List.of(":compile", "sourceCompatibility", "CompileAction", "sources", "Main.java", "compiling 2 sources", "compilesMain",
                "Compiling without a source set.", "compilation failed",
                System.getProperty("os.name"), System.getProperty("java.vm.vendor"), System.getProperty("user.name"))) {
                assertTrue(events.contains(data), data);
            }
        }
    }

    @Test
    void buildScanDslReachesThePublishedScan() throws Exception {
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            dsl = buildScan -> {
                buildScan.tag("dsl-tag");
                buildScan.value("dsl-name", "dsl-value");
                buildScan.link("dsl-link", "http://127.0.0.1/dsl");
            };
            build("http://127.0.0.1:" + server.getPort());
            String events = events(view(published.get(0)));
            for (String data : List.of("dsl-tag", "dsl-name", "dsl-value", "dsl-link", "http://127.0.0.1/dsl")) {
                assertTrue(events.contains(data), data);
            }

            // publishOnFailure: a build that succeeds is not published
            published.clear();
            publishAlways = false;
            dsl = BuildScanExtension::publishOnFailure;
            String output = build("http://127.0.0.1:" + server.getPort());
            assertTrue(published.isEmpty() && !output.contains("Publishing build scan"), output);

            // on demand: with --scan (the start parameter Gradle's check-in reads), published without publishAlways
            dsl = buildScan -> { };
            apply = settings -> {
                settings.getStartParameter().setBuildScan(true);
                settings.getPlugins().apply(GradleEnterprisePlugin.class);
            };
            build("http://127.0.0.1:" + server.getPort());
            view(published.get(0));
        }
    }

    /**
     * The Develocity plugin applied by its id: its block sets the server and the build scan, whose publishing
     * condition is asked at the end of the build; the scan goes to the stand-in through the same plugin services.
     */
    @Test
    void develocityPluginPublishesWhenItsConditionHolds() throws Exception {
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            publishAlways = false;
            apply = settings -> {
                settings.getPlugins().apply("com.torronix.develocity");
                DevelocityConfiguration develocity = settings.getExtensions().getByType(DevelocityConfiguration.class);
                develocity.getServer().set("http://127.0.0.1:" + server.getPort());
                develocity.buildScan(buildScan -> {
                    buildScan.getPublishing().onlyIf(context -> !context.getBuildResult().getFailures().isEmpty());
                    buildScan.tag("develocity-tag");
                    // published in this process: no forked upload still writing in the user home when the test ends
                    buildScan.getUploadInBackground().set(false);
                });
            };
            // Its Test tasks are set up as the other plugin's are
            project = p -> {
                p.getPlugins().apply("java");
                assertTrue(p.getTasks().getByName("test").getExtensions().findByName("retry") != null);
            };
            String output = build(null);
            assertTrue(published.isEmpty() && !output.contains("Publishing build scan"), output);

            failure = new GradleException("compilation failed");
            build(null);
            assertTrue(events(view(published.get(0))).contains("develocity-tag"));
        }
    }

    /**
     * The build scan plugin (Gradle 5.x) applied to the root project, whose Gradle answers 5.6 (no Gradle 5 runs
     * here; the rest is this Gradle's classes): no check-in service below 6.6, so its services come from Gradle's
     * build scan config and end-of-build notifier, and the build is published to the stand-in at its end.
     */
    @Test
    void buildScanPluginPublishesTheBuildOfItsRootProject() throws Exception {
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            apply = settings -> new BuildScanPlugin().apply(onGradle56(settings.getGradle().getRootProject()));
            dsl = buildScan -> buildScan.tag("build-scan-tag");
            String output = build("http://127.0.0.1:" + server.getPort());
            assertTrue(output.contains(published.get(0).toString()), output);
            assertTrue(events(view(published.get(0))).contains("build-scan-tag"));
        }
    }

    /** A project as a Gradle 5.6 build hands it to a plugin: its Gradle's version is 5.6. */
    private static Project onGradle56(Project project) {
        Object gradle = Proxy.newProxyInstance(GradleInternal.class.getClassLoader(), new Class<?>[]{GradleInternal.class},
            (p, m, a) -> m.getName().equals("getGradleVersion") ? "5.6" : m.invoke(project.getGradle(), a));
        return (Project) Proxy.newProxyInstance(ProjectInternal.class.getClassLoader(), new Class<?>[]{ProjectInternal.class},
            (p, m, a) -> m.getName().equals("getGradle") ? gradle : m.invoke(project, a));
    }

    @Test
    void publishPreviousUploadsTheKeptScanThroughTheBackgroundUploadJar() throws Exception {
        build(null);
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            dsl = buildScan -> buildScan.setUploadInBackground(true);
            task = ScanWiring.PUBLISH_PREVIOUS_TASK;
            String output = build("http://127.0.0.1:" + server.getPort());

            assertTrue(output.contains(published.get(0).toString()), output);
            assertTrue(view(published.get(0)).contains("\"toolType\":\"GRADLE\""));
            Path jar = dir.resolve("home/build-scan-data/gradle-build-scan-background-upload.jar");
            assertTrue(Files.exists(jar));
            // only the kept scan: the build whose task graph holds the task discards its own
            assertEquals(1, published.size());

            // The Develocity plugin's: a kept scan, then the same task with its block's uploadInBackground
            Files.delete(jar);
            published.clear();
            apply = settings -> settings.getPlugins().apply("com.torronix.develocity");
            dsl = buildScan -> { };
            task = null;
            build(null);
            apply = settings -> {
                settings.getPlugins().apply("com.torronix.develocity");
                settings.getExtensions().getByType(DevelocityConfiguration.class).getBuildScan().getUploadInBackground().set(true);
            };
            task = ScanWiring.PUBLISH_PREVIOUS_TASK;
            output = build("http://127.0.0.1:" + server.getPort());
            assertTrue(output.contains(published.get(0).toString()) && Files.exists(jar), output);
            assertTrue(view(published.get(0)).contains("\"toolType\":\"GRADLE\""));
            assertEquals(1, published.size());
        }
    }

    @Test
    void provisionedAccessKeyAuthenticatesTheNextPublish() throws Exception {
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            task = ScanWiring.PROVISION_KEY_TASK;
            build("http://127.0.0.1:" + server.getPort());
            String key = Files.readString(dir.resolve("home/enterprise/keys.properties"));
            assertTrue(key.contains("127.0.0.1="));

            // The Develocity plugin's own task writes a new key, which its next publish uses
            apply = settings -> settings.getPlugins().apply("com.torronix.develocity");
            task = PluginInstaller.PROVISION_KEY_TASK;
            build("http://127.0.0.1:" + server.getPort());
            assertNotEquals(key, Files.readString(dir.resolve("home/enterprise/keys.properties")));
            task = null;
            published.clear();
            build("http://127.0.0.1:" + server.getPort());
            assertTrue(view(published.get(0)).contains("\"authenticated\":true"));
        }
    }

    /**
     * The applied plugin configures each Test task (022's configurers: retry through 004's configurer, with the
     * test-acceleration extensions); Gradle's forked worker is played by the executer set on the task, which runs
     * A.flaky and A.ok as the framework's filter allows, A.flaky failing in the first run.
     */
    @Test
    void testTaskRetriesOnlyTheFailedTest() throws Exception {
        List<Set<String>> runs = new CopyOnWriteArrayList<>();
        project = p -> {
            p.getPlugins().apply("java");
            org.gradle.api.tasks.testing.Test test = (org.gradle.api.tasks.testing.Test) p.getTasks().getByName("test");
            assertTrue(test.getExtensions().findByName("distribution") != null && test.getExtensions().findByName("predictiveSelection") != null);
            ((TestRetryExtension) test.getExtensions().getByName("retry")).getMaxRetries().set(1);
            try {
                Method setExecuter = org.gradle.api.tasks.testing.Test.class.getDeclaredMethod("setTestExecuter", TestExecuter.class);
                setExecuter.setAccessible(true);
                setExecuter.invoke(test, (TestExecuter<JvmTestExecutionSpec>) new TestExecuter<JvmTestExecutionSpec>() {
                    public void execute(JvmTestExecutionSpec spec, TestResultProcessor out) {
                        Set<String> filter;
                        try {
                            Field field = spec.getTestFramework().getClass().getDeclaredField("filter");
                            field.setAccessible(true);
                            filter = ((DefaultTestFilter) field.get(spec.getTestFramework())).getIncludePatterns();
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                        runs.add(filter);
                        out.started(new DefaultTestSuiteDescriptor("run" + runs.size(), "run"), new TestStartEvent(0));
                        for (String name : List.of("A.flaky", "A.ok")) {
                            if (filter.isEmpty() || filter.contains(name)) {
                                out.started(new DefaultTestDescriptor(name + runs.size(), "A", name.substring(2)), new TestStartEvent(0, "run" + runs.size()));
                                if (runs.size() == 1 && name.equals("A.flaky")) {
                                    out.failure(name + runs.size(), TestFailure.fromTestFrameworkFailure(new AssertionError(name)));
                                }
                                out.completed(name + runs.size(), new TestCompleteEvent(0));
                            }
                        }
                        out.completed("run" + runs.size(), new TestCompleteEvent(0));
                    }

                    public void stopNow() {
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        };
        task = "test";
        build(null);
        assertEquals(List.of(Set.of(), Set.of("A.flaky")), runs);
    }

    /** The tests a distributed Test task runs in forked JVMs; not run by the build itself (nested class). */
    public static class Sample {
        @Test
        void passes() {
        }

        @Test
        void fails() {
            throw new AssertionError("boom");
        }
    }

    /**
     * Test distribution on: the task's executer is the plugin's (022's installer), which hands the run to
     * 009's dispatcher; discovery and the partition run in forked JVMs on the local executor, the results
     * reach Gradle's reports, and the failing test fails the task.
     */
    @Test
    void distributedTestTaskRunsOnTheLocalExecutor() throws Exception {
        project = sampleTests("distribution");
        assertTrue(assertThrows(Exception.class, () -> build(null)).getMessage().startsWith("There were failing tests"));
        String report = Files.readString(dir.resolve("build/build/test-results/test/TEST-" + Sample.class.getName() + ".xml"));
        assertTrue(report.contains("tests=\"2\"") && report.contains("failures=\"1\"") && report.contains("AssertionError: boom"), report);
    }

    /** A test that fails on its first run and passes on the next; the forked launcher retries it in the same JVM. */
    public static class Flaky {
        static int runs;

        @Test
        void passesOnRetry() {
            if (runs++ == 0) {
                throw new AssertionError("first run");
            }
        }
    }

    /** Distribution and retry on: the retried failure is reported as skipped, as the retry executer reports it, and the task passes. */
    @Test
    void distributedTestTaskReportsARetriedFailureAsSkipped() throws Exception {
        Action<Project> sample = sampleTests("distribution", Flaky.class);
        project = p -> {
            sample.execute(p);
            ((TestRetryExtension) p.getTasks().getByName("test").getExtensions().getByName("retry")).getMaxRetries().set(1);
        };
        build(null);
        String report = Files.readString(dir.resolve("build/build/test-results/test/TEST-" + Flaky.class.getName() + ".xml"));
        assertTrue(report.contains("tests=\"2\"") && report.contains("skipped=\"1\"") && report.contains("failures=\"0\""), report);
    }

    /** The task's filter ({@code --tests} here) reaches the distributed run: only the selected test runs, the task passes. */
    @Test
    void distributedTestTaskRunsWhatItsFilterSelects() throws Exception {
        Action<Project> sample = sampleTests("distribution");
        project = p -> {
            sample.execute(p);
            ((DefaultTestFilter) ((org.gradle.api.tasks.testing.Test) p.getTasks().getByName("test")).getFilter()).setCommandLineIncludePatterns(Set.of("*Sample.passes"));
        };
        build(null);
        String report = Files.readString(dir.resolve("build/build/test-results/test/TEST-" + Sample.class.getName() + ".xml"));
        assertTrue(report.contains("tests=\"1\"") && report.contains("failures=\"0\""), report);
    }

    /**
     * Test distribution with the stand-in's broker and no local executors: an agent started from AgentMain (its
     * own JVM, as the README starts it, with the build's provisioned access key) runs the partition through the
     * remote executor the Maven extension uses; the results reach Gradle's report, the failing test fails the task.
     */
    @Test
    void distributedTestTaskRunsOnTheBrokersAgent() throws Exception {
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            String base = "http://127.0.0.1:" + server.getPort();
            task = ScanWiring.PROVISION_KEY_TASK;
            build(base);
            Properties keys = new Properties();
            keys.load(new java.io.StringReader(Files.readString(dir.resolve("home/enterprise/keys.properties"))));
            Path log = dir.resolve("agent.log");
            Process agent = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.util=ALL-UNNAMED", "--add-opens", "java.base/java.nio=ALL-UNNAMED",
                "-cp", "../program/target/classes" + java.io.File.pathSeparator + Files.readString(Path.of("../program/target/runtime-classpath.txt")).trim(),
                "com.torronix.enterprise.testdistribution.agent.lifecycle.AgentMain", "--server", base, "--api-key", keys.getProperty("127.0.0.1"),
                "--name", "agent-1", "--capabilities", "jdk=" + Runtime.version().feature(), "--cache-dir", dir.resolve("agent").toString())
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
            try {
                while (!Files.readString(log).contains("started and connected")) {
                    assertTrue(agent.isAlive(), Files.readString(log));
                    Thread.sleep(100);
                }
                Action<Project> sample = sampleTests("distribution");
                project = p -> {
                    sample.execute(p);
                    org.gradle.api.tasks.testing.Test test = (org.gradle.api.tasks.testing.Test) p.getTasks().getByName("test");
                    ((TestDistributionExtension) test.getExtensions().getByName("distribution")).getMaxLocalExecutors().set(0);
                    test.setMaxParallelForks(3);
                    test.setForkEvery(7L);
                    // the test classes and their engine: the partition's input files, which reach the agent through the broker
                    test.setClasspath(test.getClasspath().filter(file -> file.toPath().startsWith(dir) || file.getName().matches("(junit|opentest4j|apiguardian).*")));
                };
                assertTrue(assertThrows(Exception.class, () -> build(base)).getMessage().startsWith("There were failing tests"));
                String report = Files.readString(dir.resolve("build/build/test-results/test/TEST-" + Sample.class.getName() + ".xml"));
                assertTrue(report.contains("tests=\"2\"") && report.contains("failures=\"1\"") && report.contains("AssertionError: boom"), report);
                String agentLog = Files.readString(log);
                assertTrue(agentLog.contains("Build agent: gradle/"), agentLog);
                // the task's configuration event in the scan: its id, then maxParallelForks and forkEvery
                assertTrue(Pattern.compile("\u0000[\\s\\S]{8}\u0003\u0007").matcher(events(view(published.get(0)))).find());
            } finally {
                agent.destroy();
            }
        }
    }

    /**
     * Predictive test selection on: the dispatcher asks the stand-in, which selects every candidate while the
     * inputs are new (the failing test fails the task) and none once they are unchanged (nothing runs).
     */
    @Test
    void predictiveSelectionRunsWhatTheServerSelects() throws Exception {
        project = sampleTests("predictiveSelection");
        // no scan published: its background upload would outlive the test's directory
        publishAlways = false;
        Path report = dir.resolve("build/build/test-results/test/TEST-" + Sample.class.getName() + ".xml");
        try (StandInLoader.Server server = StandInLoader.serve(dir.resolve("server"))) {
            assertThrows(Exception.class, () -> build("http://127.0.0.1:" + server.getPort()));
            Files.delete(report);
            build("http://127.0.0.1:" + server.getPort());
            assertTrue(Files.notExists(report));
        }
    }

    /** The test task runs {@link Sample}, on JUnit Platform, with the plugin's extension of that name on. */
    private Action<Project> sampleTests(String extension) throws Exception {
        return sampleTests(extension, Sample.class);
    }

    private Action<Project> sampleTests(String extension, Class<?> tests) throws Exception {
        Path classes = dir.resolve("classes");
        Path sample = classes.resolve(tests.getName().replace('.', '/') + ".class");
        Files.createDirectories(sample.getParent());
        Files.copy(tests.getResourceAsStream(sample.getFileName().toString()), sample);
        task = "test";
        return p -> {
            p.getPlugins().apply("java");
            org.gradle.api.tasks.testing.Test test = (org.gradle.api.tasks.testing.Test) p.getTasks().getByName("test");
            test.setTestClassesDirs(p.files(classes.toFile()));
            test.setClasspath(p.files((Object[]) System.getProperty("java.class.path").split(java.io.File.pathSeparator)).plus(p.files(classes.toFile())));
            test.useJUnitPlatform();
            Object on = test.getExtensions().getByName(extension);
            (on instanceof TestDistributionExtension ? ((TestDistributionExtension) on).getEnabled() : ((PredictiveTestSelectionExtension) on).getEnabled()).set(true);
        };
    }

    @Test
    void pluginsRefuseGradleVersionsOutOfTheirRange() {
        // The project plugin by its id on this Gradle (8.10.2), above its range
        Project project = ProjectBuilder.builder().withProjectDir(dir.resolve("build").toFile()).build();
        Exception refused = assertThrows(Exception.class, () -> project.getPlugins().apply("com.torronix.build-scan"));
        assertTrue(refused.getCause().getMessage().startsWith("The build scan plugin is not compatible with Gradle 6.0 and later."));

        // The settings plugin on settings whose Gradle says it is 5.6, below its floor
        Gradle gradle = (Gradle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Gradle.class}, (p, m, a) -> "5.6");
        PluginContainer plugins = (PluginContainer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PluginContainer.class}, (p, m, a) -> null);
        Settings settings = (Settings) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Settings.class},
            (p, m, a) -> m.getName().equals("getPlugins") ? plugins : gradle);
        BuildScanException belowFloor = assertThrows(BuildScanException.class, () -> new GradleEnterprisePlugin().apply(settings));
        assertTrue(belowFloor.getMessage().startsWith("The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0."));
        DevelocityException develocityBelowFloor = assertThrows(DevelocityException.class, () -> new DevelocityPlugin().apply(settings));
        assertTrue(develocityBelowFloor.getMessage().startsWith("The Develocity plugin is not compatible with earlier than Gradle 6.0."));
    }

    /** The stand-in's view of a scan, once the upload is received. */
    private static String view(URI scan) throws Exception {
        String view = "";
        for (int i = 0; i < 300 && !view.contains("sha512MatchesHeader"); i++) {
            Thread.sleep(100);
            try (InputStream in = scan.toURL().openStream()) {
                view = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return view;
    }

    /** The events of a scan the stand-in received (its gzip part), as text. */
    private static String events(String view) throws Exception {
        Matcher file = Pattern.compile("\"file\":\"([^\"]+)\"").matcher(view);
        assertTrue(file.find());
        byte[] scan = Files.readAllBytes(Path.of(file.group(1)));
        int gzip = 0;
        while (scan[gzip] != 0x1f || scan[gzip + 1] != (byte) 0x8b) {
            gzip++;
        }
        return new String(new GZIPInputStream(new ByteArrayInputStream(scan, gzip, scan.length - gzip)).readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    @Test
    void termsNotAgreedRefusesPublishing() throws Exception {
        String output = build(null);

        assertTrue(output.contains("The Gradle Terms of Service have not been agreed to."), output);
        assertTrue(published.isEmpty());

        // The Develocity plugin's: its Terms of Use
        apply = settings -> settings.getPlugins().apply("com.torronix.develocity");
        output = build(null);
        assertTrue(output.contains("The Gradle Terms of Use have not been agreed to."), output);
        assertTrue(published.isEmpty());
    }

    @Test
    void remoteBuildCacheStoresAndLoadsThroughABuildCacheNode() throws Exception {
        Files.createDirectories(dir.resolve("node/conf"));
        Files.writeString(dir.resolve("node/conf/config.yaml"), "version: 5\ncache:\n  accessControl:\n    anonymousLevel: readwrite\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.io.Closeable context = StandInLoader.startBuildCacheNode(dir, new PrintStream(out, true), new Properties() {{ setProperty("gebcn.httpServer.grpcPort", "0"); }},
            "-d", dir.resolve("node").toString(), "-p", "0");
        Matcher started = Pattern.compile("Build cache node started \\(port: (\\d+)\\)").matcher("");
        for (int i = 0; i < 300 && !started.reset(out.toString(StandardCharsets.UTF_8)).find(); i++) {
            Thread.sleep(100);
        }
        try {
            String node = "http://127.0.0.1:" + started.group(1);
            byte[] entry = "task output".getBytes(StandardCharsets.UTF_8);
            remoteCache("first", node, true).store(key("0123abcd"), new BuildCacheEntryWriter() {
                public void writeTo(OutputStream output) throws java.io.IOException {
                    output.write(entry);
                }

                public long getSize() {
                    return entry.length;
                }
            });
            ByteArrayOutputStream loaded = new ByteArrayOutputStream();
            // loaded by a build with the Develocity plugin, through its develocity.buildCache
            develocity = true;
            assertTrue(remoteCache("second", node, true).load(key("0123abcd"), input -> input.transferTo(loaded)));
            assertArrayEquals(entry, loaded.toByteArray());
            // Plain http is refused unless allowed.
            develocity = false;
            BuildCacheService secureOnly = remoteCache("third", node, false);
            assertTrue(assertThrows(BuildCacheException.class, () -> secureOnly.load(key("0123abcd"), input -> { })).getMessage()
                .contains("denied due to use of unencrypted HTTP protocol (use allowInsecureProtocol setting to allow)"));
        } finally {
            context.close();
        }
    }

    /**
     * A build's remote cache: the plugin applied, {@code buildCache { remote(gradleEnterprise.buildCache) { ... } }}
     * (or {@code develocity.buildCache}),
     * then the service made as Gradle's build cache controller makes it, from the factory type registered for it.
     */
    private BuildCacheService remoteCache(String build, String node, boolean allowInsecureProtocol) {
        SettingsInternal settings = settings(build);
        Class<? extends GradleEnterpriseBuildCache> type;
        if (develocity) {
            settings.getPlugins().apply("com.torronix.develocity");
            DevelocityConfiguration configuration = settings.getExtensions().getByType(DevelocityConfiguration.class);
            configuration.getServer().set(node);
            type = configuration.getBuildCache();
        } else {
            settings.getPlugins().apply(GradleEnterprisePlugin.class);
            GradleEnterpriseExtension extension = settings.getExtensions().getByType(GradleEnterpriseExtension.class);
            extension.setServer(node);
            type = extension.getBuildCache();
        }
        settings.getGradle().getBuildListenerBroadcaster().settingsEvaluated(settings);
        settings.getBuildCache().remote(type, cache -> {
            cache.setAllowInsecureProtocol(allowInsecureProtocol);
            cache.setPush(true);
        });
        BuildCacheConfigurationInternal buildCache = (BuildCacheConfigurationInternal) settings.getBuildCache();
        BuildCache remote = buildCache.getRemote();
        ServiceRegistry services = ((GradleInternal) settings.getGradle()).getServices();
        @SuppressWarnings("unchecked")
        BuildCacheServiceFactory<BuildCache> factory = (BuildCacheServiceFactory<BuildCache>) services.get(InstantiatorFactory.class).inject(services)
            .newInstance(buildCache.getBuildCacheServiceFactoryType(remote.getClass()));
        return factory.createBuildCacheService(remote, (BuildCacheServiceFactory.Describer) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{BuildCacheServiceFactory.Describer.class}, (p, m, a) -> p));
    }

    private static BuildCacheKey key(String hash) {
        return (BuildCacheKey) Proxy.newProxyInstance(BuildCacheKey.class.getClassLoader(), new Class<?>[]{BuildCacheKey.class},
            (p, m, a) -> m.getName().equals("toByteArray") ? hash.getBytes(StandardCharsets.UTF_8) : hash);
    }

    /**
     * The host's part, in Gradle's order: settings from Gradle's SettingsFactory, the plugin applied to them, the
     * check-in, the projects loaded and evaluated, the task graph populated, the tasks run, then the build finished.
     */
    private String build(String scanServer) throws Exception {
        SettingsInternal settings = settings("build");
        GradleInternal gradle = settings.getGradle();
        ServiceRegistry services = gradle.getServices();
        Project project = gradle.getRootProject();

        // The plugin's console output, through Gradle's logging
        StringBuilder output = new StringBuilder();
        LoggingManagerInternal logging = services.getFactory(LoggingManagerInternal.class).create();
        logging.setLevelInternal(LogLevel.INFO);
        logging.enableUserStandardOutputListeners();
        logging.addStandardOutputListener(output::append);
        logging.addStandardErrorListener(output::append);
        logging.start();
        // Gradle's part that ProjectBuilder leaves out (its progress emitter is a no-op, its nested logging
        // leaves loggers off the build's output listeners): log output and deprecations become progress
        // of the running operation, as in a build Gradle's launcher runs
        BuildOperationProgressEventEmitter progress = new DefaultBuildOperationProgressEventEmitter(services.get(Clock.class)::getCurrentTime,
            CurrentBuildOperationRef.instance(), services.get(BuildOperationListenerManager.class).getBroadcaster());
        OutputEventListenerManager outputListeners = services.get(OutputEventListenerManager.class);
        LoggingBuildOperationProgressBroadcaster logProgress = new LoggingBuildOperationProgressBroadcaster(outputListeners, progress);
        OutputEventListenerBackedLoggerContext loggers = (OutputEventListenerBackedLoggerContext) LoggerFactory.getILoggerFactory();
        OutputEventListener loggersOutput = loggers.getOutputEventListener();
        loggers.setOutputEventListener(outputListeners.getBroadcaster());
        DeprecationLogger.init(WarningMode.Summary, progress, services.get(Problems.class), services.get(ProblemStream.class));
        try {
            apply.execute(settings);
            // on the settings, else (the build scan plugin) on the root project
            GradleEnterpriseExtension extension = settings.getExtensions().findByType(GradleEnterpriseExtension.class) != null
                ? settings.getExtensions().getByType(GradleEnterpriseExtension.class) : project.getExtensions().getByType(GradleEnterpriseExtension.class);
            extension.buildScan(buildScan -> {
                if (scanServer != null) {
                    buildScan.setServer(scanServer);
                }
                if (publishAlways) {
                    buildScan.publishAlways();
                }
                buildScan.buildScanPublished(scan -> published.add(scan.getBuildScanUri()));
                dsl.execute(buildScan);
            });
            gradle.getBuildListenerBroadcaster().settingsEvaluated(settings);
            gradle.getBuildListenerBroadcaster().projectsLoaded(gradle);
            // The root project evaluated: its build script, then Gradle's after-evaluate hook (its before-evaluate
            // listeners make the version catalog's service, which this jar can't)
            ProjectInternal root = (ProjectInternal) project;
            this.project.execute(project);
            List<Task> requested = new ArrayList<>();
            if (task != null) {
                requested.add(project.getTasks().getByName(task));
            }
            if (compile) {
                Task compileTask = project.getTasks().register("compile").get();
                Path results = dir.resolve("test-results");
                compileTask.getOutputs().dir(results);
                compileTask.doLast(t -> {
                    t.getLogger().lifecycle("compiling 2 sources");
                    DeprecationLogger.deprecateBehaviour("Compiling without a source set.").willBeRemovedInGradle9().undocumented().nagUser();
                    try {
                        Files.createDirectories(results);
                        Files.writeString(results.resolve("TEST-CompileCheck.xml"), "<testsuite name=\"CompileCheck\" timestamp=\"2026-12-15T10:00:00\" "
                            + "hostname=\"localhost\"><testcase name=\"compilesMain\" classname=\"CompileCheck\" time=\"0.05\"/></testsuite>");
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                // The plugin's import task for the task's JUnit XML reports, run after it
                requested.add(compileTask);
                requested.add(ImportJUnitXmlReports.register(project.getTasks(), project.getTasks().named("compile"), JUnitXmlDialect.GENERIC).get());
            }
            root.getProjectEvaluationBroadcaster().afterEvaluate(root, root.getState());
            gradle.getBuildListenerBroadcaster().projectsEvaluated(gradle);
            // The requested tasks' graph, whose listeners then know what the build runs
            ExecutionPlan plan = services.get(ExecutionPlanFactory.class).createPlan();
            plan.addEntryTasks(requested);
            plan.determineExecutionPlan();
            gradle.getTaskGraph().populate(plan.finalizePlan());
            // A failed task fails the build: the build finishes with its failure, which the host then reports
            RuntimeException taskFailure = null;
            try {
                for (Task t : requested) {
                    runTask(services, t);
                }
            } catch (RuntimeException e) {
                taskFailure = e;
            }
            services.get(GradleEnterprisePluginManager.class).buildFinished(taskFailure == null ? failure : taskFailure);
            if (taskFailure != null) {
                throw taskFailure;
            }
        } finally {
            logging.stop();
            logProgress.stop();
            loggers.setOutputEventListener(loggersOutput);
            DeprecationLogger.reset();
        }
        return output.toString();
    }

    /**
     * Runs a task's actions in the build operation Gradle runs a task in, which the plugin captures,
     * after the snapshot of its inputs (one value property, one action).
     */
    private static void runTask(ServiceRegistry services, Task task) {
        ExecuteTaskBuildOperationDetails details = new ExecuteTaskBuildOperationDetails(new LocalTaskNode((TaskInternal) task, null, node -> null));
        Object result = Proxy.newProxyInstance(Task.class.getClassLoader(), new Class<?>[]{ExecuteTaskBuildOperationType.Result.class}, (p, m, a) ->
            m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : m.getReturnType() == List.class ? List.of() : null);
        services.get(BuildOperationRunner.class).run(new RunnableBuildOperation() {
            public void run(BuildOperationContext context) {
                services.get(BuildOperationRunner.class).run(new RunnableBuildOperation() {
                    public void run(BuildOperationContext snapshot) {
                        snapshot.setResult(Proxy.newProxyInstance(Task.class.getClassLoader(), new Class<?>[]{SnapshotTaskInputsBuildOperationType.Result.class},
                            (p, m, a) -> m.getName().equals("visitInputFileProperties") ? visitSources((SnapshotTaskInputsBuildOperationType.Result.InputFilePropertyVisitor) a[0])
                                : m.getName().equals("getInputValueHashesBytes") ? Map.of("sourceCompatibility", new byte[]{1})
                                : m.getName().equals("getActionClassNames") ? List.of("CompileAction")
                                : m.getName().equals("getActionClassLoaderHashesBytes") ? List.of(new byte[]{2})
                                : m.getReturnType() == byte[].class ? new byte[]{3} : m.getReturnType() == List.class ? List.of() : null));
                    }

                    public BuildOperationDescriptor.Builder description() {
                        return BuildOperationDescriptor.displayName("Snapshot task inputs for " + task.getPath())
                            .details(new SnapshotTaskInputsBuildOperationType.Details() { });
                    }
                });
                task.getActions().forEach(action -> action.execute(task));
                ((TaskInternal) task).getState().setDidWork(true);
                context.setResult(result);
            }

            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName("Task " + task.getPath()).details(details);
            }
        });
    }

    /** Gradle's visit of one file property: a source directory holding Main.java. */
    private static Object visitSources(SnapshotTaskInputsBuildOperationType.Result.InputFilePropertyVisitor visitor) {
        String[] name = {"src"};
        SnapshotTaskInputsBuildOperationType.Result.VisitState state = (SnapshotTaskInputsBuildOperationType.Result.VisitState) Proxy.newProxyInstance(
            Task.class.getClassLoader(), new Class<?>[]{SnapshotTaskInputsBuildOperationType.Result.VisitState.class}, (p, m, a) ->
                m.getName().equals("getPropertyName") ? "sources" : m.getName().equals("getPropertyNormalizationStrategyName") ? "RELATIVE_PATH"
                    : m.getName().equals("getName") ? name[0] : m.getName().equals("getPath") ? "/work/src" : new byte[]{4});
        visitor.preProperty(state);
        visitor.preRoot(state);
        visitor.preDirectory(state);
        name[0] = "Main.java";
        visitor.file(state);
        visitor.postDirectory();
        visitor.postRoot();
        visitor.postProperty();
        return null;
    }

    private SettingsInternal settings(String build) {
        Project project = ProjectBuilder.builder().withProjectDir(dir.resolve(build).toFile())
            .withGradleUserHomeDir(dir.resolve("home").toFile()).build();
        GradleInternal gradle = (GradleInternal) project.getGradle();
        ServiceRegistry services = gradle.getServices();
        SettingsFactory settingsFactory = new SettingsFactory(services.get(InstantiatorFactory.class).decorateLenient(services),
            services, services.get(ScriptHandlerFactory.class));
        SettingsInternal settings = settingsFactory.createSettings(gradle, project.getProjectDir(),
            new TextResourceScriptSource(new StringTextResource("settings", "")), services.get(GradleProperties.class),
            gradle.getStartParameter(), gradle.getClassLoaderScope()).getSettings();
        services.get(BuildOperationNotificationValve.class).start();
        return settings;
    }
}
