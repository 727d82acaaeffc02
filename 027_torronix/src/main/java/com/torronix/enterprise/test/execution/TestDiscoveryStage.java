/*
 * Discovers the tests of the selected classes and passes the resulting test plan to the next
 * stage. Nothing happens when no classes are selected, and the chain stops without error when
 * discovery finds no tests. Discovery is bracketed by start and finish events to the listener; a
 * discovery failure is reported in the finish event and then thrown as TestDiscoveryException.
 */
package com.torronix.enterprise.test.execution;

import com.torronix.enterprise.testdistribution.TestRunner;
import com.torronix.enterprise.distribution.testing.launch.ForkOptions;
import com.torronix.enterprise.distribution.testing.model.protocol.DiscoverTestsCommand;
import com.torronix.enterprise.distribution.testing.model.protocol.TestFailure;
import com.torronix.enterprise.distribution.testing.model.protocol.TestPlan;

import java.time.Clock;

public final class TestDiscoveryStage implements TestExecutionStage {
    private final TestRunner launcher;
    private final EventListener listener;
    private final Clock clock;
    private final TestExecutionStage next;

    public TestDiscoveryStage(TestRunner launcher, EventListener listener, Clock clock, TestExecutionStage next) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(TestExecutionContext context) throws InterruptedException {
        DiscoverTestsCommand discoverTestsCommand = context.getRequest().getDiscoverTestsCommand();
        // With no selected classes, no discovery events are sent and the next stage is not called.
        if (!discoverTestsCommand.getSelectedClassNames().isEmpty()) {
            TestPlan testPlan = discoverTests(discoverTestsCommand, context.getRequest().getLaunchRequest().getForkOptions());
            // An empty plan ends the chain here without an error.
            if (!testPlan.getTestIds().isEmpty()) {
                next.execute(context.withTestPlan(testPlan));
            }
        }
    }

    private TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, ForkOptions forkOptions) throws InterruptedException {
        listener.onDiscoveryStarted(DiscoveryStartedEvent.of(clock.instant()));
        // The same listener also receives the events raised during discovery.
        TestPlan testPlan = launcher.discoverTests(discoverTestsCommand, forkOptions, listener);
        TestFailure discoveryFailure = testPlan.getFailure();
        if (discoveryFailure != null) {
            // The finish event is sent before the exception is thrown, so listeners always see the
            // end of discovery.
            listener.onDiscoveryFinished(DiscoveryFinishedEvent.of(clock.instant(), discoveryFailure));
            throw new TestDiscoveryException(discoveryFailure);
        } else {
            listener.onDiscoveryFinished(DiscoveryFinishedEvent.of(clock.instant(), testPlan.getTestIds()));
        }
        return testPlan;
    }
}
