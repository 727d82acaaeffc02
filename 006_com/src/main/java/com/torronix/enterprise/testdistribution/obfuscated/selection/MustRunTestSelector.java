/*
 * Wraps another selection service and answers one case itself: a plan with exactly one test when
 * all tests must be selected or some tests must run. That case returns a successful result that
 * keeps the original plan, lists its test IDs under a single must-run reason, and has no
 * not-selected tests and no durations. Every other request goes to the delegate with the same
 * arguments, and the delegate's result or exceptions pass through unchanged.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.FileSnapshot;
import com.torronix.enterprise.testdistribution.obfuscated.selection2.PtsConstants;
import com.torronix.enterprise.testdistribution.obfuscated.outcome.Outcome;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

class MustRunTestSelector implements TestSelectionService {
    /**
     * One reason value, with its ID taken from PtsConstants, is shared by every result this class
     * builds itself.
     */
    private static final TestSelectionResult.SelectionReason MUST_RUN_REASON = TestSelectionResult.SelectionReason.of(PtsConstants.MUST_RUN_CRITERIA_SELECTION_REASON_ID.getId(), "Met must-run criteria");

    private final TestSelectionService delegate;

    MustRunTestSelector(TestSelectionService delegate) {
        this.delegate = delegate;
    }

    @Override
    public Outcome<TestSelectionResult, SelectionFailureType> selectTests(
            BuildToolType buildToolType,
            String rootProjectName,
            String workUnitId,
            TestPlan originalTestPlan,
            FileSnapshot testTargetInputs,
            Optional<Duration> requestTimeout,
            boolean mustSelectAllTests,
            Set<TestId> mustRunTests,
            Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // Example: a one-test plan with mustSelectAllTests false and one must-run ID takes this
        // branch. A one-test plan with both flags unset, or a two-test plan with
        // mustSelectAllTests true, goes to the delegate. The must-run set is only checked for
        // emptiness, not compared with the plan's test ID.
        if (originalTestPlan.testCount() == 1 && (mustSelectAllTests || !mustRunTests.isEmpty())) {
            // No request is made here, so requestTimeout is ignored and warningsConsumer receives
            // nothing.
            return Outcome.success(TestSelectionResult.of(
                    originalTestPlan,
                    Collections.singletonMap(MUST_RUN_REASON, originalTestPlan.getTestIds()),
                    Collections.emptyMap(),
                    Collections.emptyMap()));
        } else {
            // All arguments are forwarded in their original order.
            return this.delegate.selectTests(
                buildToolType,
                rootProjectName,
                workUnitId,
                originalTestPlan,
                testTargetInputs,
                requestTimeout,
                mustSelectAllTests,
                mustRunTests,
                warningsConsumer);
        }
    }
}
