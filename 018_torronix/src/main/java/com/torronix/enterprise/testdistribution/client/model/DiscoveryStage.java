/*
 * Execution step that discovers tests for the request's selected classes in a dedicated discovery
 * session and hands the resulting test plan on. It reports class selection and the discovery
 * result to the event listener, returns early when nothing was selected or nothing was found, and
 * throws when the plan carries a failure. The session sits in a try-with-resources block, so it
 * closes when the next step returns or anything throws; when fewer than one local executor is
 * allowed it is closed straight after discovery.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestClassesSelected;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import java.time.Clock;
import java.util.Set;

public final class DiscoveryStage implements ExecutionStep {
    private final TestLauncher launcher;
    private final ExecutionEventListener listener;
    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory failureFactory;
    private final ExecutionStep next;

    public DiscoveryStage(TestLauncher launcher,
                          ExecutionEventListener listener,
                          Clock clock,
                          ThrowablePlaceholder.ThrowableFactory throwableFactory,
                          ExecutionStep next
    ) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.failureFactory = throwableFactory;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        TestClassesSelected discoverTestsCommand = request.getDiscoverTestsCommand();
        Set<String> selectedClassNames = discoverTestsCommand.getSelectedClassNames();
        // An empty selection returns before any listener event, session or next step.
        if (selectedClassNames.isEmpty()) {
            // no classes to discover tests for
            return;
        }

        listener.onClassSelection(ClassSelectionEvent.forSelectedClasses(clock.instant(), selectedClassNames));

        try (TestLauncher.TestSession session = openDiscoverySession(request)) {
            TestPlan testPlan = session.discoverTests(discoverTestsCommand);
            // Checked before reading test IDs, so a failed plan never reaches the listener as a
            // normal run or reaches the next step.
            checkDiscoveryFailure(testPlan);

            Set<TestId> testIds = testPlan.getTestIds();
            listener.onTestRun(TestRunResult.forTestIds(clock.instant(), testIds));
            if (testIds.isEmpty()) {
                // no tests to execute
                return;
            }

            // Reached only with at least one test; an empty plan returns above and the session is
            // closed by the try block alone.
            closeIfUnused(request, session);

            ExecutionContext newContext = context.withTestPlan(testPlan).withSession(session);
            next.execute(newContext);
        }
    }

    private void checkDiscoveryFailure(TestPlan testPlan) {
        ThrowablePlaceholder discoveryFailure = testPlan.getFailure();
        if (discoveryFailure != null) {
            // The error result goes to the listener before the throw, since the exception leaves
            // execute and skips the later onTestRun call.
            listener.onTestRun(TestRunResult.forError(clock.instant(), discoveryFailure));
            throw new TestDistributionException("Test discovery failed", discoveryFailure.convert(failureFactory));
        }
    }

    private static void closeIfUnused(ExecutionRequest request, TestLauncher.TestSession session) {
        if (request.getMaxLocalExecutors() < 1) {
            // close the session after discovery except when a local session is desired
            session.close();
        }
    }

    private TestLauncher.TestSession openDiscoverySession(ExecutionRequest request) throws InterruptedException {
        // Uses the fixed discovery session ID and forwards output events with a null session
        // descriptor; SessionPool numbers its sessions from the ID after this one.
        return launcher.startSession(
                SessionId.DISCOVERY_SESSION_ID,
                request.getForkOptions(),
                event -> listener.onMessage(event, null)
        );
    }
}
