/*
 * Optionally narrows the discovered test plan with the request's filterer before the rest of the
 * chain runs. The filterer receives the test IDs as strings, along with the project name and
 * subscription paths, and returns strings that form the new plan. Every dropped test is reported
 * to the listener as a synthetic, zero-duration execution with a NOT_SELECTED result. When no
 * tests are left, the next step is not called.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.SessionEventListener;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionKeyFactory;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutorHandle;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionMarker;
import com.torronix.enterprise.testdistribution.obfuscated.model.PartitionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestSource;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class TestPlanFilterStep implements Step {

    /**
     * One static context tags every synthetic event emitted here, using the skipped-executions
     * marker and a handle named test-plan-filterer.
     */
    private static final ExecutionContext skippedExecutorType = ExecutionContext.create(
            ExecutionKeyFactory.create(ExecutionMarker.SKIPPED_EXECUTIONS, ExecutorHandle.create("test-plan-filterer")),
            0
    );
    private final SessionEventListener listener;
    private final Clock clock;
    private final Step next;

    public TestPlanFilterStep(SessionEventListener listener, Clock clock, Step next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(StepContext context) throws InterruptedException {
        TestRunRequest request = context.getRequest();
        TestPlanFilterer testPlanFilterer = request.getTestPlanFilterer();

        // With no filterer, the context passes on untouched and no skipped events are sent.
        if (testPlanFilterer != null) {

            TestPlan originalTestPlan = context.requireTestPlan();

            TestPlan filteredTestPlan = toTestPlan(testPlanFilterer.execute(
                    request.getRootProjectName(),
                    request.getSubscriptionId().getPaths(),
                    extractTestIds(originalTestPlan)
            ));

            // Skips are reported even when nothing was dropped, so the listener still sees an
            // opening session event and a completion event.
            reportSkipped(subtractTestIds(originalTestPlan, filteredTestPlan));

            // An empty filtered plan ends the run here, after its skipped tests have been
            // reported.
            if (!filteredTestPlan.getTestIds().isEmpty()) {
                next.execute(context.withTestPlan(filteredTestPlan));
            }

        } else {

            next.execute(context);

        }
    }

    private static List<String> extractTestIds(final TestPlan testPlan) {
        return testPlan.getTestIds().stream()
                .map(TestId::getValue)
                .collect(Collectors.toList());
    }

    /**
     * Collects into a set, so duplicate IDs from the filterer collapse into one and the filterer's
     * order is lost.
     */
    private static TestPlan toTestPlan(List<String> testIds) {
        return TestPlan.valid(
                testIds.stream().map(TestId::create).collect(Collectors.toSet())
        );
    }

    /**
     * Keeps the original plan's iteration order for the IDs the filterer removed; IDs that the
     * filterer returned but that were not in the original plan do not appear.
     */
    private static Set<TestId> subtractTestIds(final TestPlan original, final TestPlan selected) {
        Set<TestId> result = new LinkedHashSet<>(original.getTestIds());
        result.removeAll(selected.getTestIds());
        return result;
    }

    /**
     * Sends events in a fixed order, all stamped with one timestamp: a session event listing every
     * skipped ID, then a start event and a NOT_SELECTED result for each test, then a single
     * completion event.
     */
    private void reportSkipped(final Set<TestId> skippedTestIds) {
        Instant timestamp = clock.instant();
        listener.onSessionEvent(skippedExecutorType,
                ExecutionSessionEvent.create(
                        timestamp,
                        skippedTestIds,
                        Duration.ZERO,
                        0
                )
        );
        skippedTestIds.forEach(testId -> {
            // The class name is taken from the ID itself; an ID that does not match TestIdParser's
            // pattern throws IllegalArgumentException, and the remaining events are not sent.
            String className = TestIdParser.extractClassName(testId);
            listener.onSessionEvent(skippedExecutorType,
                    SessionStartedEvent.create(
                            timestamp,
                            testId,
                            TestSource.create(TestSource.SourceType.CLASS, className, className, null),
                            0L
                    )
            );
            listener.onSessionEvent(skippedExecutorType,
                    PartitionEvent.create(
                            timestamp,
                            testId,
                            TestResult.create(TestResult.TestStatus.NOT_SELECTED)
                    )
            );
        });
        listener.onSessionEvent(skippedExecutorType,
                PartitionCompletedEvent.create(
                        timestamp,
                        true,
                        0,
                        Collections.emptySet()
                )
        );
    }

}
