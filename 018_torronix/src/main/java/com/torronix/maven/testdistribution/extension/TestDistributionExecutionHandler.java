/*
 * Runs a supported Maven test goal through the test distribution client instead of the normal
 * mojo, when its goal configuration is enabled. registerListener is called ahead of the goal,
 * caching the goal configuration and an extra event listener for that mojo execution.
 * runDistributedTests later removes both entries and either returns false so the goal runs
 * normally, fails the build for an unsupported plugin version, or runs the tests. A run builds an
 * ExecutionRequest, checks for JUnit Platform, and sends events to a composite of listeners.
 * Outputs go through a merger, and any run failure is handed to the Surefire listener rather than
 * thrown directly.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.TestDistributionRunner;
import com.torronix.enterprise.testdistribution.client.event.CompositeEventListener;
import com.torronix.enterprise.testdistribution.client.event.TestEventListener;
import com.torronix.enterprise.testdistribution.client.model.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.output.JacocoMergeStrategy;
import com.torronix.enterprise.testdistribution.client.output.MergeRegistry;
import com.torronix.enterprise.testdistribution.client.output.MergeStrategy;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.client.trace.TraceReporter;
import com.torronix.maven.core.execution.hook.BuildContext;
import com.torronix.maven.core.execution.hook.MojoExecutionHook;
import com.torronix.maven.core.execution.properties.ExecutionProperties;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.framework.TestFrameworkDetector;
import com.torronix.maven.common.listener.ListenerRegistrar;
import com.torronix.maven.testdistribution.extension.config.TestDistributionConfig;
import com.torronix.nullability.Nullable;
import com.torronix.util.MojoTypes;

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

/**
 * One shared instance means a listener registered for an execution is in the same maps that
 * runDistributedTests reads later.
 */
@Singleton
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionExecutionHandler implements MojoExecutionHook, ListenerRegistrar {

    // Listeners and configurations registered ahead of the goal run, keyed by mojo execution.
    private final ConcurrentMap<MojoExecution, TestEventListener> listenersByExecution = new ConcurrentHashMap<>();
    /**
     * Holds the configuration computed in registerListener so runDistributedTests reuses it; each
     * entry is removed when that execution runs.
     */
    private final ConcurrentMap<MojoExecution, TestDistributionGoalConfiguration> configurationsByExecution = new ConcurrentHashMap<>();

    /**
     * The runner is fetched from the provider only when tests are actually distributed.
     */
    private final Provider<TestDistributionRunner> clientProvider;
    private final TestDistributionRequestFactory requestFactory;

    @Inject
    public TestDistributionExecutionHandler(Provider<TestDistributionRunner> client, TestDistributionRequestFactory testDistributionRequestFactory) {
        this.clientProvider = client;
        this.requestFactory = testDistributionRequestFactory;
    }

    /**
     * Returns true only for a supported goal and version with an enabled configuration.
     * computeIfAbsent keeps the first configuration for an execution, while a later listener for
     * the same execution replaces the earlier one.
     */
    @Override
    public boolean registerListener(Mojo mojo, ExecutionContext execution, TestEventListener listener) {
        MojoExecution mojoExecution = execution.getMojoExecution();
        if (TestDistributionGoalConfiguration.isSupportedGoalAndVersion(mojoExecution)) {
            TestDistributionGoalConfiguration goalConfiguration = configurationsByExecution.computeIfAbsent(mojoExecution, key -> TestDistributionGoalConfiguration.from(execution));

            if (goalConfiguration.enabled()) {
                this.listenersByExecution.put(mojoExecution, listener);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the goal before looking at the version, so an enabled configuration on an old
     * plugin version fails loudly instead of silently falling back to the normal mojo.
     */
    @Override
    public boolean runDistributedTests(BuildContext context) throws MojoExecutionException, MojoFailureException {
        ExecutionContext goalExecution = context.getExecutionContext();
        MojoExecution mojoExecution = goalExecution.getMojoExecution();
        if (TestDistributionGoalConfiguration.isSupportedGoal(mojoExecution)) {
            // Removing the entry stops it outliving the run. If registerListener never stored one,
            // for example because the version check failed there, the configuration is built here
            // instead.
            TestDistributionGoalConfiguration goalConfiguration = configurationsByExecution.remove(mojoExecution);
            if (goalConfiguration == null) {
                goalConfiguration = TestDistributionGoalConfiguration.from(goalExecution);
            }
            if (goalConfiguration.enabled()) {
                if (TestDistributionGoalConfiguration.isSupportedVersion(mojoExecution)) {
                    // Null when no listener was registered or registration returned false.
                    TestEventListener mojoSpecificListener = listenersByExecution.remove(mojoExecution);
                    runTestDistribution(context, goalConfiguration, mojoSpecificListener);
                    return true;
                } else {
                    throw new MojoFailureException("Test Distribution requires at least version " + TestDistributionGoalConfiguration.MINIMUM_SUREFIRE_VERSION + " of the " + mojoExecution.getArtifactId());
                }
            }
        }
        return false;
    }

    /**
     * A run with no selected test classes skips the framework check and the client entirely, and
     * reports a null failure.
     */
    private void runTestDistribution(BuildContext context, TestDistributionGoalConfiguration goalConfiguration, @Nullable TestEventListener mojoSpecificListener) throws MojoExecutionException, MojoFailureException {
        Logger logger = context.getExecutionContext().getLogger();
        logger.info("Test Distribution enabled");
        logConfiguration(logger, goalConfiguration);

        Mojo mojo = context.getMojo();
        TestDistributionConfig testingMojo = MojoTypes.cast(mojo, TestDistributionConfig.class);
        ExecutionRequest request = requestFactory.createRequest(testingMojo, context, goalConfiguration);

        SurefireTestDistributionListener surefireListener = new SurefireTestDistributionListener(testingMojo);

        // Failures are collected rather than thrown so that the Surefire listener decides how to
        // surface them after the listeners are closed.
        Exception testDistributionFailure = null;
        if (!request.getDiscoverTestsCommand().getSelectedClassNames().isEmpty()) {
            // An empty detection result and any framework other than JUnit Platform both end the
            // goal with a MojoFailureException.
            TestFrameworkDetector.detect(mojo, context.getExecutionContext().getMojoExecution())
                    .filter(Predicate.isEqual(TestFrameworkDetector.JUNIT_PLATFORM))
                    .orElseThrow(() -> new MojoFailureException("Test Distribution only supports JUnit Platform."));

            createWorkingDirectory(testingMojo);

            CompositeEventListener listener = new CompositeEventListener();
            listener.add(surefireListener);
            listener.add(new LoggingTestDistributionListener(logger));
            listener.add(new MavenEventListener(context.getExecutionContext().getSession()));

            // Optional, so it is added only if one was registered.
            if (mojoSpecificListener != null) {
                listener.add(mojoSpecificListener);
            }

            try {
                // Created inside the try, so an IOException from creating the storage directory
                // becomes the reported failure instead of escaping.
                OutputMerger outputHandler = createOutputHandler(context.getExecutionContext(), context.getProperties());

                // The trace is written to trace.json in the reports directory; the process id may
                // be null when it cannot be parsed.
                if (TraceSettings.isTraceEnabled()) {
                    Long pid = currentProcessId();
                    Path reportsDirectory = testingMojo.getReportsDirectory().toPath().resolve("trace.json");
                    listener.add(new TraceReporter(reportsDirectory, pid, request), TraceReporter::emit);
                }
                TestDistributionRunner client = clientProvider.get();
                client.execute(request, listener, outputHandler);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, so callers
                // further up still see the interruption.
                Thread.currentThread().interrupt();
                testDistributionFailure = e;
            } catch (Exception e) {
                testDistributionFailure = e;
            } finally {
                // Runs on success and failure alike, so every listener is closed before the
                // failure is reported.
                listener.close();
            }
        }

        surefireListener.reportFailure(testDistributionFailure);
    }

    /**
     * A null working directory is skipped; createDirectories succeeds if the directory already
     * exists.
     */
    private static void createWorkingDirectory(TestDistributionConfig testingMojo) throws MojoFailureException {
        File workingDirectory = testingMojo.getWorkingDirectory();
        if (workingDirectory != null) {
            try {
                Files.createDirectories(workingDirectory.toPath());
            } catch (IOException e) {
                throw new MojoFailureException("Cannot create workingDirectory " + workingDirectory, e);
            }
        }
    }

    /**
     * The guard avoids calling the configuration getters when debug logging is off.
     */
    private static void logConfiguration(Logger logger, TestDistributionGoalConfiguration goalConfiguration) {
        if (logger.isDebugEnabled()) {
            logger.debug("maxLocalExecutors={}", goalConfiguration.getMaxLocalExecutors());
            logger.debug("maxRemoteExecutors={}", goalConfiguration.getMaxRemoteExecutors());
            logger.debug("waitTimeoutInSeconds={}", goalConfiguration.getWaitTimeoutInSeconds());
            logger.debug("requirements={}", goalConfiguration.getRequirements());
            logger.debug("forkedVMShutdownTimeoutInSeconds={}", goalConfiguration.getForkedVMShutdownTimeoutInSeconds());
            logger.debug("preferredMaxDurationInMillis={}", goalConfiguration.getPreferredMaxDurationInMillis());
        }
    }

    /**
     * Takes the text before the first "@" of the runtime name: "12345@buildhost" gives 12345. Any
     * name whose prefix is not a number, or any other exception, yields null rather than failing
     * the run.
     */
    @Nullable
    private static Long currentProcessId() {
        try {
            String vmName = ManagementFactory.getRuntimeMXBean().getName();
            return Long.parseLong(vmName.split("@")[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a storage directory per plugin and execution, e.g. <build
     * dir>/test-distribution-outputs/maven-surefire-plugin/default-test. Resolving an absolute
     * build directory replaces the basedir part of the path.
     */
    private static OutputMerger createOutputHandler(ExecutionContext execution, ExecutionProperties properties) throws IOException {
        Path storage = execution.getProject().getBasedir().toPath().resolve(execution.getProject().getBuild().getDirectory()).resolve("test-distribution-outputs").resolve(execution.getMojoExecution().getArtifactId()).resolve(execution.getMojoExecution().getExecutionId());
        Files.createDirectories(storage);

        // Merge JaCoCo output into the configured destination file
        Map<Path, MergeStrategy> merges = new HashMap<>();
        // Only the first property whose name ends in "jacoco.destfile" is used. A null value
        // throws from requireNonNull, which the caller's catch records as the run failure.
        properties.getAll().stream()
                .filter(property -> property.getName().endsWith("jacoco.destfile"))
                .findFirst()
                .ifPresent(property -> merges.put(
                        Objects.requireNonNull(property.getValue()).toPath(),
                        new JacocoMergeStrategy()
                ));

        // With no matching property the registry gets an empty map.
        MergeRegistry registry = new MergeRegistry(merges);
        return new OutputMerger(storage, registry);
    }
}
