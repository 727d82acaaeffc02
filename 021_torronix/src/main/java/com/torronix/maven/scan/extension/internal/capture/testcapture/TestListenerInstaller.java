/*
 * Hooks into Maven goal executions so that Surefire and Failsafe goals run a test listener inside
 * the test JVM and stream events back to this process. When a goal starts, shouldCaptureTests
 * filters on plugin class, plugin version and the presence of tests. The acceleration decider gets
 * the first chance to take the execution. Otherwise a socket event server is started and the
 * mojo's configuration is rewritten by reflection: a listener property, an extracted jar on the
 * additional classpath, and system properties carrying the server port. The server is kept per
 * execution and closed when the goal ends, while every reason for skipping capture is gathered in
 * one shared set that publishCaptureSettings later emits as a single event. Nothing happens until
 * configure has run, and shutdown stops the shared thread pool.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.version.VersionUtils;
import com.torronix.enterprise.version.supported.gradle.Version;
import com.torronix.maven.common.acceleration.AccelerationDecider;
import com.torronix.maven.common.execution.MojoExecution2;
import com.torronix.maven.common.execution.MojoExecutionListener2;
import com.torronix.maven.common.jvm.JavaVersion;
import com.torronix.maven.common.jvm.JavaVersionDetector;
import com.torronix.maven.common.testframework.TestFramework;
import com.torronix.maven.common.testframework.TestFrameworkSelection;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.IOUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.SuffixFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.TrueFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.clock.EventTimestamp;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.reflect.Reflection;
import com.torronix.scan.plugin.internal.reflect.ReflectiveMethod;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
import javax.inject.Singleton;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.toolchain.Toolchain;

@Singleton
public final class TestListenerInstaller implements MojoExecutionListener2 {

    /**
     * Only the presence of this system property matters, whatever its value; it is read once in
     * the constructor to drop the forkId listener property.
     */
    public static final String NO_FORK_ID_PROPERTY = "com.torronix.scan.test.noForkId";

    /**
     * A plugin version below this skips the goal and records OLD_SUREFIRE or OLD_FAILSAFE; for
     * example 2.12.4 fails isAtLeast(2.15).
     */
    public static final Version MIN_SUREFIRE_VERSION = Version.parse("2.15");
    /**
     * Matched against getBaseVersion() of the goal's plugin version rather than the full version
     * string.
     */
    public static final List<Version> BROKEN_SUREFIRE_VERSIONS = ImmutableList.of(
        Version.parse("2.19"),
        Version.parse("2.20")
    );

    private static final String SUREFIRE_PLUGIN_CLASS = "org.apache.maven.plugin.surefire.SurefirePlugin";
    /**
     * Matched by exact runtime class name, so a subclass of either mojo is not treated as a test
     * goal.
     */
    private static final List<String> TEST_PLUGIN_CLASSES = ImmutableList.of(
        SUREFIRE_PLUGIN_CLASS,
        "org.apache.maven.plugin.failsafe.IntegrationTestMojo"
    );

    /**
     * Class names handed to the test JVM through the mojo's "listener" property; a framework with
     * no entry still gets the server and classpath jar but no listener property.
     */
    private static final Map<TestFramework, String> LISTENER_CLASSES_BY_FRAMEWORK = ImmutableMap.of(
        TestFramework.JUNIT_4, "com.torronix.maven.scan.extension.test.listener.junit4.Junit4TestListener",
        TestFramework.TEST_NG, "com.torronix.maven.scan.extension.test.listener.testng.TestNGTestListener",
        TestFramework.JUNIT_PLATFORM, "com.torronix.maven.scan.extension.test.listener.junitplatform.JUnitPlatformTestListener"
    );

    /**
     * One pool serves the event servers of every goal execution; a cached pool hands each
     * concurrently running server its own thread, and shutdown() stops it.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new TestServerThreadFactory());
    /**
     * A concurrent map, since start and end callbacks for different executions may arrive on
     * different threads; entries are added in attachTestListeners and removed in
     * onMojoExecutionEnd.
     */
    private final Map<MojoExecution2, EventServer> testListeners = new ConcurrentHashMap<>();

    /**
     * Collects reasons for the whole build, with duplicates merged by the set; the same set is
     * also handed to every TestEventListener the factory creates.
     */
    private final Set<CompatibilityWarning.Reason> captureDisabledReasons = ConcurrentHashMap.newKeySet();

    private final JavaVersionDetector jvmVersionDetector;
    private final AccelerationDecider testAccelerationListenerRegistry;
    private final boolean forkIdEnabled;
    /**
     * These nullable fields stay null until configure() is called, which is why each use goes
     * through Objects.requireNonNull.
     */
    @Nullable
    private BuildWorker worker;
    @Nullable
    private EventClock eventClock;
    @Nullable
    private EventSink eventSink;
    @Nullable
    private Function<MojoExecution2, Consumer<TestGoalListenerEvent>> testEventConsumerFactory;
    @Nullable
    private BuildLogger logger;
    /**
     * Set only by configure(); until then no goal is captured and neither publishCaptureSettings
     * nor shutdown does anything.
     */
    private boolean initialized;

    /**
     * When false, buildListenerProperties adds the noTestOutputCapturing flag for the listener.
     */
    private boolean captureTestOutput = true;

    @Inject
    TestListenerInstaller(JavaVersionDetector jvmVersionDetector, AccelerationDecider testAccelerationListenerRegistry) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.testAccelerationListenerRegistry = testAccelerationListenerRegistry;
        this.forkIdEnabled = !System.getProperties().containsKey(NO_FORK_ID_PROPERTY);
    }

    /**
     * Creates no listener yet: the stored factory builds a new TestEventListener for each goal
     * execution, sharing captureDisabledReasons so listeners can add reasons of their own.
     */
    public void configure(BuildWorker worker, final EventClock eventClock, final EventSink eventSink, final CaptureContext ctx, final MojoExecutionIdStore mojoExecutionIdStore, BuildLogger logger, final EventSink outputEventSink) {
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.testEventConsumerFactory = testGoalExecution -> new TestEventListener(logger, worker, eventClock, eventSink, ctx, mojoExecutionIdStore, captureDisabledReasons, testGoalExecution, outputEventSink);
        this.logger = logger;
        this.initialized = true;
    }

    @Override
    public void onMojoExecutionStart(Mojo mojo, MojoExecution2 mojoExecution) throws MojoFailureException, MojoExecutionException {
        // If the acceleration decider takes the execution, no socket server or listener is
        // attached for it.
        if (shouldCaptureTests(mojo, mojoExecution)) {
            if (!registerAccelerationListener(mojo, mojoExecution)) {
                attachTestListeners(mojo, mojoExecution);
            }
        }
    }

    private boolean registerAccelerationListener(Mojo mojo, MojoExecution2 mojoExecution) throws MojoFailureException, MojoExecutionException {
        // The consumer is created for the execution even if the decider returns false; in that
        // case startTestServer asks the factory for another one.
        return testAccelerationListenerRegistry.shouldAccelerate(mojo, mojoExecution, new TestEventConverter(Objects.requireNonNull(testEventConsumerFactory).apply(mojoExecution)));
    }

    private void attachTestListeners(Mojo mojo, MojoExecution2 mojoExecution) {
        try {
            // An IOException from extracting the jar or starting the server is logged and the goal
            // runs without capture; no map entry is stored then.
            testListeners.put(mojoExecution, startTestListeners(mojo, mojoExecution));
        } catch (IOException e) {
            Objects.requireNonNull(logger).error("Failure while attaching test listeners for the Gradle Enterprise Maven Extension. The build scan will not capture test events for " + mojoExecution, e);
        }
    }

    @Override
    public void onMojoExecutionEnd(Mojo mojo, MojoExecution2 mojoExecution) {
        if (testListeners.containsKey(mojoExecution)) {
            try {
                // The null check covers another thread removing the entry between containsKey and
                // remove.
                EventServer eventServer = testListeners.remove(mojoExecution);
                if (eventServer != null) {
                    eventServer.close();
                }
            } catch (IOException e) {
                Objects.requireNonNull(logger).error("Failure while closing test listeners for the Gradle Enterprise Maven Extension.");
            }
        }
    }

    /**
     * The reason list and timestamp are taken on the calling thread, so the event reflects the
     * reasons known at this call; only the emit is handed to the worker.
     */
    public void publishCaptureSettings() {
        if (initialized) {
            final List<String> captureDisabledReasonNames = getCaptureDisabledReasonNames();
            final EventTimestamp timestamp = Objects.requireNonNull(eventClock).now();
            Objects.requireNonNull(worker).execute(() -> Objects.requireNonNull(eventSink).emit(timestamp, new MvnTestCaptureSetting_1_0(captureDisabledReasonNames)));
        }
    }

    @Nullable
    private List<String> getCaptureDisabledReasonNames() {
        // Returns null, not an empty list, when no reason was recorded, and that null goes into
        // the event.
        if (captureDisabledReasons.isEmpty()) {
            return null;
        }
        // Sorting by enum order makes the message list deterministic whatever the set
        // iteration order.
        return captureDisabledReasons.stream().sorted().map(reason -> CompatibilityWarning.forReason(reason).message).collect(Collectors.toList());
    }

    /**
     * Waits up to 5 seconds for server threads to finish; after that the method returns without
     * calling shutdownNow, so busy threads are not interrupted.
     */
    public void shutdown() {
        if (initialized) {
            try {
                executor.shutdown();
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that awaitTermination cleared.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Checks run from cheapest to costliest; the version checks record a reason, but a goal
     * without tests is skipped silently with nothing recorded.
     */
    private boolean shouldCaptureTests(Mojo mojo, MojoExecution2 goalExecution) {
        if (!initialized) {
            return false;
        }

        if (!TEST_PLUGIN_CLASSES.contains(mojo.getClass().getName())) {
            return false;
        }

        Version mojoVersion = Version.parse(goalExecution.getMojoExecution().getVersion());
        if (!mojoVersion.isAtLeast(MIN_SUREFIRE_VERSION)) {
            disableForPlugin(mojo, goalExecution,
                CompatibilityWarning.Reason.OLD_SUREFIRE,
                CompatibilityWarning.Reason.OLD_FAILSAFE
            );
            return false;
        }
        if (BROKEN_SUREFIRE_VERSIONS.contains(mojoVersion.getBaseVersion())) {
            disableForPlugin(mojo, goalExecution,
                CompatibilityWarning.Reason.BROKEN_SUREFIRE,
                CompatibilityWarning.Reason.BROKEN_FAILSAFE
            );
            return false;
        }

        if (!hasTestClasses(mojo)) {
            return false;
        }

        return true;
    }

    /**
     * True when the test classes directory exists and holds at least one ".class" file at any
     * depth (TrueFileFilter makes the search recursive), or when dependenciesToScan is non-empty.
     * A missing accessor or a null result counts as false.
     */
    private static boolean hasTestClasses(Mojo mojo) {
        ReflectiveMethod<File> getTestClassesDirectory = Reflection.findMethod(mojo.getClass(), "getTestClassesDirectory", File.class);
        ReflectiveMethod<String[]> getDependenciesToScan = Reflection.findMethod(mojo.getClass(), "getDependenciesToScan", String[].class);

        boolean hasDependenciesToScan = Optional.ofNullable(getDependenciesToScan)
            .map(rm -> rm.invoke(mojo))
            .map(deps -> deps != null && deps.length != 0)
            .orElse(false);

        return Optional.ofNullable(getTestClassesDirectory)
            .map(rm -> rm.invoke(mojo))
            .map(testClassesDirectory -> testClassesDirectory.exists() && testClassesDirectory.isDirectory() && !FileUtils.listFiles(testClassesDirectory, new SuffixFileFilter(".class"), TrueFileFilter.INSTANCE).isEmpty())
            .orElse(false) || hasDependenciesToScan;
    }

    /**
     * Returns EventServer.NOOP for each skipped case so the caller still stores an entry and the
     * end callback closes it the same way.
     */
    private EventServer startTestListeners(Mojo mojo, MojoExecution2 goalExecution) throws IOException {

        Optional<CompatibilityWarning.Reason> disabledReason = detectDisabledReason(mojo);
        if (disabledReason.isPresent()) {
            disableCapture(goalExecution, disabledReason.get());
            return EventServer.NOOP;
        }

        Optional<TestFrameworkSelection> testFramework = TestFramework.resolve(mojo, goalExecution.getMojoExecution());
        // The else branch handles both an unresolved framework and a resolved but unsupported one;
        // only the message differs.
        if (testFramework.isPresent() && testFramework.get().getTestFramework().isSupported()) {
            final TestFramework framework = testFramework.get().getTestFramework().getFramework();
            if (framework == TestFramework.TEST_NG) {
                final String testNgVersion = getTestNgVersion(mojo);
                if (!VersionUtils.parse(testNgVersion).isAtLeast(VersionUtils.parse("6.9.13.3"))) {
                    disableCapture(goalExecution, CompatibilityWarning.Reason.OLD_TESTNG);
                    return EventServer.NOOP;
                }
            }
            return startTestServer(mojo, goalExecution, framework);
        } else {
            String providerInfo = testFramework
                .map(selection -> selection.getTestFramework().getProviderClassName())
                .map(providerClassName -> "Provider class name: " + providerClassName)
                .orElse("Provider could not be determined");
            disableCaptureWithMessage(goalExecution, CompatibilityWarning.Reason.UNSUPPORTED_FRAMEWORK, providerInfo);
            return EventServer.NOOP;
        }
    }

    /**
     * The forked JVM setting is checked before the toolchain, and the first old Java found decides
     * the reason.
     */
    private Optional<CompatibilityWarning.Reason> detectDisabledReason(Mojo mojo) {
        String jvm = Reflection.getMethod(mojo.getClass(), "getJvm", String.class).invoke(mojo);
        if (!Strings.isNullOrEmpty(jvm)) {
            @Nullable
            JavaVersion jvmVersion = detectJavaVersion(jvm);
            // A version that could not be detected counts as old, so a failing java executable
            // also disables capture.
            if (isOldJava(jvmVersion)) {
                return Optional.of(CompatibilityWarning.Reason.OLD_JAVA_IN_JVM);
            }
        }

        Toolchain toolchain = Reflection.getField(mojo.getClass(), "toolchain", Toolchain.class).get(mojo);
        if (toolchain != null) {
            String toolchainJava = toolchain.findTool("java");
            if (!Strings.isNullOrEmpty(toolchainJava)) {
                @Nullable
                JavaVersion toolChainJavaVersion = detectJavaVersion(toolchainJava);
                if (isOldJava(toolChainJavaVersion)) {
                    return Optional.of(CompatibilityWarning.Reason.OLD_JAVA_IN_TOOLCHAIN);
                }
            }
        }

        return Optional.empty();
    }

    private static boolean isOldJava(@Nullable JavaVersion version) {
        // Null is treated as too old; otherwise the version is compared with
        // JavaVersion.MINIMUM_SUPPORTED.
        return version == null || !version.isAtLeast(JavaVersion.MINIMUM_SUPPORTED);
    }

    @Nullable
    private JavaVersion detectJavaVersion(String java) {
        try {
            return this.jvmVersionDetector.detect(JavaVersionDetector.ExecutableType.JAVA, java);
        } catch (UncheckedIOException | IllegalStateException e) {
            Objects.requireNonNull(logger).warn(String.format("Java version could not be detected from Java executable '%s'.", java), e);
            return null;
        }
    }

    private void disableForPlugin(Mojo mojo, MojoExecution2 mojoExecution2, CompatibilityWarning.Reason surefireReason, CompatibilityWarning.Reason failsafeReason) {
        // Only the exact Surefire class name gets the Surefire reason; any other class that passed
        // the earlier filter gets the Failsafe reason.
        disableCapture(mojoExecution2, SUREFIRE_PLUGIN_CLASS.equals(mojo.getClass().getName()) ? surefireReason : failsafeReason);

    }

    private void disableCapture(MojoExecution2 goalExecution, CompatibilityWarning.Reason testCaptureDisabledReason) {
        disableCaptureWithMessage(goalExecution, testCaptureDisabledReason, null);
    }

    private void disableCaptureWithMessage(MojoExecution2 goalExecution, CompatibilityWarning.Reason testCaptureDisabledReason, @Nullable String additionalMessage) {
        // The reason is recorded before logging, so it appears in the settings published later.
        captureDisabledReasons.add(testCaptureDisabledReason);
        String pluginArtifactId = goalExecution.getMojoExecution().getMojoDescriptor().getPluginDescriptor().getArtifactId();
        // The second placeholder of the warning is filled with the project's name.
        String goalName = goalExecution.getProject().getName();
        // Adds a bracketed suffix only when a message is given, e.g. " [Provider could not be
        // determined]".
        String additionalMessageText = additionalMessage == null ? "" : " [" + additionalMessage + "]";

        Objects.requireNonNull(logger).warn(String.format(
            "No test data will be captured by the Gradle Enterprise Maven Extension for '%s @ %s'. %s%s",
            pluginArtifactId, goalName, CompatibilityWarning.forReason(testCaptureDisabledReason).message, additionalMessageText));
    }

    /**
     * Reads the version through two reflective calls on the mojo's TestNG artifact; the string is
     * then parsed by VersionUtils.
     */
    private static String getTestNgVersion(Mojo mojo) {
        Object artifact = Reflection.getMethod(mojo.getClass(), "getTestNgArtifact", Object.class).invoke(mojo);
        return Reflection.getMethod(artifact.getClass(), "getVersion", String.class).invoke(artifact);
    }

    private EventServer startTestServer(Mojo mojo, MojoExecution2 goalExecution, TestFramework testFramework) throws IOException {
        final ReflectiveMethod<Integer> getEffectiveForkCount = Reflection.getMethod(mojo.getClass(), "getEffectiveForkCount", int.class);
        // Clamped to at least 1 before it reaches the server, so an effective fork count of 0 is
        // passed as 1.
        int effectiveForkCount = Math.max(1, getEffectiveForkCount.invoke(mojo));

        EventServer eventServer = new SocketEventServer(Objects.requireNonNull(logger), executor, effectiveForkCount);
        // The server starts before the mojo is touched, because the port it returns is needed for
        // the system properties.
        InetSocketAddress socketAddress = eventServer.start(Objects.requireNonNull(testEventConsumerFactory).apply(goalExecution));
        try {
            addListenerProperty(mojo, testFramework);
            addClasspathElement(mojo, goalExecution);
            addSystemProperties(mojo, buildListenerProperties(socketAddress));
        } catch (IOException e) {
            try {
                eventServer.close();
            } catch (IOException closeFailure) {
                e.addSuppressed(closeFailure);
            }
            throw e;
        }

        return eventServer;
    }

    /**
     * Builds the properties for the test JVM; "${surefire.forkNumber}" is passed as a literal for
     * Surefire to expand in each fork.
     */
    private Map<String, String> buildListenerProperties(InetSocketAddress socketAddress) {
        ImmutableMap.Builder<String, String> listenerConfig = ImmutableMap.builder();
        listenerConfig.put("gradle.enterprise.listener.port", String.valueOf(socketAddress.getPort()));
        if (forkIdEnabled) {
            listenerConfig.put("gradle.enterprise.listener.surefire.forkId", "${surefire.forkNumber}");
        }
        if (!captureTestOutput) {
            listenerConfig.put("gradle.enterprise.listener.noTestOutputCapturing", "true");
        }
        // Set on this Maven process's JVM, not placed in the returned map, and it stays set after
        // the goal.
        System.setProperty("gradle.enterprise.listener.surefire.noForkingMode", "true");
        return listenerConfig.build();
    }

    /**
     * Prepends the listener to any existing value, e.g. "a.B" becomes "<listener class>,a.B";
     * creates and sets a Properties object first when the mojo has none.
     */
    private static void addListenerProperty(Mojo mojo, TestFramework testFramework) {
        String listenerClass = LISTENER_CLASSES_BY_FRAMEWORK.get(testFramework);
        if (listenerClass != null) {
            Properties properties = Reflection.getMethod(mojo.getClass(), "getProperties", Properties.class).invoke(mojo);
            if (properties == null) {
                properties = new Properties();
                Reflection.getMethod(mojo.getClass(), "setProperties", void.class, Properties.class).invoke(mojo, properties);
            }
            String currentListeners = properties.getProperty("listener");
            String listeners;
            if (StringUtils.isBlank(currentListeners)) {
                listeners = listenerClass;
            } else {
                listeners = String.join(",", listenerClass, currentListeners);
            }
            properties.setProperty("listener", listeners);
        }
    }

    /**
     * Copies into a one-longer array because the setter replaces the whole array; the jar is
     * extracted again on every call.
     */
    private void addClasspathElement(Mojo mojo, MojoExecution2 goalExecution) throws IOException {
        String[] currentElements = Reflection.getMethod(mojo.getClass(), "getAdditionalClasspathElements", String[].class).invoke(mojo);
        String[] newElements = new String[currentElements.length + 1];
        System.arraycopy(currentElements, 0, newElements, 0, currentElements.length);
        newElements[newElements.length - 1] = extractTestListenersJar(goalExecution.getProject().getBuild().getDirectory());
        // The array is wrapped in Object[] so it is passed as the single setter argument rather
        // than spread as varargs.
        Reflection.getMethod(mojo.getClass(), "setAdditionalClasspathElements", void.class, String[].class).invoke(mojo, new Object[]{newElements});
    }

    private static void addSystemProperties(Mojo mojo, Map<String, String> properties) {
        // Builds a new LinkedHashMap so the mojo's own map is not changed; existing order is kept
        // and listener keys override same-named entries.
        Map<String, String> current = Reflection.getMethod(mojo.getClass(), "getSystemPropertyVariables", Map.class).invoke(mojo);
        Map<String, String> updated = new LinkedHashMap<>();
        if (current != null) {
            updated.putAll(current);
        }
        updated.putAll(properties);
        Reflection.getMethod(mojo.getClass(), "setSystemPropertyVariables", void.class, Map.class).invoke(mojo, updated);
    }

    @SuppressFBWarnings(value = {"SECPTI", "SECSSSRFUC"}, justification = "test jar file location is hard-coded and intentional")
    private String extractTestListenersJar(String outputDirectory) throws IOException {
        // Placed under the project's build directory and overwritten on each extraction.
        File testListenersFile = new File(outputDirectory, "gradle-enterprise/test-listeners.jar");
        //noinspection ResultOfMethodCallIgnored
        Files.createDirectories(testListenersFile.getParentFile().toPath());
        // Looked up on this class's classpath; if the resource is absent, requireNonNull throws
        // NullPointerException.
        final URL resource = getClass().getResource("/gradle-enterprise-test-listeners.jar");
        try (
            InputStream inputStream = Objects.requireNonNull(resource).openStream();
            OutputStream outputStream = new FileOutputStream(testListenersFile)
        ) {
            IOUtils.copy(inputStream, outputStream);
        }
        // Returned as built from outputDirectory, so it is relative when that directory is.
        return testListenersFile.getPath();
    }

    /**
     * Read when a test server is set up, so it only affects goals that start after the call.
     */
    public void setCaptureTestOutput(boolean captureTestOutput) {
        this.captureTestOutput = captureTestOutput;
    }

    /**
     * Gives server threads their own thread group and numbered names, e.g. prefix-0, prefix-1.
     */
    private static final class TestServerThreadFactory implements ThreadFactory {

        private static final String THREAD_NAME_PREFIX = "gradle-enterprise-test-server";

        private final ThreadGroup threadGroup;
        private final AtomicLong threadCounter;

        private TestServerThreadFactory() {
            this.threadGroup = new ThreadGroup(THREAD_NAME_PREFIX);
            this.threadCounter = new AtomicLong();
        }

        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement on an AtomicLong keeps names unique when threads are created
            // concurrently.
            String threadName = THREAD_NAME_PREFIX + "-" + threadCounter.getAndIncrement();
            return new Thread(threadGroup, r, threadName);
        }

    }

}
