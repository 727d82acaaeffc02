/*
 * When the request carries a filterer, it picks which test ids to keep. Removed tests are reported
 * to the listener as not selected, under a fixed skip source. Then the next step runs with the
 * narrowed plan, or not at all if nothing is left. Without a filterer, the context passes through
 * untouched.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.Agent;
import com.torronix.enterprise.testdistribution.client.execution.Session2;
import com.torronix.enterprise.testdistribution.client.execution.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionContextListener;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Defers to a test plan filterer to modify the test plan for the execution.
 */
public class TestPlanFilterStage implements ExecutionStep {
    /**
     * Every event for tests skipped by filtering is attributed to this one session, with the
     * skipped-executions session id and a fixed agent name.
     */
    private static final TestExecution SKIP_SOURCE =
        TestExecution.create(
            Session2.create(SessionId.SKIPPED_EXECUTIONS, Agent.create("test-plan-filterer")),
            0);

    private final ExecutionContextListener listener;
    private final Clock clock;
    private final ExecutionStep next;

    public TestPlanFilterStage(ExecutionContextListener listener, Clock clock, ExecutionStep next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        TestPlanFilterer testPlanFilterer = request.getTestPlanFilterer();
        // With no filterer, neither the plan nor the listener is touched.
        if (testPlanFilterer != null) {
            TestPlan originalTestPlan = context.requireTestPlan();
            // The filterer receives the root project name, the subscription value and the ids as
            // strings. Its string result is turned back into a set, so duplicates collapse.
            TestPlan filteredTestPlan = toTestPlan(
                testPlanFilterer.execute(
                    request.getRootProjectName(),
                    request.getSubscriptionId().getValue(),
                    toTestIds(originalTestPlan)));

            // Skips are reported before the next step runs, even when every test was filtered out.
            reportSkipped(diffTestIds(originalTestPlan, filteredTestPlan));

            if (filteredTestPlan.getTestIds().isEmpty()) {
                // Short-circuit here, filtering means there is nothing to do
            } else {
                next.execute(context.withTestPlan(filteredTestPlan));
            }
        } else {
            next.execute(context);
        }
    }

    private static List<String> toTestIds(final TestPlan testPlan) {
        // The list order follows the plan's own iteration order.
        return testPlan.getTestIds().stream()
            .map(TestId::getValue)
            .collect(Collectors.toList());
    }

    private static TestPlan toTestPlan(List<String> testIds) {
        return TestPlan.valid(
            testIds.stream()
                .map(TestId::create)
                .collect(Collectors.toSet()));
    }

    private static Set<TestId> diffTestIds(final TestPlan original, final TestPlan selected) {
        // The original plan's order is kept, and ids the filterer returned that were not in the
        // original are ignored. For an original {A, B, C} and a selection {B}, the result is {A,
        // C}.
        Set<TestId> result = new LinkedHashSet<>(original.getTestIds());
        result.removeAll(selected.getTestIds());

        return result;
    }

    private void reportSkipped(final Set<TestId> skippedTestIds) {
        Instant timestamp = clock.instant();

        // Events are sent in a fixed order. First comes an estimate with all skipped ids and zero
        // duration. Then each test gets a start and a finish with one shared timestamp. Last comes
        // an ExecutionEvent2. The estimate and the final event are sent even when nothing was
        // skipped.
        listener.handleEvent(SKIP_SOURCE,
            ExecutorEstimate.of(timestamp, skippedTestIds,
                Duration.ZERO));
        skippedTestIds.forEach(testId -> {
            String className = TestNameExtractor.extractTestName(testId);

            // Each skipped id is shown as a parentless class test, with the extracted name as both
            // technical and display name. Its finish is NOT_SELECTED.
            listener.handleEvent(SKIP_SOURCE, TestStarted.create(timestamp, testId, TestInfo.create(TestInfo.TestInfoKind.CLASS, className, className, null)));
            listener.handleEvent(SKIP_SOURCE, TestFinished.create(timestamp, testId, TestResult2.create(TestResult2.TestStatus.NOT_SELECTED)));
        });
        listener.handleEvent(SKIP_SOURCE, ExecutionEvent2.create(timestamp, true, 0));
    }
}
