/*
 * Runs test discovery for the selected classes of a request and hands the discovered plans to the
 * next handler in the chain. handle picks a strategy that may already hold an outcome. If it does,
 * that outcome is reused; otherwise a launcher session is opened, discovery runs in it, and the
 * result is checked and then stored in the strategy. Selection, plan and failure events go to the
 * listener, stamped with the clock. The discovery session is closed when the try block in handle
 * ends, or earlier by closeSessionIfDone.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.selection.SelectionReason;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.DiscoveryOutcome;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMode;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import java.io.Serializable;
import java.time.Clock;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class DiscoveryHandler implements ExecutionHandler {

    private final TestLauncher launcher;
    private final DiscoveryListener listener;
    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    /**
     * Receives the context built from the discovered plans. It is only called when classes are
     * selected, discovery passes its checks and the plans contain tests.
     */
    private final ExecutionHandler next;

    public DiscoveryHandler(
            TestLauncher launcher,
            DiscoveryListener listener,
            Clock clock,
            ThrowablePlaceholder.ThrowableFactory throwableFactory,
            ExecutionHandler next
    ) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.next = next;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        ClientTimeouts request = context.request();
        DiscoveryStrategy discoveryStrategy = resolveResult(request.testConfig());

        DiscoverTestsCommand discoverCommand = request.discoverTestsCommand();
        Set<String> selectedClassNames = discoverCommand.getSelectedClassNames();
        // With no selected class names nothing is reported, no discovery runs and the next handler
        // is not called.
        if (!selectedClassNames.isEmpty()) {
            listener.accept(SelectionEventFactory.selection(clock.instant(), selectedClassNames));

            // An outcome the strategy already holds is used as is. No launcher session is opened,
            // and checkFailure is not applied again: only an outcome that passed it is held.
            Optional<DiscoveryOutcome> optionalOutcome = discoveryStrategy.outcome();
            if (optionalOutcome.isPresent()) {
                DiscoveryOutcome discoveryOutcome = optionalOutcome.get();
                listener.report(ReportEventFactory.create(clock.instant(), discoveryOutcome.testPlans()));
                runDiscoveredTests(context, request, Optional.empty(), optionalOutcome.get());
            } else {
                // The try block ends only after the next handler has returned, so the session
                // stays open for the whole downstream run unless closeSessionIfDone closed it
                // earlier.
                try (TestLauncher.TestSession session = openSession(request)) {
                    DiscoveryOutcome discoveryOutcome = session.discover(discoverCommand);
                    TestPlans testPlans = discoveryOutcome.testPlans();

                    // A failure throws here, before any plans event is reported. The session is
                    // still closed by the try block.
                    checkFailure(testPlans);
                    // applyOutcome runs after checkFailure, so the strategy holds only an outcome
                    // that passed the check.
                    discoveryStrategy.applyOutcome(discoveryOutcome);
                    listener.report(ReportEventFactory.create(clock.instant(), testPlans));

                    runDiscoveredTests(context, request, Optional.of(session), discoveryOutcome);
                }
            }
        }
    }

    /**
     * Chooses DEFAULT whenever the config carries a selection reason, whatever its value. Only
     * without a selection reason is a DiscoveryResultsCache built, from the cache directory, the
     * target inputs and the cache size.
     */
    private static DiscoveryStrategy resolveResult(PartitionTestConfig ptsConfig) {
        return ptsConfig
                .selectionReason()
                .map((Serializable & Function<SelectionReason, DiscoveryStrategy>) y -> DiscoveryStrategy.DEFAULT)
                .orElseGet((Serializable & Supplier<DiscoveryStrategy>) () -> 
                        new DiscoveryResultsCache(
                                ptsConfig.cacheDirectory(),
                                ptsConfig.testTargetInputs(),
                                ptsConfig.resultsCacheSize()
                        )
                );
    }

    /**
     * Does nothing when the plans contain no tests, so the next handler is skipped and the session
     * is left for the caller's try block to close. Otherwise the context is narrowed to the plans
     * and given the outcome's details as a child. When a session exists it is attached before
     * passing the context on; with a reused outcome the plain context is passed.
     */
    private void runDiscoveredTests(
            ExecutionContext context,
            ClientTimeouts request,
            Optional<TestLauncher.TestSession> session,
            DiscoveryOutcome testDiscoveryResult
    ) throws InterruptedException {
        TestPlans testPlans = testDiscoveryResult.testPlans();
        if (testPlans.hasTests()) {
            // With a settings count below one, for example zero, the discovery session is closed
            // here, before the next handler runs.
            session.ifPresent((Serializable & Consumer<TestLauncher.TestSession>) s -> closeSessionIfDone(request, s));

            ExecutionContext executionContext = context
                    .forPlans(testPlans)
                    .child(testDiscoveryResult.details());
            next.handle(
                    session
                            .map((Serializable & Function<TestLauncher.TestSession, ExecutionContext>) executionContext::attach)
                            .orElse(executionContext)
            );
        }
    }

    /**
     * A failure from the launcher is sent to the listener as an event and then thrown as a
     * TestAccelerationException. Its cause is the placeholder converted by throwableFactory. Only
     * plans without a failure go on to the execution-mode check.
     */
    private void checkFailure(TestPlans testPlans) {
        ThrowablePlaceholder failure = testPlans.getFailure();

        if (failure != null) {
            listener.report(ReportEventFactory.create(clock.instant(), failure));
            throw new TestAccelerationException(
                    "Test discovery failed",
                    failure.convert(throwableFactory)
            );
        } else {
            checkLocalAndRemote(testPlans);
        }
    }

    /**
     * Rejects the plans when any single plan requires both local and remote execution, for example
     * a requirement set of {LOCAL_EXECUTION, REMOTE_EXECUTION}. The first such plan stops the
     * stream, and the error is reported as an event and then thrown. A set holding one of the two
     * modes, or neither, passes.
     */
    private void checkLocalAndRemote(TestPlans testPlans) {
        testPlans
                .getTestPlans()
                .stream()
                .map((Serializable & Function<TestPlan, Set<ExecutionMode>>) TestPlan::getTestRequirements)
                .filter((Serializable & Predicate<Set<ExecutionMode>>) set ->
                        set.contains(ExecutionMode.LOCAL_EXECUTION) && set.contains(ExecutionMode.REMOTE_EXECUTION)
                )
                .findFirst()
                .ifPresent((Serializable & Consumer<Set<ExecutionMode>>) set -> {
                    TestAccelerationException e = new TestAccelerationException(
                            "Local- and remote-only restrictions cannot be used on the same class."
                    );
                    listener.report(ReportEventFactory.create(clock.instant(), ThrowablePlaceholder.from(e)));
                    throw e;
                });
    }

    private static void closeSessionIfDone(ClientTimeouts request, TestLauncher.TestSession session) {
        if (request.settings().count() < 1) {
            session.close();
        }
    }

    /**
     * Every discovery session uses the fixed DISCOVERY_SESSION_ID. Output from the session is
     * forwarded to the listener with null as the second argument.
     */
    private TestLauncher.TestSession openSession(ClientTimeouts request) throws InterruptedException {
        return launcher.startSession(
                SessionId.DISCOVERY_SESSION_ID,
                request.executionConfig(),
                (Serializable & OutputListener) output -> listener.onOutput(output, null)
        );
    }

}
