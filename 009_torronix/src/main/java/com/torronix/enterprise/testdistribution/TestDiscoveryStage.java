package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.testing.TestLauncher;
import com.torronix.enterprise.testdistribution.testing.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.testing.protocol.messages.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.testing.protocol.messages.DiscoveryFailure;
import com.torronix.enterprise.testing.messages.TestPlan;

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
        TestPlan testPlan = discoverTests(context.getRequest().getDiscoverTestsCommand(), context.getRequest().getForkOptions().getTestForkOptions());

        // When discovery finds no tests, later stages are skipped and nothing is allocated or
        // executed.
        if (!testPlan.getTestIds().isEmpty()) {
            next.execute(context.withTestPlan(testPlan));
        }
    }

    private TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, ForkOptions forkOptions) throws InterruptedException {
        // The started event is always sent first; exactly one outcome event follows unless
        // discovery itself throws.
        listener.onEvent(TestDiscoveryStartedEvent.of(clock.instant()));
        TestPlan testPlan = launcher.discover(discoverTestsCommand, forkOptions, listener);

        DiscoveryFailure discoveryFailure = testPlan.getFailure();
        if (discoveryFailure != null) {
            // The error outcome is reported before throwing so listeners see discovery end.
            listener.onEvent(TestDiscoveryOutcome.ofError(clock.instant(), discoveryFailure));
            throw new TestDiscoveryException(discoveryFailure);
        }

        listener.onEvent(TestDiscoveryOutcome.of(clock.instant(), testPlan.getTestIds()));
        return testPlan;
    }
}
