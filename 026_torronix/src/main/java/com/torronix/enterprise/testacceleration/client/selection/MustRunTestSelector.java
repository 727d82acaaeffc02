/*
 * Wraps another TestSelector and answers one case itself: a plan holding exactly one test, when
 * all tests must be selected or some must-run tests are given. That test is reported as selected
 * under a fixed must-run reason, with empty not-selected and duration maps and no debug data.
 * Every other call goes to the delegate with all its arguments unchanged, and the delegate's
 * result or exception comes back as is.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.selecttests.SelectionReason;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.util.result.Preconditions;
import com.torronix.enterprise.version.buildagent.ToolType;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

class MustRunTestSelector implements TestSelector {

    /**
     * Built once from the must-run criteria reason id in SelectionReason and a fixed display text,
     * and shared by every outcome this class builds itself.
     */
    private final static TestOutcome.TestSelectionReasonKey MUST_RUN_SELECTION_REASON = TestOutcome.TestSelectionReasonKey.create(
        SelectionReason.MUST_RUN_CRITERIA_SELECTION_REASON_ID.getId(),
        "Met must-run criteria"
    );

    /**
     * Handles every call that is not answered here; TestSelector.create passes a
     * TestSelectionClient.
     */
    private final TestSelector delegate;

    MustRunTestSelector(TestSelector delegate) {
        this.delegate = delegate;
    }

    /**
     * Any non-empty mustRunTests set triggers the direct path, whichever test ids it holds. For
     * example, a plan with totalTestCount 1, mustSelectAllTests false and mustRunTests holding one
     * id is answered here.
     */
    @Override
    public Preconditions<TestOutcome, ConfigurationFailure> selectTests(
        ToolType buildToolType,
        String rootProjectName,
        String workUnitId,
        TestPlans originalTestPlans,
        TestTargetInputs testTargetInputs,
        Optional<Duration> requestTimeout,
        boolean mustSelectAllTests,
        Set<TestId> mustRunTests,
        boolean alwaysSelectFlakyTests,
        boolean isDebugMode,
        Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // A single test that must run is selected directly, without asking the delegate.
        if (originalTestPlans.totalTestCount() == 1 && (mustSelectAllTests || !mustRunTests.isEmpty())) {
            // The plans are returned unfiltered, with all their merged test ids under the must-run
            // key; the delegate is not called, and requestTimeout, testTargetInputs and
            // warningsConsumer go unused.
            return Preconditions.success(TestOutcome.create(
                originalTestPlans,
                Collections.singletonMap(MUST_RUN_SELECTION_REASON, originalTestPlans.getMergedTestIds()),
                Collections.emptyMap(),
                Collections.emptyMap(),
                null
            ));
        }

        // Plans with zero or several tests, or one test with neither flag set, reach this call.
        return delegate.selectTests(
            buildToolType,
            rootProjectName,
            workUnitId,
            originalTestPlans,
            testTargetInputs,
            requestTimeout,
            mustSelectAllTests,
            mustRunTests,
            alwaysSelectFlakyTests,
            isDebugMode,
            warningsConsumer
        );
    }
}
