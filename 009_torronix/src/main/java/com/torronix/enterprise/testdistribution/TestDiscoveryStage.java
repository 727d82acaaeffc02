/*
 * Discovers the selected tests through the launcher using the request's fork options, reports
 * discovery start and outcome to the listener, and hands the resulting plan to the next stage. A
 * plan carrying a failure throws TestDiscoveryException after the error outcome is reported. A
 * plan with no test ids ends the run without an error.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;

import java.time.Clock;

public final class TestDiscoveryStage implements ExecutionStage {
    private final TestLauncher launcher;
    private final SchedulingListener listener;
    private final Clock clock;
    private final ExecutionStage next;

    public TestDiscoveryStage(TestLauncher launcher, SchedulingListener listener, Clock clock, ExecutionStage next) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // No selected classes means nothing to discover, so neither discovery nor later stages run.
        if (context.getRequest().getDiscoverTestsCommand().getSelectedClassNames().isEmpty()) {
            return;
        }
        TestPlan2 testPlan = discoverTests(context.getRequest().getDiscoverTestsCommand(), context.getRequest().getForkOptions());

        // An empty plan leaves later stages nothing to allocate or run, so they are skipped
        // without an error.
        if (!testPlan.getTestIds().isEmpty()) {
            next.execute(context.withTestPlan(testPlan));
        }
    }

    private TestPlan2 discoverTests(TestSelection discoverTestsCommand, ForkOptions forkOptions) throws InterruptedException {
        // The start event is stamped before the launcher is called, so its instant comes before
        // the outcome's.
        listener.onEvent(TestDiscoveryStartedEvent.of(clock.instant()));
        TestPlan2 testPlan = launcher.discoverTests(discoverTestsCommand, forkOptions, listener);

        TestFailure discoveryFailure = testPlan.getFailure();
        // The error event is sent before the throw so that listeners still see an outcome when the
        // stage aborts.
        if (discoveryFailure != null) {
            listener.onEvent(TestDiscoveryOutcome.ofError(clock.instant(), discoveryFailure));
            throw new TestDiscoveryException(discoveryFailure);
        }

        listener.onEvent(TestDiscoveryOutcome.of(clock.instant(), testPlan.getTestIds()));
        return testPlan;
    }
}
