/*
 * Discovers the tests of the selected classes in a discovery session, reports selection progress
 * to the listener and hands an enriched context to the next handler. The flow is: stop early when
 * no classes are selected, send a start event, open the session and run the discovery command,
 * then fail with an error event if the plan carries a failure, otherwise report the found test
 * ids. Only a non-empty plan reaches the next handler, with the plan, the executor queue and the
 * session attached to the context. The session stays open until the next handler returns, unless
 * it was closed earlier for lack of local executors.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.session2.TestDiscoveryResult;

import java.time.Clock;
import java.util.Set;

public final class DiscoveryStage implements ContextHandler {

    private final ExecutionLauncher launcher;
    private final SelectionEventListener listener;
    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    private final ContextHandler next;

    public DiscoveryStage(
            ExecutionLauncher launcher,
            SelectionEventListener listener,
            Clock clock,
            ThrowablePlaceholder.ThrowableFactory throwableFactory,
            ContextHandler next
    ) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.next = next;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        TestRunRequest discoverTestsCommand = request.getDiscoverTestsCommand();
        Set<String> selectedClassNames = discoverTestsCommand.getSelectedClassNames();
        // An empty selection ends the stage at once: no event is sent, no session is opened and
        // the next handler is never called.
        if (selectedClassNames.isEmpty()) {
            return;
        }

        listener.onClassSelection(DiscoveryStartedEvent.ofClassNames(clock.instant(), selectedClassNames));

        // try-with-resources keeps the session open while next.handle runs, because the session is
        // passed on as the context's executor subscription.
        try (ExecutionLauncher.Session session = openSession(request)) {
            TestDiscoveryResult testDiscoveryResult = session.execute(discoverTestsCommand);
            TestPlan testPlan = testDiscoveryResult.getTestPlan();
            // Must run before the test ids are reported, so that a failed plan produces only an
            // error event and an exception.
            checkDiscoveryFailure(testPlan);

            Set<TestId> testIds = testPlan.getTestIds();
            listener.onSelectionUpdate(SelectionEvent.withTestIds(clock.instant(), testIds));

            // With no discovered tests the next handler is skipped, and the session is closed when
            // the try block exits.
            if (!testIds.isEmpty()) {
                // The session is still attached to the new context below even when it has been
                // closed here.
                closeSessionIfIdle(request, session);

                ExecutionContext newContext = context
                        .withTestPlan(testPlan)
                        .withExecutorQueue(testDiscoveryResult.getExecutorQueue())
                        .withExecutorSubscription(session);

                next.handle(newContext);
            }
        }
    }

    /**
     * Sends the error event before throwing, so the listener learns of the failure even though the
     * exception ends this stage; the placeholder is turned into a real throwable through the
     * factory.
     */
    private void checkDiscoveryFailure(TestPlan testPlan) {
        ThrowablePlaceholder discoveryFailure = testPlan.getFailure();
        if (discoveryFailure != null) {
            listener.onSelectionUpdate(SelectionEvent.withError(clock.instant(), discoveryFailure));
            throw new TestDistributionException(
                    "Test discovery failed", discoveryFailure.convert(throwableFactory)
            );
        }
    }

    /**
     * Closes the session when fewer than one local executor is allowed, for example a maximum of
     * 0, so it holds nothing while later stages run.
     */
    private static void closeSessionIfIdle(
            ExecutionRequest request,
            ExecutionLauncher.Session session
    ) {
        if (request.getMaxLocalExecutors() < 1) {
            session.close();
        }
    }

    /**
     * Starts the session under the fixed discovery session id with the request's fork options, and
     * forwards each session event to the listener with a null second argument.
     */
    private ExecutionLauncher.Session openSession(ExecutionRequest request) throws InterruptedException {
        return launcher.start(
                SessionId.DISCOVERY_SESSION_ID,
                request.getForkOptions(),
                event -> listener.onMessage(event, null)
        );
    }
}
