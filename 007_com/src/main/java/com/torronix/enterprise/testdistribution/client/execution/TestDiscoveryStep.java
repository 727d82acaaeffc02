/*
 * Pipeline step that discovers tests through the launcher using the request's discovery command
 * and resolved fork options. It reports start and result events to the listener and passes a
 * context carrying the TestPlan to the next step. A discovery failure is reported as an error
 * outcome and then thrown as TestDiscoveryFailure.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.FailureInfo;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;

import java.time.Clock;

public final class TestDiscoveryStep implements TestExecutionStep {
    private final TestLauncher launcher;
    private final ExecutionListener listener;
    private final Clock clock;
    private final TestExecutionStep next;

    public TestDiscoveryStep(
        TestLauncher launcher,
        ExecutionListener listener,
        Clock clock,
        TestExecutionStep next
    ) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        DiscoverTestsCommand discoverTestsCommand = context.getRequest().getDiscoverTestsCommand();

        // With no selected classes the run ends here: discovery is not launched, no events are
        // published and later steps are not called.
        if (discoverTestsCommand.getSelectedClassNames().isEmpty()) {
            return;
        }

        TestPlan testPlan = discoverTests(discoverTestsCommand, context.getRequest().getForkOptions().resolve());

        // A plan without test ids also ends the run quietly, after the outcome event with the
        // empty id list has been sent.
        if (testPlan.getTestIds().isEmpty()) {
            return;
        }
        next.execute(context.withTestPlan(testPlan));
    }

    private TestPlan discoverTests(
        DiscoverTestsCommand discoverTestsCommand,
        ForkOptions forkOptions
    ) throws InterruptedException {
        // The start timestamp is published before the launcher runs, so listeners see it even when
        // discovery fails.
        listener.onEvent(ExecutionTimestamp.ofTimestamp(clock.instant()));
        TestPlan testPlan = launcher.discover(discoverTestsCommand, forkOptions, listener);
        FailureInfo discoveryFailure = testPlan.getFailure();
        // The error outcome is sent before throwing, so listeners learn of the failure even if the
        // exception is handled elsewhere.
        if (discoveryFailure != null) {
            listener.onEvent(ExecutionOutcome.ofError(clock.instant(), discoveryFailure));
            throw new TestDiscoveryFailure(discoveryFailure);
        }
        listener.onEvent(ExecutionOutcome.ofTestIds(clock.instant(), testPlan.getTestIds()));
        return testPlan;
    }
}
