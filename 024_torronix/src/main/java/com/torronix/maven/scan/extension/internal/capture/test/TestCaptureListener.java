/*
 * Hooks Surefire and Failsafe goal executions so their test events reach the build scan.
 * beforeExecution filters by initialization, exact mojo class, plugin version and the presence of
 * test classes or dependencies to scan. A distributed goal gets a capturer that is held until the
 * distributed executor takes it. Any other goal gets a local socket server; then the listener jar
 * is copied into the build directory and added to the classpath, the framework listener is
 * registered, and the port is passed as a system property. afterExecution drops or closes whatever
 * was stored for the execution. Reasons for disabling capture gather in one shared set that
 * publishCaptureSettings sends. initialize must run first; until it does, nothing is captured,
 * published or shut down.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.common.execution.GoalExecutionListener;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.goal.execution.TestDistributionRouter;
import com.torronix.maven.common.javaversion.JavaVersion;
import com.torronix.maven.common.javaversion.JavaVersionDetector;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.IOUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.SuffixFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.TrueFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.enterprise.version.Version;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;
import com.torronix.scan.plugin.internal.reflection.Accessors;
import com.torronix.scan.plugin.internal.reflection.MethodInvoker;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.toolchain.Toolchain;
import org.codehaus.plexus.logging.Logger;

/**
 * Starts a test server and attaches itself to the Surefire plugin to collect test events.
 */
@Singleton
public final class TestCaptureListener implements GoalExecutionListener {
    /**
     * The mere presence of this system property, with any value, turns off the fork-id listener
     * property; it is read once, in the constructor.
     */
    public static final String NO_FORK_ID_PROPERTY = "com.torronix.scan.test.noForkId";

    /**
     * Plugin versions below this are rejected in shouldCaptureTests and recorded as an old-plugin
     * reason.
     */
    private static final Version MIN_PLUGIN_VERSION = Version.parse("2.15");
    /**
     * Compared with the exact runtime class name, so a subclass of either mojo is not captured.
     */
    private static final List<String> SUPPORTED_MOJO_CLASSES = ImmutableList.of(
        "org.apache.maven.plugin.surefire.SurefirePlugin",
        "org.apache.maven.plugin.failsafe.IntegrationTestMojo"
    );

    /**
     * Runs the test servers' tasks on threads from TestServerThreadFactory; it is stopped in
     * shutdown.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool(new TestServerThreadFactory());
    /**
     * Keyed by execution so afterExecution closes the listener opened for the same execution;
     * NO_OP listeners are stored too.
     */
    private final Map<GoalExecution, TestListenerServerFactory> testListeners = new ConcurrentHashMap<>();
    /**
     * Capturers of the goals that test distribution runs, from beforeExecution until the
     * distributed executor takes one as a listener of its goal's tests.
     */
    private final Map<GoalExecution, Consumer<TestListenerForkEvent>> distributedCaptures = new ConcurrentHashMap<>();
    /**
     * Shared with every capturer the listenerFactory creates. Because it is a set, a reason hit by
     * several goals is kept and published once.
     */
    private final Set<TestFrameworkIssue.Reason> captureDisabledReasons = ConcurrentHashMap.newKeySet();
    private final JavaVersionDetector jvmVersionDetector;
    private final boolean forkIdEnabled;

    /**
     * Set by initialize and null before it; methods that use these fields are reached only once
     * initialized is true.
     */
    private Worker worker;
    private Clock eventClock;
    private EventSink eventSink;
    private Function<GoalExecution, Consumer<TestListenerForkEvent>> listenerFactory;
    private Provider<Logger> logger;

    /**
     * False until initialize; shouldCaptureTests, publishCaptureSettings and shutdown do nothing
     * useful while it is false.
     */
    private boolean initialized;

    @Inject
    public TestCaptureListener(JavaVersionDetector jvmVersionDetector) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.forkIdEnabled = !System.getProperties().containsKey(NO_FORK_ID_PROPERTY);
    }

    public void initialize(Worker worker, Clock eventClock, EventSink eventSink, Attachments ctx, MojoExecutionIdStore mojoExecutionIdStore, Provider<Logger> logger) {
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        // Builds a fresh capturer per goal execution. All capturers share the same worker, clock,
        // sink, context, id store and disabled-reasons set.
        this.listenerFactory = goalExecution -> new TestEventCapturer(logger, worker, eventClock, eventSink, ctx, mojoExecutionIdStore, captureDisabledReasons, goalExecution);
        this.logger = logger;

        this.initialized = true;
    }


    @Override
    public void beforeExecution(Mojo mojo, GoalExecution execution) {
        if (shouldCaptureTests(mojo, execution)) {
            // Distributed tests run in no Surefire fork: their events come from the distributed executor
            if (TestDistributionRouter.isDistributed(execution)) {
                // Only the capturer is stored; no server is started and no entry goes into
                // testListeners, so afterExecution has nothing to close for this goal.
                distributedCaptures.put(execution, listenerFactory.apply(execution));
                return;
            }
            try {
                // On an IOException nothing is stored, so afterExecution finds no entry for this
                // execution and closes nothing.
                testListeners.put(execution, attachTestListener(mojo, execution));
            } catch (IOException e) {
                logger.get().error("Failure while attaching test listeners for the Gradle Enterprise Maven Extension. The build scan will not capture test events for " + execution, e);
            }
        }
    }

    /**
     * The capturer of a goal's distributed tests, or null when the scan does not capture them.
     */
    public Consumer<TestListenerForkEvent> takeDistributedCapture(GoalExecution execution) {
        // Removes as it returns, so a second call for the same execution gets null; afterExecution
        // also drops any capturer still untaken.
        return distributedCaptures.remove(execution);
    }

    @Override
    public void afterExecution(Mojo mojo, GoalExecution execution) {
        distributedCaptures.remove(execution);
        if (testListeners.containsKey(execution)) {
            try {
                // NO_OP entries are removed and closed the same way as real servers.
                TestListenerServerFactory socket = testListeners.remove(execution);
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                logger.get().error("Failure while closing test listeners for the Gradle Enterprise Maven Extension.");
            }
        }
    }

    /**
     * Both the reason list and the timestamp are taken on the calling thread before submitting, so
     * reasons added afterwards do not change this event. Each call sends another event.
     */
    public void publishCaptureSettings() {
        if (initialized) {
            List<String> captureDisabledReasons = getCaptureDisabledReasons();
            Timestamp timestamp = eventClock.now();
            worker.submit(() -> eventSink.send(timestamp, new MvnTestCaptureSetting_1_0(captureDisabledReasons)));
        }
    }

    private List<String> getCaptureDisabledReasons() {
        if (captureDisabledReasons.isEmpty()) {
            // Null rather than an empty list when nothing was disabled.
            return null;
        }

        // Sorting uses the enum's declaration order, so the message order is the same whichever
        // goals reported first.
        return captureDisabledReasons.stream()
            .sorted()
            .map((k) -> TestFrameworkIssue.of(k).message)
            .collect(Collectors.toList());
    }

    public void shutdown() {
        if (initialized) {
            try {
                // shutdown only stops new tasks; awaitTermination then waits at most 5 seconds. If
                // interrupted, the interrupt flag is restored instead of being swallowed.
                executorService.shutdown(); // won't wait for remaining tasks to finish
                executorService.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private boolean shouldCaptureTests(Mojo mojo, GoalExecution goalExecution) {
        if (!initialized) {
            return false;
        }

        if (!SUPPORTED_MOJO_CLASSES.contains(mojo.getClass().getName())) {
            return false;
        }

        // For example, version "2.14.1" fails the 2.15 minimum and records a reason, while
        // "2.22.2" passes on to the test-class check.
        Version pluginVersion = Version.parse(goalExecution.getMojoExecution().getVersion());
        if (!pluginVersion.isAtLeast(MIN_PLUGIN_VERSION)) {
            // Only two class names pass the check above, so anything but SurefirePlugin here is
            // the Failsafe mojo.
            TestFrameworkIssue.Reason testCaptureDisabledReason = mojo.getClass().getName().equals("org.apache.maven.plugin.surefire.SurefirePlugin") ? TestFrameworkIssue.Reason.OLD_SUREFIRE : TestFrameworkIssue.Reason.OLD_FAILSAFE;
            String mojoName = goalExecution.getMojoExecution().getMojoDescriptor().getPluginDescriptor().getArtifactId();
            String projectName = goalExecution.getProject().getName();
            reportDisabledCapture(testCaptureDisabledReason, mojoName, projectName);
            return false;
        }

        // A goal with no tests is skipped silently, with no reason recorded.
        if (!hasTestClassesOrDependencies(mojo)) {
            return false;
        }

        return true;
    }

    /**
     * Either accessor is null when the mojo lacks that method, which counts as false. Test classes
     * count only if the directory exists and holds at least one .class file at any depth.
     * Dependencies count if the array is non-null and non-empty.
     */
    private static boolean hasTestClassesOrDependencies(Mojo mojo) {
        MethodInvoker<File> getTestClassesDirectoryMethodInvoker = Accessors.optionalMethodInvoker(mojo.getClass(), "getTestClassesDirectory", File.class);
        MethodInvoker<String[]>getDependenciesToScanMethodInvoker = Accessors.optionalMethodInvoker(mojo.getClass(), "getDependenciesToScan", String[].class);

        boolean hasDependenciesToScan = Optional.ofNullable(getDependenciesToScanMethodInvoker).map(f -> f.invoke(mojo)).map(s -> s != null && s.length != 0).orElse(false);
        boolean hasTestClasses = Optional.ofNullable(getTestClassesDirectoryMethodInvoker).map(f -> f.invoke(mojo)).map(testDir -> testDir.exists() && testDir.isDirectory() && !FileUtils.listFiles(testDir, new SuffixFileFilter(".class"), TrueFileFilter.INSTANCE).isEmpty()).orElse(false);
        return hasTestClasses || hasDependenciesToScan;
    }

    private TestListenerServerFactory attachTestListener(Mojo mojo, GoalExecution goalExecution) throws IOException {
        String mojoName = goalExecution.getMojoExecution().getMojoDescriptor().getPluginDescriptor().getArtifactId();
        String projectName = goalExecution.getProject().getName();
        Version pluginVersion = Version.parse(goalExecution.getMojoExecution().getVersion());

        // Each disabling check returns NO_OP so afterExecution still finds and closes a
        // listener. Command line options are passed before the test framework is detected.
        Optional<TestFrameworkIssue.Reason> testCaptureDisabledOldJava = detectOldJavaVersion(mojo);
        if (testCaptureDisabledOldJava.isPresent()) {
            reportDisabledCapture(testCaptureDisabledOldJava.get(), mojoName, projectName);
            return TestListenerServerFactory.NO_OP;
        }

        passCommandLineOptions(mojo, pluginVersion);
        TestFramework testFramework = detectTestFramework(mojo);

        if (testFramework != TestFramework.UNSUPPORTED) {

            if (testFramework == TestFramework.TEST_NG && !Version.parse(getTestNgVersion(mojo)).isAtLeast(Version.parse("6.9.13.3"))) {
                reportDisabledCapture(TestFrameworkIssue.Reason.OLD_TESTNG, mojoName, projectName);
                return TestListenerServerFactory.NO_OP;
            }

            return startTestServer(mojo, goalExecution, testFramework);
        } else {
            reportDisabledCapture(TestFrameworkIssue.Reason.UNSUPPORTED_FRAMEWORK, mojoName, projectName);
            return TestListenerServerFactory.NO_OP;
        }
    }

    private Optional<TestFrameworkIssue.Reason> detectOldJavaVersion(Mojo mojo) {
        // The jvm setting is checked first; if it is too old, the toolchain is never looked at, so
        // at most one reason comes back.
        String jvmExecutable = Accessors.methodInvoker(mojo.getClass(), "getJvm", String.class).invoke(mojo);
        if (!Strings.isNullOrEmpty(jvmExecutable)) {
            // Maven plugin used the `jvm` configuration to launch the test JVMs
            if (isJavaVersionTooOld(detectJavaVersion(jvmExecutable))) {
                return Optional.of(TestFrameworkIssue.Reason.OLD_JAVA_IN_JVM);
            }
        }

        // The mojo's toolchain field is read directly because no getter is used for it.
        Toolchain toolchain = Accessors.fieldAccessor(mojo.getClass(), "toolchain", Toolchain.class).read(mojo);
        if (toolchain != null) {
            String toolchainExecutable = toolchain.findTool("java");
            if (!Strings.isNullOrEmpty(toolchainExecutable)) {
                // Maven plugin used the `toolchain` configuration to launch the test JVMs
                if (isJavaVersionTooOld(detectJavaVersion(toolchainExecutable))) {
                    return Optional.of(TestFrameworkIssue.Reason.OLD_JAVA_IN_TOOLCHAIN);
                }
            }
        }
        return Optional.empty();
    }

    private static boolean isJavaVersionTooOld(JavaVersion javaVersion) {
        // A version that could not be detected counts as too old, so capture is disabled rather
        // than risked.
        return javaVersion == null || !javaVersion.isAtLeast(JavaVersion.JAVA_8);
    }

    private JavaVersion detectJavaVersion(String javaExecutable) {
        try {
            return jvmVersionDetector.detect(JavaVersionDetector.ExecutableType.JAVA, javaExecutable);
        } catch (UncheckedIOException | IllegalStateException e) {
            logger.get().warn(String.format("Java version could not be detected from Java executable '%s'.", javaExecutable), e);
            return null;
        }
    }

    private static void passCommandLineOptions(Mojo mojo, Version pluginVersion) {
        // For 2.19 and later, the result of the mojo's commandLineOptions() is written into its
        // cli field; older versions are left unchanged.
        if (pluginVersion.isAtLeast(Version.parse("2.19"))) {
            // make the CLI options passed to the Maven process available to surefire
            ReflectionUtils.fieldWriter(mojo.getClass(), "cli", List.class)
                .write(mojo, (List<?>) Accessors.methodInvoker(mojo.getClass(), "commandLineOptions", List.class).invoke(mojo));
        }
    }

    private void reportDisabledCapture(TestFrameworkIssue.Reason testCaptureDisabledReason, String mojoName, String projectName) {
        // The reason goes into the shared set for publishCaptureSettings, and a warning names the
        // plugin and project.
        captureDisabledReasons.add(testCaptureDisabledReason);
        logger.get().warn("No test data will be captured by the Gradle Enterprise Maven Extension for '" + mojoName + " @ " + projectName + "'. " + TestFrameworkIssue.of(testCaptureDisabledReason).message);
    }

    private static TestFramework detectTestFramework(Mojo mojo) {
        // Only the first provider is inspected. Its name is matched against each framework's
        // providerNames in enum order, and no match gives UNSUPPORTED.
        Object provider = createProviders(mojo).get(0);
        String providerClassName = Accessors.methodInvoker(provider.getClass(), "getProviderName", String.class).invoke(provider);
        return Arrays.stream(TestFramework.values())
            .filter(it -> it.providerNames.contains(providerClassName))
            .findFirst()
            .orElse(TestFramework.UNSUPPORTED);
    }

    private static String getTestNgVersion(Mojo mojo) {
        Object testNgArtifact = Accessors.methodInvoker(mojo.getClass(), "getTestNgArtifact", Object.class).invoke(mojo);
        return Accessors.methodInvoker(testNgArtifact.getClass(), "getVersion", String.class).invoke(testNgArtifact);
    }

    private static List<?> createProviders(Mojo mojo) {
        // The optional invoker is null when the mojo has no no-argument createProviders.
        MethodInvoker<List> providersMethodInvoker = Accessors.optionalMethodInvoker(mojo.getClass(), "createProviders", List.class);
        if (providersMethodInvoker != null) {
            return providersMethodInvoker.invoke(mojo);
        } else {
            // Without a no-argument `createProviders()`, pass the result of `generateTestClasspath()`
            // to the `createProviders` variant that takes the test classpath.
            Object testClasspath = Accessors.methodInvoker(mojo.getClass(), "generateTestClasspath", Object.class).invoke(mojo);
            return Accessors.methodInvoker(mojo.getClass(), "createProviders", List.class, testClasspath.getClass()).invoke(mojo, testClasspath);
        }
    }

    private TestListenerServerFactory startTestServer(Mojo mojo, GoalExecution goalExecution, TestFramework testFramework) throws IOException {
        // A fork count of 0 still expects one connection, since max(1, 0) = 1; a fork count of 4
        // expects 4.
        int forkCount = Accessors.methodInvoker(mojo.getClass(), "getEffectiveForkCount", int.class).invoke(mojo);
        int expectedConnectionCount = Math.max(1, forkCount);
        TestListenerServerFactory serverSocketTestListener = new TestListenerServer(logger, executorService, expectedConnectionCount);
        // The server starts before the mojo is changed, so its port is known for the system
        // property. If any later step fails, the server is closed, a close failure is attached as
        // suppressed, and the original error is rethrown.
        InetSocketAddress socketAddress = serverSocketTestListener.start(listenerFactory.apply(goalExecution));
        try {
            configureTestListener(mojo, testFramework);
            addClasspathElement(mojo, goalExecution);
            setSystemProperties(mojo, createListenerProperties(socketAddress));
        } catch (IOException e) {
            try {
                serverSocketTestListener.close();
            } catch (IOException closeFailure) {
                e.addSuppressed(closeFailure);
            }
            throw e;
        }

        return serverSocketTestListener;
    }

    private Map<String, String> createListenerProperties(InetSocketAddress socketAddress) {
        ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
        builder.put("develocity.listener.port", String.valueOf(socketAddress.getPort()));
        if (forkIdEnabled) {
            // The placeholder is passed literally for the plugin to expand per fork; it is left
            // out when NO_FORK_ID_PROPERTY is set.
            builder.put("develocity.listener.surefire.forkId", "${surefire.forkNumber}");
        }
        return builder.build();
    }

    private static void configureTestListener(Mojo mojo, TestFramework testFramework) {
        if (testFramework.usesListenerProperty()) {
            // Register the test listener through the `listener` property
            MethodInvoker<Properties> mojoGetProperties = Accessors.methodInvoker(mojo.getClass(), "getProperties", Properties.class);
            Properties properties = mojoGetProperties.invoke(mojo);
            // With no properties object, a new one is set on the mojo, so the listener entry added
            // below lands in what the mojo holds.
            if (properties == null) {
                properties = new Properties();
                Accessors.methodInvoker(mojo.getClass(), "setProperties", void.class, Properties.class).invoke(mojo, properties);
            }
            String value = properties.getProperty("listener");
            String listenerClassName = testFramework.listenerClassName;
            // Our listener goes first. A blank value becomes just our class, and "a.B" becomes our
            // class followed by ",a.B".
            if (StringUtils.isBlank(value)) {
                value = listenerClassName;
            } else {
                value = String.join(",", listenerClassName, value);
            }
            properties.setProperty("listener", value);
        }
    }

    private void addClasspathElement(Mojo mojo, GoalExecution goalExecution) throws IOException {
        MethodInvoker<String[]> getAdditionalClasspathElementsMethod = Accessors.methodInvoker(mojo.getClass(), "getAdditionalClasspathElements", String[].class);
        String[] elements = getAdditionalClasspathElementsMethod.invoke(mojo);
        // One extra slot holds the jar path last; for example, two existing elements become three,
        // with the jar third.
        String[] newElements = new String[elements.length + 1];
        System.arraycopy(elements, 0, newElements, 0, elements.length);
        newElements[newElements.length - 1] = copyTestListenerJar(goalExecution.getProject().getBuild().getDirectory());
        MethodInvoker<Void> setAdditionalClasspathElements = Accessors.methodInvoker(mojo.getClass(), "setAdditionalClasspathElements", void.class, String[].class);
        setAdditionalClasspathElements.invoke(mojo, (Object) newElements);
    }

    private static void setSystemProperties(Mojo mojo, Map<String, String> values){
        Map<String, String> originalSystemPropertyVariables = Accessors.methodInvoker(mojo.getClass(), "getSystemPropertyVariables", Map.class).invoke(mojo);
        // The originals are copied into a new ordered map, with null treated as empty; our values
        // are added last, so they replace any entry with the same key.
        Map<String, String> systemPropertyVariables = new LinkedHashMap<>();
        if (originalSystemPropertyVariables != null) {
            systemPropertyVariables.putAll(originalSystemPropertyVariables);
        }
        systemPropertyVariables.putAll(values);

        Accessors.methodInvoker(mojo.getClass(), "setSystemPropertyVariables", void.class, Map.class).invoke(mojo, systemPropertyVariables);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "test jar file location is hard-coded and intentional")
    private String copyTestListenerJar(String outputDirectory) throws IOException {
        // The jar is written under the project's build directory, overwriting any earlier copy,
        // and the parent directories are created first.
        File destination = new File(outputDirectory, "gradle-enterprise/test-listeners.jar");
        Files.createDirectories(destination.getParentFile().toPath());
        // Read from the extension's own classpath resources and streamed into the destination
        // file.
        URL jarFile = getClass().getResource("/gradle-enterprise-test-listeners.jar");
        try (InputStream in = jarFile.openStream();
             OutputStream out = new FileOutputStream(destination)) {
            IOUtils.copy(in, out);
        }
        return destination.getPath();
    }

    /**
     * Gives every test-server thread one shared group and the name NAME-0, NAME-1 and so on,
     * counting per factory instance.
     */
    private static final class TestServerThreadFactory implements ThreadFactory {
        private static final String NAME = "gradle-enterprise-test-server";
        private final ThreadGroup threadGroup = new ThreadGroup(NAME);
        private final AtomicLong threadCounter = new AtomicLong();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(threadGroup, r, NAME + '-' + threadCounter.getAndIncrement());
        }
    }
}
