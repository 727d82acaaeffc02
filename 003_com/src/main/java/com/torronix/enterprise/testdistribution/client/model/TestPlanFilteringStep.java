/*
 * Optional step that narrows the discovered test plan with the request's filterer and reports each
 * removed test as not selected before the chain continues. The filterer receives the subscription
 * id and the plan's test ids as strings and returns the ids to keep. Those ids become a new valid
 * plan that replaces the old one in the context. Removed tests are reported to the lifecycle
 * listener as one synthetic execution under a fixed execution id, all at a single clock instant.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.LifecycleListener;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorId;
import com.torronix.enterprise.testdistribution.client.executor.SessionId;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.TestSession;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestId;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestInfo;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestPlan;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestResult;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestStartedEvent;
import com.torronix.maven.extension.internal.dep.org.junit.platform.engine.UniqueId;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class TestPlanFilteringStep implements ExecutionStep {

    /**
     * Fixed session 0, named executor and execution number 0, under which all not-selected events
     * are reported as a single synthetic execution.
     */
    private static final TestExecution FILTER_ID = TestExecution.of(
        TestSession.of(
            SessionId.of(0),
            ExecutorId.of("test-plan-filterer")
        ),
        0
    );

    private final LifecycleListener listener;
    private final Clock clock;
    private final ExecutionStep next;

    public TestPlanFilteringStep(LifecycleListener listener, Clock clock, ExecutionStep next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        TestPlanFilterer testPlanFilterer = request.getTestPlanFilterer();
        if (testPlanFilterer != null) {
            // Needs the plan set by an earlier step; throws NullPointerException if there is none.
            TestPlan originalTestPlan = context.requireTestPlan();
            TestPlan filteredTestPlan = toTestPlan(testPlanFilterer.execute(request.getSubscriptionId().getValue(), toTestIdStrings(originalTestPlan)));
            // Skips are reported before later steps run, so the listener receives them ahead of
            // those steps' events.
            reportSkipped(computeSkipped(originalTestPlan, filteredTestPlan));
            next.execute(context.withTestPlan(filteredTestPlan));
        } else {
            next.execute(context);
        }
    }

    private static List<String> toTestIdStrings(final TestPlan testPlan) {
        return testPlan
            .getTestIds()
            .stream()
            .map(TestId::getValue)
            .collect(Collectors.toList());
    }

    /**
     * Collecting into a set drops any duplicate ids the filterer returns and does not keep their
     * order.
     */
    private static TestPlan toTestPlan(List<String> testIds) {
        return TestPlan.valid(
            testIds
                .stream()
                .map(TestId::create)
                .collect(Collectors.toSet())
        );
    }

    /**
     * Keeps the original plan's order: an original of A, B, C with a filtered result of A gives B,
     * C. Ids the filterer adds that were not in the original are never reported.
     */
    private static Set<TestId> computeSkipped(final TestPlan original, final TestPlan selected) {
        Set<TestId> result = new LinkedHashSet<>(original.getTestIds());
        result.removeAll(selected.getTestIds());
        return result;
    }

    /**
     * Sends an execution start listing every skipped id, then a started event and a NOT_SELECTED
     * finished event for each test, then a finish event. With nothing skipped, only the start and
     * finish events are sent.
     */
    private void reportSkipped(final Set<TestId> skippedTestIds) {
        Instant timestamp = clock.instant();
        listener.onEvent(FILTER_ID, ExecutionStartedEvent.create(timestamp, skippedTestIds, Duration.ZERO));
        skippedTestIds.forEach(testId -> {
            // The test id is parsed as a JUnit unique id, and the value of its last segment serves
            // as both names in the class-kind test info.
            final String className = UniqueId.parse(testId.getValue()).getLastSegment().getValue();
            listener.onEvent(FILTER_ID, TestStartedEvent.create(
                timestamp,
                testId,
                TestInfo.create(
                    TestInfo.Kind.CLASS,
                    className,
                    className,
                    null
                )
            ));
            listener.onEvent(FILTER_ID, TestFinishedEvent.create(
                    timestamp,
                    testId,
                    TestResult.create(TestResult.Status.NOT_SELECTED)
                )
            );
        });
        listener.onEvent(FILTER_ID, ExecutionFinishedEvent.create(timestamp, true, 0));
    }

}
