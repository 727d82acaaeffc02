/*
 * Intercepts Maven test goal executions and, when test distribution is enabled for a supported
 * plugin version, runs the tests through the distribution client instead. registerListener and
 * execute share two maps keyed by MojoExecution. registerListener may compute and cache the goal
 * configuration and store a caller listener, and execute removes both, so each entry is consumed
 * once. runDistribution builds the request, wires a composite listener (Surefire reporting,
 * logging, session, optional caller listener, optional trace) and runs the client. It closes the
 * listener and leaves the final Maven outcome to SurefireTestDistributionListener.finish.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.TestDistributionClient;
import com.torronix.enterprise.testdistribution.client.listener.CompositeTestDistributionListener;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListener;
import com.torronix.enterprise.testdistribution.client.output.JacocoOutputMerger;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.client.output.OutputMergerRegistry;
import com.torronix.enterprise.testdistribution.client.run.TestDistributionRequest;
import com.torronix.enterprise.testdistribution.client.trace.TraceListener;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.framework.TestFrameworks;
import com.torronix.maven.common.listener.TestListenerRegistrar;
import com.torronix.maven.core.goal.execution.GoalExecutionContext;
import com.torronix.maven.core.goal.execution.GoalExecutionInterceptor;
import com.torronix.maven.core.goal.inputs.InputProperties;
import com.torronix.maven.testdistribution.extension.reporting.MavenTestConfiguration;
import com.torronix.nullability.Nullable;
import com.torronix.proxy.Proxies;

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
public class TestDistributionMojoExtension implements GoalExecutionInterceptor, TestListenerRegistrar {

    /**
     * Entries are added by registerListener and removed by execute. When execute finds no entry,
     * the run proceeds without a caller listener.
     */
    private final ConcurrentMap<MojoExecution, TestDistributionListener> listeners = new ConcurrentHashMap<>();
    private final ConcurrentMap<MojoExecution, TestDistributionGoalConfiguration> goalConfigurations = new ConcurrentHashMap<>();
    private final Provider<TestDistributionClient> clientProvider;
    /**
     * The client is obtained from the provider only when a distributed run actually executes.
     */
    private final TestDistributionPlanner requestFactory;

    @Inject
    public TestDistributionMojoExtension(Provider<TestDistributionClient> client, TestDistributionPlanner testDistributionRequestFactory) {
        this.clientProvider = client;
        this.requestFactory = testDistributionRequestFactory;
    }

    @Override
    public boolean registerListener(Mojo mojo, GoalExecution execution, TestDistributionListener listener) {
        MojoExecution mojoExecution = execution.getMojoExecution();
        // Goal and version are checked together here. execute checks them separately, so that an
        // enabled goal with an old version fails the build instead of silently running normally.
        if (TestDistributionGoalConfiguration.isSupportedGoalAndVersion(mojoExecution)) {
            // Cached so that execute can reuse the configuration instead of computing it again.
            TestDistributionGoalConfiguration goalConfiguration = goalConfigurations.computeIfAbsent(mojoExecution, __ -> TestDistributionGoalConfiguration.from(execution));
            if (goalConfiguration.isEnabled()) {
                listeners.put(mojoExecution, listener);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        GoalExecution goalExecution = context.getGoalExecution();
        MojoExecution mojoExecution = goalExecution.getMojoExecution();

        if (TestDistributionGoalConfiguration.isSupportedGoal(mojoExecution)) {
            // Removing the entry consumes the cached configuration. If registerListener never ran,
            // the configuration is computed fresh.
            TestDistributionGoalConfiguration goalConfiguration = goalConfigurations.remove(mojoExecution);
            if (goalConfiguration == null) {
                goalConfiguration = TestDistributionGoalConfiguration.from(goalExecution);
            }
            if (goalConfiguration.isEnabled()) {
                if (TestDistributionGoalConfiguration.isSupportedVersion(mojoExecution)) {
                    TestDistributionListener mojoSpecificListener = listeners.remove(mojoExecution);
                    runDistribution(context, goalConfiguration, mojoSpecificListener);
                    // Returns true after a distributed run. It returns false when the goal is
                    // unsupported or distribution is disabled.
                    return true;
                } else {
                    throw new MojoFailureException("Test Distribution requires at least version " + TestDistributionGoalConfiguration.MINIMUM_SUREFIRE_VERSION + " of the " + mojoExecution.getArtifactId());
                }
            }
        }
        return false;
    }

    private void runDistribution(GoalExecutionContext context, TestDistributionGoalConfiguration goalConfiguration, @Nullable TestDistributionListener mojoSpecificListener) throws MojoExecutionException, MojoFailureException {
        Logger logger = context.getGoalExecution().getLogger();
        logger.info("Test Distribution enabled");

        Mojo mojo = context.getMojo();
        MavenTestConfiguration testingMojo = Proxies.adapt(mojo, MavenTestConfiguration.class);

        TestDistributionRequest request = requestFactory.createPlan(testingMojo, context, goalConfiguration);

        // Created even when no classes are selected, so finish still runs and can enforce
        // failIfNoTests.
        SurefireTestDistributionListener surefireListener = new SurefireTestDistributionListener(testingMojo);
        Exception testDistributionFailure = null;
        // With an empty selection, the framework check, directory creation and client call are all
        // skipped.
        if (!request.getTestSelection().getSelectedClassNames().isEmpty()) {
            // Throws when the detected framework is not JUnit Platform, and also when no framework
            // is detected at all.
            TestFrameworks.detect(mojo, context.getGoalExecution().getMojoExecution())
                    .filter(Predicate.isEqual(TestFrameworks.JUNIT_PLATFORM))
                    .orElseThrow(() -> new MojoFailureException("Test Distribution only supports JUnit Platform."));

            createWorkingDirectory(testingMojo);

            CompositeTestDistributionListener listener = new CompositeTestDistributionListener();
            // The Surefire listener is added first, ahead of logging, session and any caller
            // listener.
            listener.addListener(surefireListener);
            listener.addListener(new LoggingListener(logger));
            listener.addListener(new SessionTestListener(context.getGoalExecution().getSession()));
            if (mojoSpecificListener != null) {
                listener.addListener(mojoSpecificListener);
            }
            try {
                try {
                    // Exceptions from output handler creation and from the client run are captured
                    // rather than thrown, so the listener is closed and finish reports them.
                    OutputHandler outputHandler = createOutputHandler(context.getGoalExecution(), context.getInputProperties());
                    if (Tracing.isEnabled()) {
                        Long pid = getProcessId();
                        // The trace file goes into the reports directory as trace.json and is
                        // tagged with this JVM's process id, which may be null.
                        Path reportsDirectory = testingMojo.getReportsDirectory().toPath().resolve("trace.json");
                        listener.addListenerWithFinisher(new TraceListener(reportsDirectory, pid, request), TraceListener::writeTrace);
                    }

                    clientProvider.get().execute(request, listener, outputHandler);
                } catch (InterruptedException e) {
                    // An interruption is reported as a test distribution failure
                    Thread.currentThread().interrupt();
                    // The interrupt flag is restored before the exception is recorded as the run's
                    // failure.
                    testDistributionFailure = e;
                } catch (Exception e) {
                    testDistributionFailure = e;
                }
            } finally {
                // The listener is closed in finally, so it also runs when an Error escapes the
                // catch blocks.
                listener.close();
            }
        }

        // Receives null after a clean run, so only the recorded execution failure, if any, reaches
        // the summary.
        surefireListener.finish(testDistributionFailure);
    }

    private static void createWorkingDirectory(MavenTestConfiguration testingMojo) throws MojoFailureException {
        File workingDirectory = testingMojo.getWorkingDirectory();
        // A null working directory means there is nothing to create.
        if (workingDirectory != null) {
            try {
                Files.createDirectories(workingDirectory.toPath());
            } catch (IOException e) {
                throw new MojoFailureException("Cannot create workingDirectory " + workingDirectory, e);
            }
        }
    }

    @Nullable
    private static Long getProcessId() {
        try {
            String vmName = ManagementFactory.getRuntimeMXBean().getName();
            // The runtime name has the form "pid@host" on common JVMs. Any parse failure is
            // swallowed and yields null.
            return Long.parseLong(vmName.split("@")[0]);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    private static OutputHandler createOutputHandler(GoalExecution execution, InputProperties properties) throws IOException {
        // For example, basedir/target/test-distribution-outputs/<artifactId>/<executionId>. An
        // absolute build directory replaces the basedir, because Path.resolve returns an absolute
        // argument unchanged.
        Path storage = execution.getProject().getBasedir()
                .toPath()
                .resolve(execution.getProject().getBuild().getDirectory())
                .resolve("test-distribution-outputs")
                .resolve(execution.getMojoExecution().getArtifactId())
                .resolve(execution.getMojoExecution().getExecutionId());
        Files.createDirectories(storage);

        Map<Path, OutputMerger> merges = new HashMap<>();
        // Only the first property whose name ends in "jacoco.destfile" registers a JaCoCo merger
        // for its file. requireNonNull throws if that property has no file.
        properties.getProperties().stream()
                .filter(property -> property.getName().endsWith("jacoco.destfile"))
                .findFirst()
                .ifPresent(property -> merges.put(Objects.requireNonNull(property.getFile()).toPath(), new JacocoOutputMerger()));

        OutputMergerRegistry registry = new OutputMergerRegistry(merges);
        return new OutputHandler(storage, registry);
    }
}
