/*
 * Takes over executions of supported test goals when test distribution is enabled and sends their
 * tests to the distribution client, so the goal's own execution does not run. register, reached
 * through TestListenerRegistry, caches the parsed goal configuration and an extra listener for
 * each MojoExecution. intercept removes both entries, or parses the configuration itself if none
 * is cached, so each cached entry serves one run. runTestDistribution requires JUnit Platform and
 * builds the request. It chains the listeners, runs the client and closes the chain. It then hands
 * any captured failure to the Surefire reporting listener.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.TestDistributionClient;
import com.torronix.enterprise.testdistribution.client.listener.CompositeTestDistributionListener;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListener;
import com.torronix.enterprise.testdistribution.client.output.JacocoOutputMerger;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.client.output.OutputMergerRegistry;
import com.torronix.enterprise.testdistribution.client.request.TestDistributionRequest;
import com.torronix.enterprise.testdistribution.client.trace.TraceFileWriter;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.listener.TestListenerRegistry;
import com.torronix.maven.common.testing.TestFramework;
import com.torronix.maven.extension.internal.execution.MojoExecutionContext;
import com.torronix.maven.extension.internal.execution.MojoExecutionInterceptor;
import com.torronix.maven.extension.internal.properties.GoalProperties;
import com.torronix.maven.testdistribution.extension.mojo.TestingMojo;
import com.torronix.nullability.Nullable;
import com.torronix.reflection.ReflectiveProxy;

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
import org.apache.maven.plugin.logging.Log;

@Singleton
@SuppressFBWarnings(value = "SECPTI", justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class TestDistributionInterceptor implements MojoExecutionInterceptor, TestListenerRegistry {

    /**
     * Filled by register and emptied by intercept. A listener is attached only to the next
     * intercepted run of the same execution.
     */
    private final ConcurrentMap<MojoExecution, TestDistributionListener> executionListeners = new ConcurrentHashMap<>();
    /**
     * Holds the configuration parsed in register, so intercept can reuse it instead of parsing the
     * goal again.
     */
    private final ConcurrentMap<MojoExecution, TestDistributionGoalConfiguration> goalConfigurations = new ConcurrentHashMap<>();

    /**
     * Resolved through get() only inside runTestDistribution, so the client is obtained only when
     * a distributed run is about to execute.
     */
    private final Provider<TestDistributionClient> clientProvider;
    private final TestDistributionRequestFactory requestFactory;

    @Inject
    public TestDistributionInterceptor(Provider<TestDistributionClient> client, TestDistributionRequestFactory testDistributionRequestFactory) {
        this.clientProvider = client;
        this.requestFactory = testDistributionRequestFactory;
    }

    /**
     * Returns true, and stores the listener, only for a supported goal and version whose
     * configuration is enabled. Because of computeIfAbsent, a repeated call for the same execution
     * keeps the first parsed configuration, while the newer listener replaces the older one.
     */
    @Override
    public boolean register(Mojo mojo, GoalExecution execution, TestDistributionListener listener) {
        MojoExecution mojoExecution = execution.getMojoExecution();

        if (TestDistributionGoalConfiguration.isSupportedGoalAndVersion(mojoExecution)) {
            TestDistributionGoalConfiguration goalConfiguration = goalConfigurations.computeIfAbsent(
                mojoExecution,
                key -> TestDistributionGoalConfiguration.from(execution)
            );
            if (goalConfiguration.isEnabled()) {
                executionListeners.put(mojoExecution, listener);
                return true;
            }
        }
        return false;
    }

    /**
     * Returning true means this class ran the tests, and false leaves the goal to run normally.
     * The version check comes after the enabled check, so an old plugin version fails the build
     * only when distribution is switched on.
     */
    @Override
    public boolean intercept(MojoExecutionContext context) throws MojoExecutionException, MojoFailureException {
        GoalExecution goalExecution = context.getGoalExecution();
        MojoExecution mojoExecution = goalExecution.getMojoExecution();

        if (TestDistributionGoalConfiguration.isSupportedGoal(mojoExecution)) {
            // remove, not get, so a cached configuration cannot carry over into a later intercept
            // for the same execution key.
            TestDistributionGoalConfiguration goalConfiguration = goalConfigurations.remove(mojoExecution);
            if (goalConfiguration == null) {
                goalConfiguration = TestDistributionGoalConfiguration.from(goalExecution);
            }

            if (goalConfiguration.isEnabled()) {
                if (TestDistributionGoalConfiguration.isSupportedVersion(mojoExecution)) {
                    // Null when register was never called for this execution or found the
                    // configuration disabled.
                    TestDistributionListener mojoSpecificListener = executionListeners.remove(mojoExecution);
                    runTestDistribution(context, goalConfiguration, mojoSpecificListener);
                    return true;
                } else {
                    throw new MojoFailureException("Test Distribution requires at least version " + TestDistributionGoalConfiguration.MINIMUM_SUREFIRE_VERSION + " of the " + mojoExecution.getArtifactId());
                }
            }
        }
        return false;
    }

    private void runTestDistribution(
        MojoExecutionContext context,
        TestDistributionGoalConfiguration goalConfiguration,
        @Nullable TestDistributionListener mojoSpecificListener
    ) throws MojoExecutionException, MojoFailureException {
        Mojo mojo = context.getMojo();
        Log log = mojo.getLog();

        log.info("Test Distribution enabled");

        // Throws when no framework is detected or the detected one is not JUnit Platform.
        TestFramework.detect(mojo, context.getGoalExecution().getMojoExecution())
            .filter(Predicate.isEqual(TestFramework.JUNIT_PLATFORM))
            .orElseThrow(() -> new MojoFailureException("Test Distribution only supports JUnit Platform."));

        // Typed view of the mojo, used by the request factory, the working directory step, the
        // Surefire listener and the trace file path.
        TestingMojo testingMojo = ReflectiveProxy.create(mojo, TestingMojo.class);
        TestDistributionRequest request = requestFactory.create(testingMojo, log, context, goalConfiguration);

        // A null working directory is skipped, and any other is created along with its parents
        // before the client runs.
        ensureWorkingDirectory(testingMojo);

        // Surefire reporting and logging
        SurefireReportingListener surefireListener = createSurefireListener(testingMojo);

        // Every client event goes to each added listener: Surefire reporting, log output, transfer
        // events for the session, and optionally the listener passed to register.
        CompositeTestDistributionListener listener = new CompositeTestDistributionListener();
        listener.add(surefireListener);
        listener.add(new EventLogger(log));
        listener.add(new EnterpriseTransferListener(context.getGoalExecution().getSession()));

        if (mojoSpecificListener != null) {
            listener.add(mojoSpecificListener);
        }

        // Failures are kept instead of thrown, so the listener chain closes first and the Surefire
        // listener decides how the failure is reported.
        Exception testDistributionFailure = null;
        try {
            try {
                OutputHandler outputHandler = createOutputHandler(context.getGoalExecution(), context.getProperties());
                // Only when the system property is set, events are also written to trace.json in
                // the reports directory. The process id is null if it could not be read.
                if (TestDistributionSettings.isWriteTraceFileEnabled()) {
                    Long pid = getProcessId();
                    Path reportsDirectory = testingMojo.getReportsDirectory().toPath();
                    Path traceFile = reportsDirectory.resolve("trace.json");
                    listener.add(new TraceFileWriter(traceFile, pid, request), TraceFileWriter::write);
                }

                clientProvider.get().execute(request, listener, outputHandler);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. An interrupted run is recorded as a failure.
                Thread.currentThread().interrupt();
                testDistributionFailure = e;
            } catch (Exception e) {
                // Any exception, including a failure to create the output directory, goes to
                // finish instead of leaving this method.
                testDistributionFailure = e;
            }
        } finally {
            // Runs even if an Error escapes the catch blocks, although finish is then skipped.
            listener.close();
        }

        // Receives null after a run that threw nothing.
        surefireListener.finish(testDistributionFailure);
    }

    private static void ensureWorkingDirectory(TestingMojo testingMojo) throws MojoFailureException {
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
    private static Long getProcessId() {
        Long pid = null;
        try {
            // The runtime name has the form "pid@hostname"
            String vmName = ManagementFactory.getRuntimeMXBean().getName();
            // A name such as "12345@host" splits to "12345" and parses to 12345. Any failure, such
            // as a name with no number before the @, leaves the result null.
            pid = Long.parseLong(vmName.split("@")[0]);
        } catch (Exception ignored) {
        }
        return pid;
    }

    private static SurefireReportingListener createSurefireListener(TestingMojo testingMojo) throws MojoExecutionException {
        try {
            return new SurefireReportingListener(testingMojo);
        } catch (ReflectiveOperationException e) {
            // A reflective failure while setting up the Surefire reporting listener becomes a
            // MojoExecutionException.
            throw new MojoExecutionException("Could not set up test reporting infrastructure", e);
        }
    }

    private static OutputHandler createOutputHandler(GoalExecution execution, GoalProperties properties) throws IOException {
        // For artifact maven-surefire-plugin and execution default-test this is
        // basedir/test-distribution-outputs/maven-surefire-plugin/default-test, created if
        // missing.
        Path storage = execution.getProject().getBasedir().toPath().resolve("test-distribution-outputs")
            .resolve(execution.getMojoExecution().getArtifactId())
            .resolve(execution.getMojoExecution().getExecutionId());
        Files.createDirectories(storage);

        Map<Path, OutputMerger> merges = new HashMap<>();
        // Only the first property whose name ends in jacoco.destfile registers a JaCoCo merger for
        // its file, and requireNonNull throws if that property has no file. Outputs at other paths
        // have no merger entry.
        properties.getAll().stream()
            .filter(p -> p.getName().endsWith("jacoco.destfile"))
            .findFirst()
            .ifPresent(property -> merges.put(Objects.requireNonNull(property.getFile()).toPath(), new JacocoOutputMerger()));

        OutputMergerRegistry registry = new OutputMergerRegistry(merges);
        return new OutputHandler(storage, registry);
    }
}
