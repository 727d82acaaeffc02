/*
 * Captures test events from Surefire and Failsafe mojo executions by changing each supported
 * mojo's configuration through reflection before Maven runs it. Once initialize has supplied the
 * worker, clock, sink and logger, beforeMojoExecution checks the mojo class, the plugin version
 * and whether there are tests. It then either registers a capture consumer with the distribution
 * listener registry, or starts a socket listener and adds the framework listener class, a copied
 * listeners jar and the listener port to the mojo's configuration. Socket listeners are kept per
 * execution and closed in afterMojoExecution. Every reason capture was skipped goes into one
 * shared set, which reportCaptureSettings turns into a settings event.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.enterprise.version.Version;
import com.torronix.maven.common.distribution.TestDistributionListenerRegistry;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.execution.MojoExecutionListener;
import com.torronix.maven.common.jvm.JvmVersion;
import com.torronix.maven.common.jvm.JvmVersionDetector;
import com.torronix.maven.common.testframework.TestFramework;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.IOUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.SuffixFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.filefilter.TrueFileFilter;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;
import com.torronix.scan.plugin.internal.concurrent.Worker;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.clock.EventClock;
import com.torronix.scan.plugin.internal.event.clock.EventTime;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;
import com.torronix.scan.plugin.internal.reflect.MethodInvoker;
import com.torronix.scan.plugin.internal.reflect.Reflection;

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

/**
 * One instance serves every mojo execution, so state that belongs to one execution lives in
 * concurrent collections keyed by that execution.
 */
@Singleton
public final class MojoTestCaptureController implements MojoExecutionListener {

    /**
     * When this key is in the build JVM's system properties at construction time, the fork id
     * placeholder is left out of the properties passed to the test JVMs.
     */
    public static final String NO_FORK_ID_PROPERTY = "com.torronix.scan.test.noForkId";

    /**
     * Plugin versions below this are not instrumented; for example 2.12 fails the isAtLeast check
     * and records OLD_SUREFIRE or OLD_FAILSAFE.
     */
    private final static Version PLUGIN_VERSION_THRESHOLD = Version.parse("2.15");
    /**
     * Compared with the exact runtime class name of the mojo, so a subclass under another name is
     * not captured.
     */
    private final static List<String> SUPPORTED_MOJO_CLASSES = ImmutableList.of("org.apache.maven.plugin.surefire.SurefirePlugin", "org.apache.maven.plugin.failsafe.IntegrationTestMojo");

    /**
     * Listener classes written into the mojo's listener property. A framework missing from this
     * map gets no listener property, but the rest of the setup in startListener still runs.
     */
    private final static Map<TestFramework, String> LISTENER_CLASSES_BY_FRAMEWORK = ImmutableMap.of(
        TestFramework.JUNIT_4, "com.torronix.maven.scan.extension.test.listener.junit4.Junit4TestListener",
        TestFramework.TEST_NG, "com.torronix.maven.scan.extension.test.listener.testng.TestNGTestListener",
        TestFramework.JUNIT_PLATFORM, "com.torronix.maven.scan.extension.test.listener.junitplatform.JUnitPlatformTestListener"
    );

    /**
     * Cached pool handed to every socket listener; its threads come from TestServerThreadFactory
     * and it is stopped only by shutdownExecutor.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new TestServerThreadFactory());

    /**
     * Holds only executions that went through attachListeners, including NO_OP entries for skipped
     * ones. Executions handled by the distribution registry never appear here.
     */
    private final Map<ExecutionContext, TestListener> listenersByExecution = new ConcurrentHashMap<>();
    /**
     * The same concurrent set is passed to every TestListenerCapture built by listenerFactory, so
     * this controller and those capture objects share one collection; a repeated reason is stored
     * once.
     */
    private final Set<TestSupportWarning.Reason> captureDisabledReasons = ConcurrentHashMap.newKeySet();

    private final JvmVersionDetector jvmVersionDetector;
    private final TestDistributionListenerRegistry testDistributionListenerRegistry;
    private final boolean addForkId;

    /**
     * These stay null until initialize runs; the entry points that use them check initialized
     * first.
     */
    private Worker worker;
    private EventClock eventClock;
    private EventSink eventSink;
    /**
     * Builds a new capture consumer for one execution, closing over the arguments given to
     * initialize and the shared reason set.
     */
    private Function<ExecutionContext, Consumer<TestListenerEvent>> listenerFactory;
    private CaptureLogger captureLogger;
    private boolean initialized;

    @Inject
    /*package*/ MojoTestCaptureController(JvmVersionDetector jvmVersionDetector, TestDistributionListenerRegistry testDistributionListenerRegistry) {
        this.jvmVersionDetector = jvmVersionDetector;
        this.testDistributionListenerRegistry = testDistributionListenerRegistry;
        // Read once, so setting the property later in the build has no effect on this instance.
        addForkId = !System.getProperties().containsKey(NO_FORK_ID_PROPERTY);
    }

    /**
     * Must be called before any mojo runs; until then beforeMojoExecution does nothing. A second
     * call replaces the collaborators and the factory used for later executions.
     */
    public void initialize(Worker worker, EventClock eventClock, EventSink eventSink, CaptureContext ctx, MojoExecutionIdStore mojoExecutionIdStore, CaptureLogger captureLogger) {
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.listenerFactory = goalExecution -> new TestListenerCapture(captureLogger, worker, eventClock, eventSink, ctx, mojoExecutionIdStore, captureDisabledReasons, goalExecution);
        this.captureLogger = captureLogger;
        this.initialized = true;
    }

    @Override
    public void beforeMojoExecution(Mojo mojo, ExecutionContext execution) throws MojoFailureException, MojoExecutionException {
        if (shouldCaptureTests(mojo, execution)) {
            // A successful registration takes over event delivery, so no socket listener is
            // started and the mojo is not changed. If registration returns false, startListener
            // builds a separate consumer from the factory.
            if (!registerDistributionListener(mojo, execution)) {
                attachListeners(mojo, execution);
            }
        }
    }

    private boolean registerDistributionListener(Mojo mojo, ExecutionContext execution) throws MojoFailureException, MojoExecutionException {
        Consumer<TestListenerEvent> listener = listenerFactory.apply(execution);
        // TestEventHandler wraps the consumer for the registry; the boolean result decides whether
        // attachListeners runs.
        return testDistributionListenerRegistry.register(mojo, execution, new TestEventHandler(listener));
    }

    private void attachListeners(Mojo mojo, ExecutionContext execution) {
        try {
            // The stored value may be TestListener.NO_OP when capture was disabled for old Java,
            // old TestNG or an undetected framework, so afterMojoExecution closes every entry the
            // same way.
            listenersByExecution.put(execution, createTestListener(mojo, execution));
        } catch (IOException ioe) {
            // On an IO failure nothing is stored, so the mojo still runs and afterMojoExecution
            // finds no entry.
            captureLogger.error("Failure while attaching test listeners for the Gradle Enterprise Maven Extension. The build scan will not capture test events for " + execution, ioe);
        }
    }

    @Override
    public void afterMojoExecution(Mojo mojo, ExecutionContext execution) {
        if (listenersByExecution.containsKey(execution)) {
            try {
                // remove returns the stored listener; the null check covers another thread
                // removing the same execution between containsKey and remove.
                TestListener listener = listenersByExecution.remove(execution);
                if (listener != null) {
                    listener.close();
                }
            } catch (IOException ioe) {
                captureLogger.error("Failure while closing test listeners for the Gradle Enterprise Maven Extension.");
            }
        }
    }

    /**
     * Sends one settings event whose reason list is null when nothing was recorded. The list and
     * timestamp are taken on the calling thread, and only the send runs on the worker.
     */
    public void reportCaptureSettings() {
        if (initialized) {
            List<String> reasonMessages = getCaptureDisabledReasons();
            EventTime timestamp = eventClock.now();
            worker.execute(() -> eventSink.send(timestamp, new MvnTestCaptureSetting_1_0(reasonMessages)));
        }
    }

    /**
     * Returns null rather than an empty list when there are no reasons. Sorting gives a fixed
     * order, because the concurrent set has none; each reason is then replaced by its warning
     * message.
     */
    private List<String> getCaptureDisabledReasons() {
        if (captureDisabledReasons.isEmpty()) {
            return null;
        }

        return captureDisabledReasons.stream()
            .sorted()
            .map(reason -> TestSupportWarning.forReason(reason).message)
            .collect(Collectors.toList());
    }

    /**
     * Waits at most five seconds for server threads to finish; the boolean result is ignored, so
     * tasks still running after that are not waited for.
     */
    public void shutdownExecutor() {
        if (initialized) {
            try {
                executor.shutdown();
                //noinspection ResultOfMethodCallIgnored
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Preserve interrupt status
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Checks run in order: initialization, mojo class name, plugin version, then a file-system
     * scan for tests. Of these, only the version check records a disabled reason.
     */
    private boolean shouldCaptureTests(Mojo mojo, ExecutionContext goalExecution) {
        if (!initialized) {
            return false;
        }
        if (!SUPPORTED_MOJO_CLASSES.contains(mojo.getClass().getName())) {
            return false;
        }
        // The version comes from the mojo execution's plugin metadata, not from the mojo class.
        Version pluginVersion = Version.parse(goalExecution.getMojoExecution().getVersion());
        if (!pluginVersion.isAtLeast(PLUGIN_VERSION_THRESHOLD)) {
            // Any supported class other than the Surefire plugin is the Failsafe mojo, so it gets
            // OLD_FAILSAFE.
            TestSupportWarning.Reason testCaptureDisabledReason = mojo.getClass().getName().equals("org.apache.maven.plugin.surefire.SurefirePlugin")
                ? TestSupportWarning.Reason.OLD_SUREFIRE
                : TestSupportWarning.Reason.OLD_FAILSAFE;
            String mojoName = goalExecution.getMojoExecution().getMojoDescriptor().getPluginDescriptor().getArtifactId();
            String projectName = goalExecution.getProject().getName();
            logCaptureDisabled(testCaptureDisabledReason, mojoName, projectName);
            return false;
        }
        if (!hasTestsToScan(mojo)) {
            return false;
        }
        return true;
    }

    /**
     * Tests count as present when the mojo lists dependencies to scan, or when its test classes
     * directory holds at least one .class file at any depth. A missing getter, a null directory or
     * a null array makes that source count as having no tests.
     */
    private static boolean hasTestsToScan(Mojo mojo) {
        MethodInvoker<File> getTestClassesDirectoryMethodInvoker = Reflection.findMethod(mojo.getClass(), "getTestClassesDirectory", File.class);
        MethodInvoker<String[]> getDependenciesToScanMethodInvoker = Reflection.findMethod(mojo.getClass(), "getDependenciesToScan", String[].class);
        boolean hasDependenciesToScan = Optional.ofNullable(getDependenciesToScanMethodInvoker)
                .map(invoker -> invoker.invoke(mojo))
                .map(deps -> deps != null && deps.length != 0)
                .orElse(false);
        boolean hasTestClasses = Optional.ofNullable(getTestClassesDirectoryMethodInvoker)
                .map(invoker -> invoker.invoke(mojo))
                .map(testDir -> testDir.exists() && testDir.isDirectory()
                        && !FileUtils.listFiles(testDir, new SuffixFileFilter(".class"), TrueFileFilter.INSTANCE).isEmpty())
                .orElse(false);
        return hasTestClasses || hasDependenciesToScan;
    }

    private TestListener createTestListener(Mojo mojo, ExecutionContext goalExecution) throws IOException {
        String mojoName = goalExecution.getMojoExecution().getMojoDescriptor().getPluginDescriptor().getArtifactId();
        String projectName = goalExecution.getProject().getName();

        Optional<TestSupportWarning.Reason> testCaptureDisabledOldJava = detectOldJavaDisabledReason(mojo);
        if (testCaptureDisabledOldJava.isPresent()) {
            logCaptureDisabled(testCaptureDisabledOldJava.get(), mojoName, projectName);
            return TestListener.NO_OP;
        }

        Optional<TestFramework> testFramework = TestFramework.detect(mojo, goalExecution.getMojoExecution());
        if (testFramework.isPresent()) {
            // Only TestNG has a minimum version here; for example 6.9.10 fails the check and
            // records OLD_TESTNG.
            if (testFramework.get() == TestFramework.TEST_NG && !Version.parse(getTestNgVersion(mojo)).isAtLeast(Version.parse("6.9.13.3"))) {
                logCaptureDisabled(TestSupportWarning.Reason.OLD_TESTNG, mojoName, projectName);
                return TestListener.NO_OP;
            } else {
                return startListener(mojo, goalExecution, testFramework.get());
            }
        } else {
            logCaptureDisabled(TestSupportWarning.Reason.UNSUPPORTED_FRAMEWORK, mojoName, projectName);
            return TestListener.NO_OP;
        }
    }

    /**
     * The mojo's jvm setting is checked before the toolchain, so when both point at old Java the
     * reason is OLD_JAVA_IN_JVM. A blank jvm value or a missing toolchain skips that check.
     */
    private Optional<TestSupportWarning.Reason> detectOldJavaDisabledReason(Mojo mojo) {
        String jvmExecutable = Reflection.getMethod(mojo.getClass(), "getJvm", String.class).invoke(mojo);
        if (!Strings.isNullOrEmpty(jvmExecutable) && isOldJavaVersion(detectJavaVersion(jvmExecutable))) {
            return Optional.of(TestSupportWarning.Reason.OLD_JAVA_IN_JVM);
        }

        Toolchain toolchain = Reflection.getField(mojo.getClass(), "toolchain", Toolchain.class).invoke(mojo);
        if (toolchain != null) {
            // A null or empty path from findTool leaves capture enabled as far as the toolchain is
            // concerned.
            String toolchainExecutable = toolchain.findTool("java");
            if (!Strings.isNullOrEmpty(toolchainExecutable) && isOldJavaVersion(detectJavaVersion(toolchainExecutable))) {
                return Optional.of(TestSupportWarning.Reason.OLD_JAVA_IN_TOOLCHAIN);
            }
        }

        return Optional.empty();
    }

    /**
     * A version that could not be detected counts as old, so a failed detection disables capture.
     */
    private static boolean isOldJavaVersion(JvmVersion javaVersion) {
        return javaVersion == null || !javaVersion.isAtLeast(JvmVersion.MINIMUM_SUPPORTED);
    }

    /**
     * Logs a warning and returns null on IO or state failures, which isOldJavaVersion treats as an
     * old version.
     */
    private JvmVersion detectJavaVersion(String javaExecutable) {
        try {
            return jvmVersionDetector.detect(JvmVersionDetector.Kind.JAVA, javaExecutable);
        } catch (UncheckedIOException | IllegalStateException e) {
            captureLogger.warn(String.format("Java version could not be detected from Java executable '%s'.", javaExecutable), e);
            return null;
        }
    }

    /**
     * Logs the warning on every call, while the shared set keeps each reason once for
     * reportCaptureSettings.
     */
    private void logCaptureDisabled(TestSupportWarning.Reason testCaptureDisabledReason, String mojoName, String projectName) {
        captureDisabledReasons.add(testCaptureDisabledReason);
        captureLogger.warn("No test data will be captured by the Gradle Enterprise Maven Extension for '" + mojoName + " @ " + projectName + "'. " + TestSupportWarning.forReason(testCaptureDisabledReason).message);
    }

    /**
     * Reads the TestNG artifact from the mojo, then reads its version by reflection on the
     * artifact's runtime class.
     */
    private static String getTestNgVersion(Mojo mojo) {
        Object testNgArtifact = Reflection.getMethod(mojo.getClass(), "getTestNgArtifact", Object.class).invoke(mojo);
        return Reflection.getMethod(testNgArtifact.getClass(), "getVersion", String.class).invoke(testNgArtifact);
    }

    private TestListener startListener(Mojo mojo, ExecutionContext goalExecution, TestFramework testFramework) throws IOException {
        // A fork count of 0 becomes one expected connection; a count of 4 stays 4.
        int forkCount = Reflection.getMethod(mojo.getClass(), "getEffectiveForkCount", int.class).invoke(mojo);
        // by default the surefire mojo executes at least one fork process
        int expectedConnectionCount = Math.max(1, forkCount);
        TestListener serverSocketTestListener = new TestServerSocketListener(captureLogger, executor, expectedConnectionCount);
        // The server starts before the mojo is changed, because the port it binds goes into the
        // system properties passed to the tests.
        InetSocketAddress socketAddress = serverSocketTestListener.start(listenerFactory.apply(goalExecution));
        // If a mojo change fails with IOException, the server is closed, any close failure is
        // attached as suppressed, and the original exception goes on to attachListeners.
        try {
            addListenerProperty(mojo, testFramework);
            addClasspathElement(mojo, goalExecution);
            mergeSystemPropertyVariables(mojo, buildListenerProperties(socketAddress));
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

    /**
     * Each test JVM receives the port. The fork id value is passed through as a placeholder
     * string, for Surefire to replace with the fork number.
     */
    private Map<String, String> buildListenerProperties(InetSocketAddress socketAddress) {
        ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();

        builder.put("gradle.enterprise.listener.port", String.valueOf(socketAddress.getPort()));
        if (addForkId) {
            builder.put("gradle.enterprise.listener.surefire.forkId", "${surefire.forkNumber}");
        }
        // This key is set in the build JVM's own system properties, not in the map returned for
        // the test JVMs.
        System.setProperty("gradle.enterprise.listener.surefire.noForkingMode", "true");

        return builder.build();
    }

    /**
     * Puts the framework listener in front of the mojo's listener property, and creates and
     * installs an empty Properties object when the mojo has none. For example, an existing value
     * a.B becomes the listener class name, a comma, then a.B; a blank value is replaced outright.
     */
    private static void addListenerProperty(Mojo mojo, TestFramework testFramework) {
        String listenerClassName = LISTENER_CLASSES_BY_FRAMEWORK.get(testFramework);
        if (listenerClassName != null) {
            MethodInvoker<Properties> mojoGetProperties = Reflection.getMethod(mojo.getClass(), "getProperties", Properties.class);
            Properties properties = mojoGetProperties.invoke(mojo);
            if (properties == null) {
                properties = new Properties();
                Reflection.getMethod(mojo.getClass(), "setProperties", void.class, Properties.class).invoke(mojo, properties);
            }
            String value = properties.getProperty("listener");
            if (StringUtils.isBlank(value)) {
                value = listenerClassName;
            } else {
                value = String.join(",", listenerClassName, value);
            }
            properties.setProperty("listener", value);
        }
    }

    private void addClasspathElement(Mojo mojo, ExecutionContext goalExecution) throws IOException {
        MethodInvoker<String[]> getAdditionalClasspathElementsMethod = Reflection.getMethod(mojo.getClass(), "getAdditionalClasspathElements", String[].class);
        String[] elements = getAdditionalClasspathElementsMethod.invoke(mojo);
        if (elements == null) {
            elements = new String[0];
        }
        // The listeners jar is appended as the last element, so two existing elements become
        // three. A null array from the getter counts as empty.
        String[] newElements = new String[elements.length + 1];
        System.arraycopy(elements, 0, newElements, 0, elements.length);
        // The jar is copied into the project's build directory on each call, overwriting any
        // earlier copy.
        newElements[newElements.length - 1] = copyTestListenersJar(goalExecution.getProject().getBuild().getDirectory());

        MethodInvoker<Void> setAdditionalClasspathElements = Reflection.getMethod(mojo.getClass(), "setAdditionalClasspathElements", void.class, String[].class);
        // The cast passes the array as one argument instead of spreading it as varargs.
        setAdditionalClasspathElements.invoke(mojo, (Object) newElements);
    }

    /**
     * Copies the mojo's existing entries into a new insertion-ordered map, then adds the listener
     * entries, so listener keys overwrite user values with the same name. A null original map
     * counts as empty.
     */
    private static void mergeSystemPropertyVariables(Mojo mojo, Map<String, String> values) {
        Map<String, String> originalSystemPropertyVariables = Reflection.getMethod(mojo.getClass(), "getSystemPropertyVariables", Map.class).invoke(mojo);
        Map<String, String> systemPropertyVariables = new LinkedHashMap<>();
        if (originalSystemPropertyVariables != null) {
            systemPropertyVariables.putAll(originalSystemPropertyVariables);
        }
        systemPropertyVariables.putAll(values);
        Reflection.getMethod(mojo.getClass(), "setSystemPropertyVariables", void.class, Map.class).invoke(mojo, systemPropertyVariables);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "test jar file location is hard-coded and intentional")
    private String copyTestListenersJar(String outputDirectory) throws IOException {
        // Resolved against the project build directory; the parent directories are created first
        // so the output stream can open.
        File destination = new File(outputDirectory, "gradle-enterprise/test-listeners.jar");
        Files.createDirectories(destination.getParentFile().toPath());

        // Looked up as an absolute resource path through this class.
        URL jarFile = getClass().getResource("/gradle-enterprise-test-listeners.jar");
        try (InputStream in = jarFile.openStream();
             OutputStream out = new FileOutputStream(destination)) {
            IOUtils.copy(in, out);
        }

        // The returned path becomes the last additional classpath element.
        return destination.getPath();
    }

    /**
     * Puts every server thread in one thread group and names it with the fixed prefix, a hyphen
     * and a counter starting at 0. The counter is atomic because the cached pool may create
     * threads concurrently.
     */
    private static final class TestServerThreadFactory implements ThreadFactory {
        private static final String THREAD_NAME_PREFIX = "gradle-enterprise-test-server";
        private final ThreadGroup threadGroup = new ThreadGroup(THREAD_NAME_PREFIX);
        private final AtomicLong threadCounter = new AtomicLong();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(threadGroup, r, THREAD_NAME_PREFIX + "-" + threadCounter.getAndIncrement());
        }
    }
}
