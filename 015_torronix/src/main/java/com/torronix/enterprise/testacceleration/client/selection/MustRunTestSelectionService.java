/*
 * Wraps another PredictiveTestSelectionService and answers one case locally: when the plans hold
 * exactly one test and either all tests must be selected or the must-run set is non-empty, it
 * returns that test as selected under a fixed must-run reason without calling the delegate. Every
 * other request goes to the delegate with all arguments unchanged. The wrapped service is the only
 * state.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.java.result.Result;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testselection.common.model.api.base.PredictiveTestSelectionApiConstants;
import com.torronix.enterprise.version.buildagent.BuildToolType;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

class MustRunTestSelectionService implements PredictiveTestSelectionService {

    /**
     * Reason key used only by the local shortcut; its id comes from the shared API constants and
     * the text is its readable label.
     */
    private static final TestSelection.SelectionReason mustRunReason = TestSelection.SelectionReason.of(
        PredictiveTestSelectionApiConstants.MUST_RUN_CRITERIA_SELECTION_REASON_ID.getId(),
        "Met must-run criteria"
    );

    private final PredictiveTestSelectionService delegate;

    MustRunTestSelectionService(PredictiveTestSelectionService delegate) {
        this.delegate = delegate;
    }

    @Override
    public Result<TestSelection, SelectionError> selectTests(
        BuildToolType buildToolType,
        String rootProjectName,
        String workUnitId,
        TestPlans originalTestPlans,
        TestTargetInputs testTargetInputs,
        Optional<Duration> requestTimeout,
        boolean mustSelectAllTests,
        Set<TestId> mustRunTests,
        boolean alwaysSelectFlakyTests,
        PredictiveTestSelectionService.SelectionMode selectionMode,
        Optional<SelectionProfile> selectionProfile,
        boolean isDebugMode,
        Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // Example: one test, mustSelectAllTests false, mustRunTests = {X} takes the shortcut, as
        // does one test with mustSelectAllTests true. One test with false and an empty set goes to
        // the delegate, and so does any plan with two or more tests. A non-empty must-run set is
        // enough here, whatever ids it holds.
        if (originalTestPlans.totalTestCount() == 1 && (mustSelectAllTests || !mustRunTests.isEmpty())) {
            // The reason maps to the plans' merged test ids, which is the single test here. The
            // other two maps are empty and the last two values are null.
            return Result.success(TestSelection.of(
                originalTestPlans,
                Collections.singletonMap(mustRunReason, originalTestPlans.getMergedTestIds()),
                Collections.emptyMap(),
                Collections.emptyMap(),
                null,
                null
            ));
        }
        // Passes every argument through unchanged.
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
            selectionMode,
            selectionProfile,
            isDebugMode,
            warningsConsumer
        );
    }

}
