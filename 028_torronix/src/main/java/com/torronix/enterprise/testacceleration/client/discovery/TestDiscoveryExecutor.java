/*
 * Runs test discovery as one step of a chain of context handlers and hands the discovered test
 * plans to the next handler. For a non-empty class selection it reports the start and tries the
 * discovery cache; on a miss it opens a launcher discovery session, discovers, rejects failed or
 * conflicting results, stores the result and reports the outcome. The next handler gets the test
 * plans and must-run tests, plus the live session when discovery actually ran. Nothing is passed
 * on when the selection is empty or no tests were found.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.exception.TestAccelerationException;
import com.torronix.enterprise.testdistribution.launcher.TestDiscoveryResult;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher.LauncherSession;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage.FailureFactory;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionConstants;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRequirement;

import java.time.Clock;
import java.util.Optional;
import java.util.Set;

public final class TestDiscoveryExecutor implements ContextHandler {

    public TestDiscoveryExecutor(TestLauncher launcher,
                                 DiscoveryListener listener,
                                 Clock clock,
                                 FailureFactory throwableFactory,
                                 ContextHandler next) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.failureFactory = throwableFactory;
        this.next = next;
    }

    private final TestLauncher launcher;
    private final DiscoveryListener listener;
    private final Clock clock;
    private final FailureFactory failureFactory;
    private final ContextHandler next;

    /**
     * The listener sees discovery started, then one outcome, either test plans or an error, before
     * the next handler runs; an error throws and the chain stops.
     */
    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        DiscoveryCache discoveryCache = resolveCache(request.getPredictiveTestSelectionConfig());
        DiscoverTestsCommand discoverTestsCommand = request.getDiscoverTestsCommand();

        Set<String> selectedClassNames = discoverTestsCommand.getSelectedClassNames();
        if (!selectedClassNames.isEmpty()) {
            listener.onDiscoveryStarted(DiscoveryStarted.of(clock.instant(), selectedClassNames));

            Optional<TestDiscoveryResult> testDiscoveryResult = discoveryCache.read();
            if (testDiscoveryResult.isPresent()) {
                // A cache hit passes no session downstream, since none was opened.
                listener.onOutcome(TestDistributionOutcome.ofTestPlans(clock.instant(), testDiscoveryResult.get().getTestPlans()));
                publish(context, request, Optional.empty(), testDiscoveryResult.get());
            } else {
                // The session stays open while publish runs the rest of the chain and is closed by
                // try-with-resources once it returns, unless closeSessionIfDone already closed it.
                try (TestLauncher.LauncherSession session = openSession(request)) {
                    TestDiscoveryResult discoveryResult = session.discover(discoverTestsCommand);

                    DiscoveryResultMessage testPlans = discoveryResult.getTestPlans();
                    checkFailure(testPlans);
                    // Written only after the check, so a failed discovery result is never served
                    // on a later read.
                    discoveryCache.write(discoveryResult);

                    listener.onOutcome(TestDistributionOutcome.ofTestPlans(clock.instant(), testPlans));
                    publish(context, request, Optional.of(session), discoveryResult);
                }
            }
        }
    }

    /**
     * Any override present, whatever its value, turns caching off for this request.
     */
    private static DiscoveryCache resolveCache(PredictiveTestSelectionConfig ptsConfig) {
        return ptsConfig.getDiscoveryCacheOverride()
            .map(override -> DiscoveryCache.NONE)
            .orElseGet(() -> new DiscoveryResultsCache(
                ptsConfig.getDiscoveryResultsCacheDirectory(),
                ptsConfig.getDiscoveryResultsCacheMaxEntriesCount(),
                ptsConfig.getTestTargetInputsSupplier())
            );
    }

    private void publish(ExecutionContext context, ExecutionRequest request, Optional<LauncherSession> session, TestDiscoveryResult testDiscoveryResult) throws InterruptedException {
        DiscoveryResultMessage testPlans = testDiscoveryResult.getTestPlans();
        // An empty plan set ends the chain here without calling next.
        if (testPlans.hasTests()) {
            if (session.isPresent()) {
                closeSessionIfDone(request, session.get());
            }

            ExecutionContext result = context
                .withTestPlans(testPlans)
                .withMustRunTests(testDiscoveryResult.getMustRunTests());
            next.execute(session
                .map(result::withSession)
                .orElse(result));
        }
    }

    private void checkFailure(DiscoveryResultMessage testPlans) {
        FailureMessage failureMessage = testPlans.getFailure();
        if (failureMessage != null) {
            listener.onOutcome(TestDistributionOutcome.ofError(clock.instant(), failureMessage));
            // The error outcome is reported before throwing, so the listener learns of the failure
            // even though execution stops.
            throw new TestAccelerationException("Test discovery failed", failureMessage.convert(failureFactory));
        } else {
            checkRestrictions(testPlans);
        }
    }

    private void checkRestrictions(DiscoveryResultMessage testPlans) {
        // Rejects the whole result if any single test plan requires both local and remote
        // execution; plans with only one of the two pass.
        testPlans.getTestPlans().stream().map(TestPlanMessage::getTestRequirements)
            .filter(requirements -> requirements.contains(TestRequirement.LOCAL_EXECUTION)
                && requirements.contains(TestRequirement.REMOTE_EXECUTION))
            .findFirst()
            .ifPresent(x -> {
                TestAccelerationException conflictingRestrictions = new TestAccelerationException(
                    "Local- and remote-only restrictions cannot be used on the same class.");
                listener.onOutcome(TestDistributionOutcome.ofError(clock.instant(),
                    FailureMessage.from(conflictingRestrictions)));
                throw conflictingRestrictions;
            });
    }

    private static void closeSessionIfDone(ExecutionRequest request, LauncherSession session) {
        // With no local executors allowed, the discovery session is closed before the next handler
        // receives it.
        if (request.getTestDistributionConfig().getMaxLocalExecutors() < 1) {
            session.close();
        }
    }

    private LauncherSession openSession(ExecutionRequest request) throws InterruptedException {
        return launcher.openSession(SessionConstants.DISCOVERY_SESSION_ID,
            request.getForkOptions(),
            event -> listener.onLauncherEvent(event, null));
    }

}
