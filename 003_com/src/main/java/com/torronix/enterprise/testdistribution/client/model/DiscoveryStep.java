/*
 * Discovers the selected tests through a launcher session and passes the resulting test plan and
 * session on to the next step. Discovery is skipped when no class names are selected, and the next
 * step is skipped when the plan holds no test IDs. The listener gets a timestamp before discovery,
 * then either an error result followed by a TestDiscoveryException, or a discovery result with the
 * IDs found. Test output produced in the session is rewrapped as execution events for the same
 * listener.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.OutputListener;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.ExecutionOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan;

import java.time.Clock;
import java.util.Set;

public final class DiscoveryStep implements ExecutionStep {

    private final TestLauncher launcher;
    private final ExecutionListener listener;
    private final Clock clock;
    private final ExecutionStep next;

    public DiscoveryStep(TestLauncher launcher, ExecutionListener listener, Clock clock, ExecutionStep next) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException, TestDiscoveryException {

        ExecutionRequest request = context.getRequest();

        DiscoverTestsCommand discoverTestsCommand = request.getDiscoverTestsCommand();

        // discovery only runs if classes were selected
        if (!discoverTestsCommand.getSelectedClassNames().isEmpty()) {
            listener.onTimestamp(TimestampEvent.of(clock.instant()));

            // Try-with-resources closes the session when this block ends, whether discovery fails
            // or the next step has finished with it.
            try (TestLauncher.Session session = openSession(request)) {
                TestPlan testPlan = session.discoverTests(discoverTestsCommand, listener);
                // Runs before the IDs are read, so a failed plan is reported as an error rather
                // than as an empty discovery.
                checkDiscoveryFailure(testPlan);

                Set<TestId> testIds = testPlan.getTestIds();
                listener.onDiscovery(DiscoveryResult.forTests(clock.instant(), testIds));

                if (!testIds.isEmpty()) {
                    // When the request allows zero local executors, the session is closed before
                    // the next step runs; it stays open for the chain only when at least one is
                    // allowed.
                    closeUnlessLocalExecutors(request, session);

                    ExecutionContext newContext = context
                        .withTestPlan(testPlan)
                        .withSession(session);
                    next.execute(newContext);
                }
            }
        }
    }

    private void checkDiscoveryFailure(TestPlan testPlan) {
        DiscoveryFailure discoveryFailure = testPlan.getFailure();
        if (discoveryFailure != null) {
            listener.onDiscovery(DiscoveryResult.forError(clock.instant(), discoveryFailure));

            throw new TestDiscoveryException(discoveryFailure);
        }
    }

    private static void closeUnlessLocalExecutors(ExecutionRequest request, TestLauncher.Session session) {
        // the launcher session is only kept open when local executors are allowed
        if (request.getMaxLocalExecutors() < 1) {
            session.close();
        }
    }

    private TestLauncher.Session openSession(ExecutionRequest request) throws InterruptedException, TestDiscoveryException {
        // Turns each launcher output record into an ExecutionOutputEvent with the same instant,
        // destination and message.
        OutputListener testOutputListener = e -> {
            ExecutionOutputEvent event = ExecutionOutputEvent.create(e.getInstant(), e.getDestination(), e.getMessage());
            listener.onExecutionEvent(event);
        };
        return launcher.openSession(request.getForkOptions(), testOutputListener);
    }
}
