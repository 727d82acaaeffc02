/*
 * Captures test events from Surefire and Failsafe goals by hooking into each goal execution. In
 * beforeMojo, the goal is first checked for a supported plugin class and version and for tests to
 * run. The goal is then offered to the acceleration listener registry. If the registry declines, a
 * local socket server session is started, and the goal's configuration is changed so that forked
 * test JVMs load a framework listener and report to that server's port. Sessions are kept per
 * execution in activeCaptures and closed in afterMojo, while reasons for skipping capture gather
 * in a shared set that reportCaptureSettings sends later. initialize must run before the hooks,
 * reportCaptureSettings or shutdown do any work.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.testing.mojo.TestingMojo;
import com.torronix.maven.common.testing.TestFramework;
import com.torronix.maven.common.testing.FrameworkProvider;
import com.torronix.maven.common.logging.DevelocityException;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Throwables;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.IOUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.SuffixFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.TrueFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.scan.extension.test.event.MvnFileTransferEventFactory;
import com.torronix.maven.scan.extension.test.event.TestGoalConfigurationEvent;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;
import com.torronix.annotations.Nullable;
import com.torronix.maven.common.component.MavenExtensionComponent;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.execution.ExtensionContextKey;
import com.torronix.maven.common.jvm.JavaVersion;
import com.torronix.maven.common.jvm.JvmVersionDetector;
import com.torronix.maven.common.acceleration.ListenerRegistry;
import com.torronix.enterprise.version.parsing.model.Version;
import com.torronix.enterprise.version.VersionRange;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.execution.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.testevents.CaptureDisabledReasons.DisabledReason;
import com.torronix.scan.plugin.internal.worker.ScanWorker;
import com.torronix.scan.plugin.internal.event.time.EventClock;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.event.CaptureEvent;
import com.torronix.scan.plugin.internal.event.factory.EventFactory;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.util.MojoUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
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

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.toolchain.Toolchain;

/**
 * Injected with its long-lived collaborators; the per-build worker, clock, sinks and logger arrive
 * later through initialize.
 */
@MavenExtensionComponent
public final class TestCaptureListener implements ExtensionContextKey {

    /**
     * A plugin version below this gets OLD_SUREFIRE or OLD_FAILSAFE recorded and no capture; for
     * example 2.14.1 fails isAtLeast.
     */
    public static final Version MIN_SUREFIRE_VERSION = Version.parse("2.15");
    /**
     * Parsed as a range from one version; the project's TestNG version, also parsed as a range,
     * must contain it or capture is disabled with OLD_TESTNG.
     */
    private static final VersionRange MIN_TESTNG_VERSION = VersionRange.parse("6.9.13.3");
    /**
     * Matched against the plugin version's baseVersion(), not the full parsed version.
     */
    public static final List<Version> BROKEN_SUREFIRE_VERSIONS = ImmutableList.of(Version.parse("2.19"), Version.parse("2.20"));

    private static final String SUREFIRE_PLUGIN_CLASS = "org.apache.maven.plugin.surefire.SurefirePlugin";
    private static final String FAILSAFE_PLUGIN_CLASS = "org.apache.maven.plugin.failsafe.IntegrationTestMojo";
    /**
     * Compared with the exact runtime class name, so a mojo whose class has another name is not
     * captured at all.
     */
    private static final List<String> SUPPORTED_MOJO_CLASSES = ImmutableList.of(SUREFIRE_PLUGIN_CLASS, FAILSAFE_PLUGIN_CLASS);

    /**
     * A framework missing from this map gets no listener property appended, but a server session
     * is still started for it.
     */
    private static final Map<TestFramework, String> LISTENER_CLASSES = ImmutableMap.of(
            TestFramework.JUNIT_4, "com.torronix.maven.scan.extension.test.listener.junit4.ExceptionWrappingJunit4TestListener",
            TestFramework.TEST_NG, "com.torronix.maven.scan.extension.test.listener.testng.ExceptionWrappingTestNGListener",
            TestFramework.JUNIT_PLATFORM, "com.torronix.maven.scan.extension.test.listener.junitplatform.JUnitPlatformTestListener"
    );

    /**
     * Shared by every TestServerSession for running server work; stopped only by shutdown.
     */
    private final ExecutorService executor;
    /**
     * Concurrent, so executions running in parallel add and remove their own entries;
     * CaptureSession.DISABLED is stored here too when a check fails after attaching began.
     */
    private final Map<ExecutionContext, CaptureSession> activeCaptures = new ConcurrentHashMap<>();
    /**
     * A set, so a reason seen in many goals is reported once; the same set is passed to every
     * TestEventDispatcher.
     */
    private final Set<DisabledReason> disabledReasons = ConcurrentHashMap.newKeySet();
    private final JvmVersionDetector jvmVersionDetector;
    /**
     * Read once at construction; adds the fork-id placeholder property to every later session.
     */
    private final boolean forkIdEnabled;
    @Nullable
    private ScanWorker worker;
    @Nullable
    private EventClock eventClock;
    @Nullable
    private EventSink eventSink;
    private final EventFactory eventFactory = new MvnFileTransferEventFactory();
    private final ListenerRegistry testAccelerationListenerRegistry;
    @Nullable
    private Function<ExecutionContext, Consumer<CaptureEvent>> listenerFactory;
    @Nullable
    private LoggingController logger;
    private boolean initialized;
    /**
     * When false, forks receive the noTestOutputCapturing flag; it is read when a session's
     * properties are built.
     */
    private boolean shouldCaptureTestOutput = true;

    @Inject

    TestCaptureListener(
            JvmVersionDetector jvmVersionDetector,
            ListenerRegistry testAccelerationListenerRegistry,
            DeprecationHandler deprecationCollector) {
        this.executor = Executors.newCachedThreadPool(new TestServerThreadFactory());
        this.jvmVersionDetector = jvmVersionDetector;
        this.testAccelerationListenerRegistry = testAccelerationListenerRegistry;
        // Fork ids are on unless the FORK_ID_DISABLED setting is set, checked through the
        // deprecation handler.
        this.forkIdEnabled = !ConfigurationUtils.FORK_ID_DISABLED.isSet(deprecationCollector);
    }

    /**
     * Calling this again replaces the collaborators and the factory only for goals that start
     * afterwards.
     */
    public void initialize(
            ScanWorker worker,
            EventClock eventClock,
            EventSink eventSink,
            CaptureContext ctx,
            MojoExecutionIdStore mojoExecutionIdStore,
            LoggingController logger,
            EventSink outputEventSink) {
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.listenerFactory = execution -> new TestEventDispatcher(logger, worker, eventClock, eventSink, ctx, mojoExecutionIdStore, disabledReasons, execution, outputEventSink);
        this.logger = logger;
        // Set last, so the hooks see the flag only once every field above is assigned.
        this.initialized = true;
    }

    /**
     * The acceleration registry gets the goal first, and the local server is attached only if it
     * declines; the configuration event goes to the same consumer in both cases.
     */
    @Override
    public void beforeMojo(Mojo mojo, ExecutionContext execution) throws MojoFailureException, MojoExecutionException {
        TestingMojo testingMojo = MojoUtils.find(mojo, TestingMojo.class);
        if (shouldAttachListeners(testingMojo, execution)) {
            // Non-null here because shouldAttachListeners returns false until initialize has run.
            Consumer<CaptureEvent> eventSink = Objects.requireNonNull(listenerFactory).apply(execution);
            if (!tryAttachListeners(mojo, execution, eventSink)) {
                attachListeners(testingMojo, execution, eventSink);
            }
            sendConfigurationEvent(testingMojo, eventSink);
        }
    }

    private void sendConfigurationEvent(TestingMojo testingMojo, Consumer<CaptureEvent> eventSink) {
        // Reports the fork count and reuse flag as the goal holds them at this point.
        eventSink.accept(new TestGoalConfigurationEvent(getEventClock().now(), testingMojo.getEffectiveForkCount(), testingMojo.isReuseForks()));
    }

    private boolean tryAttachListeners(Mojo mojo, ExecutionContext execution, Consumer<CaptureEvent> eventSink) throws MojoFailureException, MojoExecutionException {
        // True means the registry took the goal; the forwarding listener turns its callbacks into
        // events using the shared factory and clock.
        return testAccelerationListenerRegistry.attach(mojo, execution, new EventForwardingListener(eventFactory, getEventClock(), eventSink));
    }

    /**
     * An IOException is logged and swallowed, so the goal runs without capture and no entry is
     * stored.
     */
    private void attachListeners(TestingMojo testingMojo, ExecutionContext execution, Consumer<CaptureEvent> eventSink) {
        try {
            CaptureSession session = createCaptureSession(testingMojo, execution, eventSink);
            activeCaptures.put(execution, session);
        } catch (IOException e) {
            Objects.requireNonNull(logger).error("Failure while attaching test listeners for the Develocity Maven Extension. " +
                    "The build scan will not capture test events for " + execution, e);
        }
    }

    /**
     * Only goals with a stored session are checked, and only a root-cause message that starts with
     * the forked-process error text and contains the capture-failure marker is rethrown as an
     * internal error; any other exception is left alone.
     */
    @Override
    public void onMojoException(Mojo mojo, ExecutionContext execution, Exception exception) {
        // Unwrapped so the message check sees the innermost exception rather than the mojo
        // wrapper.
        Throwable rootCause = Throwables.getRootCause(exception);
        if (activeCaptures.containsKey(execution)) {
            String message = rootCause.getMessage();
            if (message != null && message.startsWith("There was an error in the forked process") &&
                    message.contains("Unexpected failure while capturing test events for Develocity")) {
                DevelocityException.rethrowInternalError("Failed to capture test events", rootCause);
            }
        }
    }

    @Override
    public void afterMojo(Mojo mojo, ExecutionContext execution) {
        if (activeCaptures.containsKey(execution)) {
            try {
                // Removed before close, so a failing close still leaves no entry behind; the
                // failure is logged without its exception.
                CaptureSession session = activeCaptures.remove(execution);
                if (session != null) {
                    session.close();
                }
            } catch (IOException e) {
                Objects.requireNonNull(logger).error("Failure while closing test listeners for the Develocity Maven Extension.");
            }
        }
    }

    /**
     * Reasons and time are read now on the calling thread, so reasons added later are not sent;
     * only the send runs on the worker, and a null list means no reasons.
     */
    public void reportCaptureSettings() {
        if (initialized) {
            List<String> reasons = describeDisabledReasons();
            EventTime time = getEventClock().now();
            Objects.requireNonNull(worker).submit(() -> Objects.requireNonNull(eventSink).send(time, new MvnTestCaptureSetting_1_0(reasons)));
        }
    }

    /**
     * Returns null, not an empty list, when nothing was disabled; sorting by DisabledReason's
     * natural order keeps the list stable whatever order goals added reasons in.
     */
    @Nullable
    private List<String> describeDisabledReasons() {
        if (disabledReasons.isEmpty()) {
            return null;
        } else {
            return disabledReasons.stream()
                    .sorted()
                    .map(CaptureDisabledReasons::describe)
                    .map(disabledReason -> disabledReason.message)
                    .collect(Collectors.toList());
        }
    }

    /**
     * Waits at most five seconds for server threads and then returns; if interrupted, it restores
     * the thread's interrupt status.
     */
    public void shutdown() {
        if (initialized) {
            try {
                executor.shutdown();
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Checks run in order: initialized, supported class, minimum version, broken version, then
     * tests present; only the two version checks record a reason, and the others return false
     * silently.
     */
    private boolean shouldAttachListeners(TestingMojo testingMojo, ExecutionContext goalExecution) {
        if (!initialized) {
            return false;
        }

        Mojo mojo = testingMojo.getMojo();

        if (!SUPPORTED_MOJO_CLASSES.contains(mojo.getClass().getName())) {
            return false;
        }

        Version version = Version.parse(goalExecution.getMojoExecution().getVersion());

        if (!version.isAtLeast(MIN_SUREFIRE_VERSION)) {
            disableForPlugin(mojo, goalExecution, DisabledReason.OLD_SUREFIRE, DisabledReason.OLD_FAILSAFE);
            return false;
        }

        if (BROKEN_SUREFIRE_VERSIONS.contains(version.baseVersion())) {
            disableForPlugin(mojo, goalExecution, DisabledReason.BROKEN_SUREFIRE, DisabledReason.BROKEN_FAILSAFE);
            return false;
        }

        if (!hasTestsToScan(testingMojo)) {
            return false;
        }

        return true;
    }

    /**
     * True when the test classes directory holds at least one .class file at any depth, or
     * dependenciesToScan is non-empty; a missing or non-directory path with no dependencies gives
     * false.
     */
    private static boolean hasTestsToScan(TestingMojo testingMojo) {
        File testClassesDirectory = testingMojo.getTestClassesDirectory();
        boolean hasAnnotatedTestSuites = Optional.ofNullable(testingMojo.getDependenciesToScan())
                .map(suites -> suites != null && suites.length != 0)
                .orElse(false);
        return Optional.ofNullable(testClassesDirectory)
                .map(file -> file.exists()
                        && file.isDirectory()
                        && !FileUtils.listFiles(file, new SuffixFileFilter(".class"), TrueFileFilter.INSTANCE).isEmpty())
                .orElse(false) || hasAnnotatedTestSuites;
    }

    /**
     * Checks run in order: JVM, framework, then TestNG version. Each failure records its reason,
     * logs a warning and returns DISABLED before any server is started.
     */
    private CaptureSession createCaptureSession(
            TestingMojo testingMojo,
            ExecutionContext goalExecution,
            Consumer<CaptureEvent> eventSink
    ) throws IOException {
        Optional<DisabledReason> disabledJavaReason = detectJvmDisabledReason(testingMojo);
        if (disabledJavaReason.isPresent()) {
            disableCapture(goalExecution, disabledJavaReason.get());
            return CaptureSession.DISABLED;
        }

        Optional<FrameworkProvider> provider = TestFramework.detect(testingMojo.getMojo(), goalExecution.getMojoExecution());
        // Disabled when detection finds no provider or its result failed; the failure text, when
        // present, is logged as detail.
        if (!provider.isPresent() || !provider.get().getResult().isSuccess()) {
            // The cast fixes the lambda's type for Optional.map.
            String provider_class_name = provider.map((Function<FrameworkProvider, String>) p -> p.getResult().getFailure())
                    .map(name -> "Provider class name: " + name)
                    .orElse("Provider could not be determined");
            disableCaptureWithDetail(goalExecution, DisabledReason.UNSUPPORTED_FRAMEWORK, provider_class_name);
            return CaptureSession.DISABLED;
        }

        TestFramework testFramework = provider.get().getResult().getValue();
        if (testFramework == TestFramework.TEST_NG) {
            VersionRange testNgVersion = VersionRange.parse(getTestNgVersion(testingMojo));
            if (!testNgVersion.contains(MIN_TESTNG_VERSION)) {
                disableCapture(goalExecution, DisabledReason.OLD_TESTNG);
                return CaptureSession.DISABLED;
            }
        }

        return startListenerSession(testingMojo, goalExecution, testFramework, eventSink);
    }

    /**
     * The explicit jvm setting is checked before the toolchain's java, and the first old version
     * found decides the reason; empty means neither is set or both are supported.
     */
    private Optional<DisabledReason> detectJvmDisabledReason(TestingMojo testingMojo) {
        String jvm = testingMojo.getJvm();
        if (!Strings.isNullOrEmpty(jvm)) {
            JavaVersion jvmVersion = detectJavaVersion(jvm);
            if (isOldJava(jvmVersion)) {
                return Optional.of(DisabledReason.OLD_JAVA_IN_JVM);
            }
        }

        Toolchain toolchain = testingMojo.getToolchain();
        if (toolchain != null) {
            String jvmByToolchain = toolchain.findTool("java");
            if (!Strings.isNullOrEmpty(jvmByToolchain)) {
                JavaVersion jvmVersion = detectJavaVersion(jvmByToolchain);
                if (isOldJava(jvmVersion)) {
                    return Optional.of(DisabledReason.OLD_JAVA_IN_TOOLCHAIN);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * A version that could not be detected counts as old, so a detection failure disables capture.
     */
    private static boolean isOldJava(@Nullable JavaVersion jvmVersion) {
        return jvmVersion == null || !jvmVersion.isAtLeast(JavaVersion.MIN_SUPPORTED);
    }

    /**
     * Only UncheckedIOException and IllegalStateException are caught, logged with the executable
     * path, and turned into null.
     */
    @Nullable
    private JavaVersion detectJavaVersion(String jvm) {
        try {
            return jvmVersionDetector.detect(JvmVersionDetector.Tool.JAVA, jvm);
        } catch (UncheckedIOException | IllegalStateException e) {
            Objects.requireNonNull(logger).warn(String.format("Java version could not be detected from Java executable '%s'.", jvm),
                    e);
            return null;
        }
    }

    /**
     * Picks surefireReason when the class is exactly the Surefire class, and failsafeReason for
     * any other class, which after the class check can only be Failsafe.
     */
    private void disableForPlugin(Mojo mojo, ExecutionContext goalExecution, DisabledReason surefireReason,
                                  DisabledReason failsafeReason) {
        disableCapture(goalExecution, SUREFIRE_PLUGIN_CLASS.equals(mojo.getClass().getName()) ? surefireReason : failsafeReason);
    }

    private void disableCapture(ExecutionContext goalExecution, DisabledReason testCaptureDisabledReason) {
        disableCaptureWithDetail(goalExecution, testCaptureDisabledReason, null);
    }

    /**
     * Adds the reason and logs a warning with the plugin artifact id and project name; with
     * extraInfo "Provider class name: X" the line ends in " [Provider class name: X]", and with
     * null nothing is appended.
     */
    private void disableCaptureWithDetail(ExecutionContext goalExecution, DisabledReason testCaptureDisabledReason,
                                          @Nullable String extraInfo) {
        disabledReasons.add(testCaptureDisabledReason);
        String artifactId = goalExecution.getMojoExecution().getMojoDescriptor().getPluginDescriptor().getArtifactId();
        String name = goalExecution.getProject().getName();
        String detail = extraInfo == null ? "" : " [" + extraInfo + "]";
        Objects.requireNonNull(this.logger).warn(
                String.format("No test data will be captured by the Develocity Maven Extension for '%s @ %s'. %s%s",
                        artifactId,
                        name,
                        CaptureDisabledReasons.describe(testCaptureDisabledReason).message,
                        detail
                ));
    }

    private static String getTestNgVersion(TestingMojo testingMojo) {
        return testingMojo.getTestNgArtifact().getVersion();
    }

    /**
     * The server is started first so its port is known before the goal is changed; if any
     * configuration step throws, the session is closed before the error is rethrown.
     */
    private CaptureSession startListenerSession(TestingMojo testingMojo, ExecutionContext goalExecution, TestFramework framework, Consumer<CaptureEvent> eventSink) throws IOException {
        // Floored at 1, so an effective fork count of 0 still gives the session a count of 1.
        int testForksCount = Math.max(1, testingMojo.getEffectiveForkCount());
        ForkMode forkMode = selectForkMode(testingMojo.getMojo());
        CaptureSession session = new TestServerSession(Objects.requireNonNull(logger), executor, testForksCount, getEventClock(), forkMode);
        InetSocketAddress socketAddress = session.start(eventSink);
        try {
            appendListenerProperty(testingMojo, framework);
            addListenerClasspath(testingMojo, goalExecution);
            applySystemProperties(testingMojo, buildListenerProperties(socketAddress));
        } catch (IOException e) {
            try {
                session.close();
            } catch (IOException closeFailure) {
                // The close failure is attached as suppressed so the configuration error stays the
                // one thrown.
                e.addSuppressed(closeFailure);
            }
            throw e;
        }
        return session;
    }

    private EventClock getEventClock() {
        return Objects.requireNonNull(eventClock);
    }

    /**
     * The port is always set; the fork id value is the literal "${surefire.forkNumber}", left
     * unexpanded here for the plugin to fill in.
     */
    private Map<String, String> buildListenerProperties(InetSocketAddress socketAddress) {
        ImmutableMap.Builder<String, String> properties = ImmutableMap.builder();
        properties.put("develocity.listener.port", String.valueOf(socketAddress.getPort()));
        if (forkIdEnabled) {
            properties.put("develocity.listener.surefire.forkId", "${surefire.forkNumber}");
        }
        if (!shouldCaptureTestOutput) {
            properties.put("develocity.listener.noTestOutputCapturing", "true");
        }
        // Set on this build JVM's own system properties on every call, not placed in the map
        // passed to the forks.
        System.setProperty("develocity.listener.surefire.noForkingMode", "true");
        return properties.build();
    }

    /**
     * Prepends the listener to the comma-separated "listener" property, creating Properties if the
     * goal has none; for example, existing "a.B" becomes "<listener>,a.B", and a blank value
     * becomes just the listener.
     */
    private static void appendListenerProperty(TestingMojo testingMojo, TestFramework framework) {
        String listenerClass = LISTENER_CLASSES.get(framework);
        if (listenerClass != null) {
            Properties properties = testingMojo.getProperties();
            if (properties == null) {
                properties = new Properties();
                testingMojo.setProperties(properties);
            }
            String currentListeners = properties.getProperty("listener");
            String newListeners = StringUtils.isBlank(currentListeners) ? listenerClass : String.join(",", listenerClass, currentListeners);
            properties.setProperty("listener", newListeners);
        }
    }

    /**
     * A null array counts as empty; with two existing elements the new array has three, with the
     * jar at index 2.
     */
    private void addListenerClasspath(TestingMojo testingMojo, ExecutionContext goalExecution) throws IOException {
        // create array with one extra item from active original classpath elements
        String[] activeClasspathElements = testingMojo.getAdditionalClasspathElements();
        if (activeClasspathElements == null) {
            activeClasspathElements = new String[0];
        }
        String[] elements = new String[activeClasspathElements.length + 1];
        System.arraycopy(activeClasspathElements, 0, elements, 0, activeClasspathElements.length);

        // resolve the location for the `gradle-enterprise-test-listeners.jar`
        String location = extractListenerJar(goalExecution.getProject().getBuild().getDirectory());
        // add the jar to the active classpath elements
        elements[elements.length - 1] = location;

        testingMojo.setAdditionalClasspathElements(elements);
    }

    /**
     * Existing variables are copied first, so on a clashing key the listener value wins; the goal
     * always receives a new LinkedHashMap.
     */
    private static void applySystemProperties(TestingMojo testingMojo, Map<String, String> newSystemProperties) {
        Map<String, String> systemPropertyVariables = testingMojo.getSystemPropertyVariables();
        Map<String, String> effectiveProperties = new LinkedHashMap<>();
        if (systemPropertyVariables != null) {
            effectiveProperties.putAll(systemPropertyVariables);
        }
        effectiveProperties.putAll(newSystemProperties);
        testingMojo.setSystemPropertyVariables(effectiveProperties);
    }

    /**
     * Copies the bundled jar resource to a fixed path under the build directory and overwrites any
     * earlier copy each time; a missing resource throws NullPointerException.
     */
    @SuppressFBWarnings(value = {"SECPTI", "SECSSSRFUC"}, justification =
            "test jar file location is hard-coded and intentional")
    private String extractListenerJar(String outputDirectory) throws IOException {
        File listenersJar = new File(outputDirectory, "gradle-enterprise/test-listeners.jar");
        Files.createDirectories(listenersJar.getParentFile().toPath());
        try (
                InputStream inputStream = Objects.requireNonNull(getClass().getResource("/gradle-enterprise-test-listeners.jar")).openStream();
                OutputStream outputStream = new FileOutputStream(listenersJar)
        ) {
            IOUtils.copy(inputStream, outputStream);
        }
        return listenersJar.getPath();
    }

    /**
     * Any class other than the exact Surefire class gets the Failsafe fork mode.
     */
    private static ForkMode selectForkMode(Mojo mojo) {
        return SUREFIRE_PLUGIN_CLASS.equals(mojo.getClass().getName()) ? ForkMode.forSurefire() : ForkMode.forFailsafe();
    }

    /**
     * Takes effect only for sessions whose properties are built after this call.
     */
    public void setCaptureTestOutput(boolean shouldCaptureTestOutput) {
        this.shouldCaptureTestOutput = shouldCaptureTestOutput;
    }

    /**
     * Puts all server threads in one group named with a fixed prefix.
     */
    private static final class TestServerThreadFactory implements ThreadFactory {

        private static final String THREAD_NAME = "gradle-enterprise-test-server";

        private final ThreadGroup threadGroup;
        private final AtomicLong threadCounter;

        private TestServerThreadFactory() {
            this.threadGroup = new ThreadGroup(THREAD_NAME);
            this.threadCounter = new AtomicLong();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 0, so threads end in "-0", "-1" and so on.
            return new Thread(threadGroup, runnable, THREAD_NAME + "-" + threadCounter.getAndIncrement());
        }
    }

}
