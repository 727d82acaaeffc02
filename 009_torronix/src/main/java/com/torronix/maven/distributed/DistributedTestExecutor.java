/*
 * Runs the tests that a Surefire-style mojo finds by sending one execution request to the
 * dispatcher, then feeds the results back into Surefire's own reporting. execute builds the
 * request by calling the mojo's own methods reflectively to get the test classes and the test
 * classpath. It also makes a report bridge bound to the mojo and a temporary directory where
 * partition outputs are merged, and hands all three to the dispatcher that the injected provider
 * returns. Once the dispatcher returns, the bridge is closed and then asked to report, in that
 * order, because reporting uses the result that closing stores.
 */
package com.torronix.maven.distributed;

import com.torronix.enterprise.executor.RequestDispatcher;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.a.b.merge.MergeRegistry;
import com.torronix.enterprise.io.files.RecursiveDeleter;
import com.torronix.enterprise.testdistribution.BuildRequirement;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.scan.extension.internal.capture.test.TestCaptureListener;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * Holds no mutable state beyond its two injected collaborators, so each execute call works only
 * with its own locals.
 */
@SuppressFBWarnings(
    value = "SECPTI",
    justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
public class DistributedTestExecutor {

    /**
     * A provider rather than the dispatcher itself: the dispatcher exists only after projects are
     * read, and the provider throws before that, so it is resolved at each execute call.
     */
    private final Provider<RequestDispatcher> clientProvider;
    /**
     * Scan test capture, which execute asks whether it wants this goal's test events.
     */
    private final TestCaptureListener testCapture;

    @Inject
    public DistributedTestExecutor(Provider<RequestDispatcher> client, TestCaptureListener testCapture) {
        this.clientProvider = client;
        this.testCapture = testCapture;
    }

    /**
     * An interrupt leaves the interrupt flag set and fails the goal. Any other failure is wrapped.
     */
    public void execute(Mojo mojo, GoalExecution execution) throws MojoFailureException, MojoExecutionException {
        mojo.getLog().info("Distributed testing enabled");

        // Stays null until the temporary directory exists, so the finally block deletes only a
        // directory this call created.
        Path storage = null;
        try {
            // The request and the bridge are built before the temporary directory, so a failing
            // reflective lookup here leaves nothing on disk.
            ExecutionRequest request = createRequest(mojo, execution);
            SurefireReportBridge listener = createListener(mojo);
            // Fragments of the partitions' outputs are merged here; the prefix only names the
            // directory.
            storage = Files.createTempDirectory("test-outputs");
            FragmentMerger outputHandler = createOutputHandler(storage);

            // Throws OutOfScopeException when called before projects are read; being unchecked, it
            // is wrapped below as a MojoExecutionException.
            RequestDispatcher client = clientProvider.get();
            // The scan's test capture of this goal, if it takes the goal's tests, hears each test too.
            Consumer<TestListenerForkEvent> capture = testCapture.takeDistributedCapture(execution);
            // When takeDistributedCapture returns null the bridge alone receives the events;
            // otherwise a forwarder passes each event to both.
            client.execute(request, capture == null ? listener : new TestCaptureForwarder(listener, capture), outputHandler);
            // Closing the reports merges the partitions' results and prints Surefire's summary; its
            // result fails the goal on failed tests, as Surefire's own run does.
            listener.close();
            // Must follow close(), which stores the run result that this call hands to Surefire.
            listener.reportExecution(mojo);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's flag, so it is set again for code
            // further up the call stack.
            Thread.currentThread().interrupt();
            throw new MojoExecutionException("Distributed test execution was interrupted", e);
        } catch (MojoFailureException | MojoExecutionException e) {
            // Rethrown unchanged, so a test failure raised by Surefire's helper keeps its type
            // instead of being wrapped as an execution error.
            throw e;
        } catch (Exception e) {
            // Reaches here for failed reflective lookups, I/O errors on the temporary directory
            // and the dispatcher's runtime failures.
            throw new MojoExecutionException("Distributed test execution failed", e);
        } finally {
            // A run that reaches the test execution stage has it deleted there already.
            if (storage != null && Files.exists(storage)) {
                RecursiveDeleter.deleteRecursively(storage);
            }
        }
    }

    /**
     * Names the request after the session's top-level project and subscribes under an id built
     * from the goal execution's string form.
     */
    private ExecutionRequest createRequest(Mojo mojo, GoalExecution execution) throws ReflectiveOperationException {
        String rootProjectName = execution.getSession().getTopLevelProject().getName();
        SubscriptionId subscriptionId = SubscriptionId.of(execution.toString());
        TestSelection discoverTestsCommand = createDiscoverTestsCommand(mojo, execution);
        ForkOptions forkOptions = createForkOptions(mojo, execution);
        // The test classpath is the partitions' input: a remote executor's agent gets it through the broker.
        WorkspaceOptions workspaceOptions = createWorkspaceOptions(mojo, execution)
            .withAdditionalInputFiles(forkOptions.getRuntimeClasspath().getEntries());
        // The partition size and wait timeout are zero, with exactly one local executor, which
        // matches the participant's single executor; remote executors are as many as the broker
        // estimates.
        long maxPartitionSize = 0;
        int maxLocalExecutors = 1;
        Integer maxRemoteExecutors = null;
        Duration waitTimeout = Duration.ZERO;
        Set<BuildRequirement> requirements = Collections.emptySet();
        RetryConfig retryConfig = createRetryConfig(mojo, execution);
        ExecutionRequest request = ExecutionRequest.create(
            rootProjectName, subscriptionId,
            discoverTestsCommand, forkOptions, workspaceOptions,
            maxPartitionSize, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, retryConfig);
        return request;
    }

    /**
     * Asks the mojo itself, through non-public access (the true flag), for the test classes it
     * would run: scanForTestClasses, then getClasses on its result.
     */
    private TestSelection createDiscoverTestsCommand(Mojo mojo, GoalExecution execution)
        throws ReflectiveOperationException {
        Object scanResult = MethodUtils.invokeMethod(mojo, true, "scanForTestClasses");
        @SuppressWarnings("unchecked")
        Collection<String> testClasses = (Collection<String>) MethodUtils.invokeMethod(scanResult, true, "getClasses");
        // A LinkedHashSet drops duplicate class names and keeps the scan's order; no test filters
        // are applied.
        return TestSelection.create(
            new LinkedHashSet<>(testClasses),
            TestFilters.builder().build(), Collections.emptyMap());
    }

    /**
     * Forks use the JVM that runs Maven, java under java.home's bin directory with the current
     * major version, plus the project's base directory and the mojo's own test classpath.
     */
    private ForkOptions createForkOptions(Mojo mojo, GoalExecution execution)
        throws ReflectiveOperationException {

        // The mojo's generateTestClasspath result lists its entries as strings through
        // toClasspath.
        Object scanResult = MethodUtils.invokeMethod(mojo, true, "generateTestClasspath");
        Iterable<String> classpath = (Iterable<String>) MethodUtils.invokeMethod(scanResult, true, "toClasspath");
        return new ForkOptions(
            new JavaExecutable(Paths.get(System.getProperty("java.home"), "bin", "java"), JavaVersion.current().getMajorVersion()),
            execution.getProject().getBasedir().toPath(),
            Classpath.of(toPaths(classpath)),
            Collections.emptyList());
    }

    /**
     * Collects eagerly into a list, so the result can be iterated more than once.
     */
    private Iterable<Path> toPaths(Iterable<String> classpath) {
        return StreamSupport.stream(classpath.spliterator(), false)
            .map(Paths::get)
            .collect(Collectors.toList());
    }

    /**
     * All four lists start empty; the only inputs come from createRequest's
     * withAdditionalInputFiles.
     */
    private WorkspaceOptions createWorkspaceOptions(Mojo mojo, GoalExecution execution) {
        return WorkspaceOptions.create(
            Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    private RetryConfig createRetryConfig(Mojo mojo, GoalExecution execution) {
        return RetryConfig.normalized(0, 0);
    }

    private SurefireReportBridge createListener(Mojo mojo) throws ReflectiveOperationException {
        return new SurefireReportBridge(mojo);
    }

    /**
     * The merger writes into storage, the directory that execute deletes when it finishes.
     */
    private FragmentMerger createOutputHandler(Path storage) {
        MergeRegistry registry = new MergeRegistry(Collections.emptyMap());
        return new FragmentMerger(storage, registry);
    }

}
