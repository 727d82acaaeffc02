/*
 * Hands JUnit Platform test goals to an ExecutionService and reports the results through
 * Surefire-style reporting. prepareExecution runs first for a MojoExecution: it caches the goal
 * configuration and, if that configuration is enabled, stores a caller-supplied listener.
 * executeGoal later removes both entries, checks the plugin version, builds a request and runs it.
 * The service's events go to a composite listener, and any failure is passed to the Surefire
 * listener at the end rather than thrown. Both maps are concurrent and keyed by MojoExecution, so
 * they link the two calls for the same execution.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.execution.ExecutionService;
import com.torronix.enterprise.testdistribution.execution.listener.CompositeTestListener;
import com.torronix.enterprise.testdistribution.execution.listener.TestExecutionListener;
import com.torronix.enterprise.testdistribution.execution.output.JacocoExecMerger;
import com.torronix.enterprise.testdistribution.execution.output.OutputHandler;
import com.torronix.enterprise.testdistribution.execution.output.OutputMerger;
import com.torronix.enterprise.testdistribution.execution.output.OutputMergerRegistry;
import com.torronix.enterprise.testdistribution.execution.request.TestDistributionRequest;
import com.torronix.enterprise.testdistribution.execution.trace.TraceListener;
import com.torronix.maven.common.context.ExecutionContext;
import com.torronix.maven.common.mojo.MojoListenerRegistry;
import com.torronix.maven.common.testframework.TestFrameworkType;
import com.torronix.maven.extension.cache.execution.GoalExecutionContext;
import com.torronix.maven.extension.cache.execution.GoalExecutor;
import com.torronix.maven.extension.cache.properties.MojoProperties;
import com.torronix.maven.testdistribution.extension.mojo.TestingMojo;
import com.torronix.nullability.Nullable;
import com.torronix.util.proxy.ProxyAdapter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.slf4j.Logger;

@Singleton
@SuppressFBWarnings(
    value = "SECPTI",
    justification = "Reading client-provided paths is intentional. It's a build tool after all :)"
)
public class TestDistributionMojoExecutor implements GoalExecutor, MojoListenerRegistry {

    /**
     * Filled by prepareExecution only when distribution is enabled, and emptied for that execution
     * by executeGoal just before it runs the distribution.
     */
    private final ConcurrentMap<MojoExecution, TestExecutionListener> mojoListeners = new ConcurrentHashMap<>();
    /**
     * Uses computeIfAbsent, so repeated prepare calls for one execution reuse the first
     * configuration. The entry is cached even when that configuration is disabled.
     */
    private final ConcurrentMap<MojoExecution, TestDistributionGoalConfiguration> goalConfigurations = new ConcurrentHashMap<>();

    private final Provider<ExecutionService> clientProvider;
    private final TestDistributionRequestFactory requestFactory;

    @Inject
    public TestDistributionMojoExecutor(Provider<ExecutionService> client, TestDistributionRequestFactory testDistributionRequestFactory) {
        clientProvider = client;
        requestFactory = testDistributionRequestFactory;
    }

    @Override
    public boolean prepareExecution(Mojo mojo, ExecutionContext execution, TestExecutionListener listener) {
        MojoExecution mojoExecution = execution.getMojoExecution();
        if (TestDistributionGoalConfiguration.isSupportedGoalAndVersion(mojoExecution)) {
            TestDistributionGoalConfiguration configuration = goalConfigurations.computeIfAbsent(mojoExecution, e -> TestDistributionGoalConfiguration.from(execution));
            if (configuration.isEnabled()) {
                mojoListeners.put(mojoExecution, listener);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean executeGoal(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        ExecutionContext goalExecution = context.getGoalExecution();
        MojoExecution mojoExecution = goalExecution.getMojoExecution();
        if (TestDistributionGoalConfiguration.isSupportedGoal(mojoExecution)) {
            // The entry is removed so that a cached configuration is used at most once.
            TestDistributionGoalConfiguration goalConfiguration = goalConfigurations.remove(mojoExecution);
            if (goalConfiguration == null) {
                // No configuration was computed while preparing this execution
                goalConfiguration = TestDistributionGoalConfiguration.from(goalExecution);
            }
            if (goalConfiguration.isEnabled()) {
                if (TestDistributionGoalConfiguration.isSupportedVersion(mojoExecution)) {
                    // This is null when prepareExecution was not called for this execution or
                    // returned false. runDistribution accepts null here.
                    TestExecutionListener mojoSpecificListener = mojoListeners.remove(mojoExecution);
                    runDistribution(context, goalConfiguration, mojoSpecificListener);
                    return true;
                } else {
                    throw new MojoFailureException("Test Distribution requires at least version " + TestDistributionGoalConfiguration.MINIMUM_SUREFIRE_VERSION + " of the " + mojoExecution.getArtifactId());
                }
            }
        }
        return false;
    }

    /**
     * The Surefire listener is created before the selection check, so complete is also called when
     * no test classes are selected, with a null failure.
     */
    private void runDistribution(GoalExecutionContext context, TestDistributionGoalConfiguration goalConfiguration, @Nullable TestExecutionListener mojoSpecificListener) throws MojoExecutionException, MojoFailureException {
        Logger logger = context.getGoalExecution().getLogger();
        logger.info("Test Distribution enabled");

        Mojo mojo = context.getMojo();
        TestingMojo testingMojo = ProxyAdapter.adapt(mojo, TestingMojo.class);
        TestDistributionRequest request = requestFactory.create(testingMojo, context, goalConfiguration);
        SurefireTestListener surefireListener = createSurefireListener(testingMojo);
        Exception testDistributionFailure = null;
        // If the selection is empty, nothing is sent to the service and no working directory or
        // output directory is created.
        if (!request.getSelection().getSelectedClassNames().isEmpty()) {
            // The Optional fails the goal both when no framework is detected and when a different
            // framework is detected.
            TestFrameworkType.detect(mojo, context.getGoalExecution().getMojoExecution())
                .filter(Predicate.isEqual(TestFrameworkType.JUNIT_PLATFORM))
                .orElseThrow(() -> new MojoFailureException("Test Distribution only supports JUnit Platform."));
            createWorkingDirectory(testingMojo);
            // Events fan out to Surefire reporting, the logger, the session and, if one was
            // registered, the caller's listener.
            CompositeTestListener listener = new CompositeTestListener();
            listener.add(surefireListener);
            listener.add(new LoggingListener(logger));
            listener.add(new SessionTestListener(context.getGoalExecution().getSession()));
            if (mojoSpecificListener != null) {
                listener.add(mojoSpecificListener);
            }
            // The outer finally closes the composite listener even when an Error escapes the inner
            // catch, which handles only Exception.
            try {
                try {
                    OutputHandler outputHandler = createOutputHandler(context.getGoalExecution(), context.getProperties());
                    if (Tracing.isEnabled()) {
                        // May be null if the runtime name cannot be parsed, and the trace listener
                        // is still created with it.
                        Long pid = currentProcessId();
                        Path reportsDirectory = testingMojo.getReportsDirectory().toPath();
                        Path processLogsPath = reportsDirectory.resolve("trace.json");
                        listener.add(new TraceListener(processLogsPath, pid, request), TraceListener::write);
                    }
                    clientProvider.get().execute(request, listener, outputHandler);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, which was cleared when InterruptedException was
                    // thrown, so later code can still see the interruption.
                    Thread.currentThread().interrupt();
                    testDistributionFailure = e;
                } catch (Exception e) {
                    testDistributionFailure = e;
                }
            } finally {
                listener.close();
            }
        }
        // Receives null on success, or the exception from creating the output handler or running
        // the request.
        surefireListener.complete(testDistributionFailure);
    }

    /**
     * A null working directory is skipped. createDirectories also succeeds when the directory
     * already exists.
     */
    private static void createWorkingDirectory(TestingMojo testingMojo) throws MojoFailureException {
        File workingDirectory = testingMojo.getWorkingDirectory();
        if (workingDirectory != null) {
            try {
                Files.createDirectories(workingDirectory.toPath());
            } catch (IOException e) {
                throw new MojoFailureException("Cannot create workingDirectory " + workingDirectory, e);
            }
        }
    }

    @Nullable
    private static Long currentProcessId() {
        try {
            // The runtime name starts with the process id, followed by '@'
            String vmName = ManagementFactory.getRuntimeMXBean().getName();
            // For a name such as "4711@buildhost", splitting at '@' gives "4711", which parses to
            // 4711. A parse or lookup failure returns null.
            return Long.parseLong(vmName.split("@")[0]);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * A reflective failure while setting up the listener is turned into a MojoExecutionException,
     * which fails the build.
     */
    private static SurefireTestListener createSurefireListener(TestingMojo testingMojo) throws MojoExecutionException {
        try {
            return new SurefireTestListener(testingMojo);
        } catch (ReflectiveOperationException e) {
            throw new MojoExecutionException("Could not set up test reporting infrastructure", e);
        }
    }

    /**
     * For basedir /proj, artifactId maven-surefire-plugin and executionId default-test, outputs go
     * to /proj/test-distribution-outputs/maven-surefire-plugin/default-test. Only the first mojo
     * property whose name ends in "jacoco.destfile" gets a JacocoExecMerger, keyed by its file
     * path. requireNonNull throws if that property has no file. An IOException from creating the
     * directory reaches runDistribution's catch and is recorded as the failure.
     */
    private static OutputHandler createOutputHandler(ExecutionContext context, MojoProperties mojoProperties) throws IOException {
        Path workDir = context.getProject().getBasedir().toPath();
        Path outputsCacheDir = workDir.resolve("test-distribution-outputs").resolve(context.getMojoExecution().getArtifactId()).resolve(context.getMojoExecution().getExecutionId());
        Files.createDirectories(outputsCacheDir);
        Map<Path, OutputMerger> merges = new HashMap<>();
        mojoProperties.getProperties().stream()
            .filter(mojoProperty -> mojoProperty.getName().endsWith("jacoco.destfile"))
            .findFirst()
            .ifPresent(property -> merges.put(Objects.requireNonNull(property.getFile()).toPath(), new JacocoExecMerger()));
        OutputMergerRegistry registry = new OutputMergerRegistry(merges);
        return new OutputHandler(outputsCacheDir, registry);
    }
}
