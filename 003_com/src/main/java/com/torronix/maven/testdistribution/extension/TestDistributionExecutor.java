/*
 * Decides whether a Maven test goal runs through Test Distribution and, if so, runs it and reports
 * the results back to the test plugin. The two execute methods share two concurrent maps keyed by
 * MojoExecution. The MojoExecutor entry point caches the goal configuration and a caller-supplied
 * listener. The later ExecutionInterceptor entry point removes both and calls runDistribution.
 * runDistribution builds the request, fans test events out to several listeners, sends the request
 * through the client, and always calls finishRun on the reporting listener, passing any failure
 * the client step caught.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.TestDistributionClient;
import com.torronix.enterprise.testdistribution.client.listener.CompositeTestListener;
import com.torronix.enterprise.testdistribution.client.listener.TestListener;
import com.torronix.enterprise.testdistribution.client.model.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.output.JacocoMerge;
import com.torronix.enterprise.testdistribution.client.output.MergeRegistry;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.client.output.OutputMerge;
import com.torronix.enterprise.testdistribution.client.trace.TraceFileListener;
import com.torronix.maven.common.goal.GoalExecution;
import com.torronix.maven.common.mojo.MojoExecutor;
import com.torronix.maven.common.testing.TestFrameworkDetection;
import com.torronix.maven.core.internal.execution.ExecutionContext;
import com.torronix.maven.core.internal.execution.ExecutionInterceptor;
import com.torronix.maven.core.internal.extraction.ExtractionResult;
import com.torronix.maven.testdistribution.extension.mojo.TestingMojo;
import com.torronix.nullability.Nullable;
import com.torronix.reflect.Adapters;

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
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionExecutor implements ExecutionInterceptor, MojoExecutor {

    /**
     * Listeners stored by the MojoExecutor path for one execution; the interceptor path removes
     * them, so each is handed over at most once.
     */
    private final ConcurrentMap<MojoExecution, TestListener> listeners = new ConcurrentHashMap<>();
    /**
     * Caches the parsed configuration between the two execute calls, so it is built once per
     * execution when both paths run.
     */
    private final ConcurrentMap<MojoExecution, TestDistributionGoalConfiguration> goalConfigurations = new ConcurrentHashMap<>();
    private final Provider<TestDistributionClient> clientProvider;
    private final TestDistributionRequestFactory requestFactory;

    @Inject
    public TestDistributionExecutor(
        Provider<TestDistributionClient> clientProvider,
        TestDistributionRequestFactory requestFactory
    ) {
        this.clientProvider = clientProvider;
        this.requestFactory = requestFactory;
    }

    @Override
    public boolean execute(Mojo mojo, GoalExecution execution, TestListener listener) {
        MojoExecution mojoExecution = execution.getMojoExecution();

        if (TestDistributionGoalConfiguration.isSupportedGoalAndVersion(mojoExecution)) {
            TestDistributionGoalConfiguration goalConfiguration = goalConfigurations
                .computeIfAbsent(mojoExecution, __ -> TestDistributionGoalConfiguration.from(execution));

            if (goalConfiguration.enabled()) {
                listeners.put(mojoExecution, listener);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean execute(ExecutionContext context) throws MojoExecutionException, MojoFailureException {
        GoalExecution goalExecution = context.getExecution();
        MojoExecution mojoExecution = goalExecution.getMojoExecution();

        // This checks the goal only; the version is checked after the enabled flag, so an enabled
        // run on an unsupported version fails the build instead of falling back to the plain
        // plugin.
        if (TestDistributionGoalConfiguration.isSupportedGoal(mojoExecution)) {
            // remove rather than get, so a finished execution leaves no cached configuration
            // behind.
            TestDistributionGoalConfiguration goalConfiguration = goalConfigurations.remove(mojoExecution);
            if (goalConfiguration == null) {
                // we might need to compute if it wasn't already done when executing the test goal
                goalConfiguration = TestDistributionGoalConfiguration.from(goalExecution);
            }

            if (goalConfiguration.enabled()) {
                if (TestDistributionGoalConfiguration.isSupportedVersion(mojoExecution)) {
                    // Null when the MojoExecutor path never ran for this execution;
                    // runDistribution accepts that.
                    TestListener mojoSpecificListener = listeners.remove(mojoExecution);
                    runDistribution(context, goalConfiguration, mojoSpecificListener);
                } else {
                    throw new MojoFailureException("Test Distribution requires at least version " + TestDistributionGoalConfiguration.MINIMUM_SUREFIRE_VERSION + " of the " + mojoExecution.getArtifactId());
                }
                return true;
            }
        }
        return false;
    }

    private void runDistribution(ExecutionContext context, TestDistributionGoalConfiguration goalConfiguration, @Nullable TestListener mojoSpecificListener) throws MojoExecutionException, MojoFailureException {
        Logger logger = context.getExecution().getLogger();
        logger.info("Test Distribution enabled");
        logConfiguration(logger, goalConfiguration);

        org.apache.maven.plugin.Mojo mojo = context.getMojo();
        TestingMojo testingMojo = Adapters.adapt(mojo, TestingMojo.class);

        // The reporting listener is created even when no tests are selected, so finishRun below
        // still runs for an empty selection.
        ExecutionRequest request = requestFactory.createRequest(testingMojo, context, goalConfiguration);
        TestEventReportingListener surefireListener = new TestEventReportingListener(testingMojo);

        Exception testDistributionFailure = null;
        // With no selected classes, nothing is sent to the client and finishRun gets a null
        // failure.
        if (!request.getDiscoverTestsCommand().getSelectedClassNames().isEmpty()) {
            // This check and the working directory creation happen before the try block, so their
            // MojoFailureException goes straight to the caller without reaching finishRun.
            TestFrameworkDetection.detectFrameworks(mojo, context.getExecution().getMojoExecution())
                .filter(Predicate.isEqual(TestFrameworkDetection.JUNIT_PLATFORM))
                .orElseThrow(() -> new MojoFailureException("Test Distribution only supports JUnit Platform."));

            createWorkingDirectory(testingMojo);

            // Every test event is delivered to each registered listener: plugin reporting,
            // logging, session-level tracking and, if present, the caller's listener.
            CompositeTestListener listener = new CompositeTestListener();
            listener.register(surefireListener);
            listener.register(new LoggerListener(logger));
            listener.register(new ProjectTestListener(context.getExecution().getSession()));
            if (mojoSpecificListener != null) {
                listener.register(mojoSpecificListener);
            }

            try {
                OutputHandler outputHandler = createOutputHandler(context.getExecution(), context.getExtractionResult());
                // Opt-in through a system property; pid may be null when it cannot be read, and
                // the listener is closed through the close action when the composite is closed.
                if (TestDistributionProperties.isWriteTraceFileEnabled()) {
                    Long pid = currentProcessId();
                    Path reportsDirectory = testingMojo.getReportsDirectory().toPath().resolve("trace.json");
                    listener.registerWithCloseAction(new TraceFileListener(reportsDirectory, pid, request), TraceFileListener::close);
                }
                // A client is fetched from the provider for each run.
                clientProvider.get().execute(request, listener, outputHandler);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and records the failure, so finishRun does not
                // report an interrupted run as passing.
                Thread.currentThread().interrupt();
                testDistributionFailure = e;
            } catch (Exception e) {
                // Any failure from creating the output handler or from the client is recorded
                // instead of thrown, so finishRun decides how it is reported.
                testDistributionFailure = e;
            } finally {
                // Closing in finally also runs registered close actions, such as closing the trace
                // file, whether the run succeeded or not.
                listener.close();
            }
        }

        // We need to finish the run regardless of what happened
        // before.
        surefireListener.finishRun(testDistributionFailure);
    }

    /**
     * A null working directory is left alone; existing directories are accepted because
     * createDirectories does not fail on them.
     */
    private static void createWorkingDirectory(TestingMojo testingMojo) throws MojoFailureException {
        File workingDirectory = testingMojo.getWorkingDirectory();
        if (workingDirectory != null) {
            try {
                Files.createDirectories(workingDirectory.toPath());
            } catch (IOException exception) {
                throw new MojoFailureException("Cannot create workingDirectory " + workingDirectory, exception);
            }
        }
    }

    private static void logConfiguration(Logger logger, TestDistributionGoalConfiguration goalConfiguration) {
        // Guarded so the getters run only when debug logging is on.
        if (logger.isDebugEnabled()) {
            logger.debug("maxLocalExecutors={}", goalConfiguration.getMaxLocalExecutors());
            logger.debug("maxRemoteExecutors={}", goalConfiguration.getMaxRemoteExecutors());
            logger.debug("waitTimeoutInSeconds={}", goalConfiguration.getWaitTimeoutInSeconds());
            logger.debug("requirements={}", goalConfiguration.getRequirements());
            logger.debug("forkedVMShutdownTimeoutInSeconds={}", goalConfiguration.getForkedVMShutdownTimeoutInSeconds());
            logger.debug("preferredMaxDurationInMillis={}", goalConfiguration.getPreferredMaxDurationInMillis());
        }
    }

    @Nullable
    private static Long currentProcessId() {
        try {
            String vmName = ManagementFactory.getRuntimeMXBean().getName();
            // Takes the text before '@' in the runtime name, for example "12345@host" gives 12345;
            // a non-numeric prefix makes parseLong throw and the method returns null.
            return Long.parseLong(vmName.split("@")[0]);
        } catch (Exception e) {
            return null;
        }
    }

    private static OutputHandler createOutputHandler(GoalExecution execution, ExtractionResult properties) throws IOException {
        // Outputs go under <basedir>/<build directory>/test-distribution-outputs/<plugin
        // artifactId>/<execution id>, so separate executions do not share a folder.
        Path storage = execution.getProject()
            .getBasedir().toPath()
            .resolve(execution.getProject().getBuild().getDirectory())
            .resolve("test-distribution-outputs")
            .resolve(execution.getMojoExecution().getArtifactId())
            .resolve(execution.getMojoExecution().getExecutionId());
        Files.createDirectories(storage);

        Map<Path, OutputMerge> merges = new HashMap<>();

        // Only the first extracted property whose name ends in "jacoco.destfile" is used. Its file
        // path is mapped to a JaCoCo merge. A null file makes requireNonNull throw, and
        // runDistribution records that as the run failure.
        properties.getProperties().stream()
            .filter(property -> property.getName().endsWith("jacoco.destfile"))
            .findFirst()
            .ifPresent(property -> merges.put(
                Objects.requireNonNull(property.getFile()).toPath(),
                new JacocoMerge())
            );
        MergeRegistry registry = new MergeRegistry(merges);

        return new OutputHandler(storage, registry);
    }

}
