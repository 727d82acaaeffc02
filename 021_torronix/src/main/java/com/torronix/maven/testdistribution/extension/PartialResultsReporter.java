/*
 * Listens for the end of test selection and turns off caching for the current goal execution
 * whenever selection left any tests out.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResult;
import com.torronix.maven.cache.extension.goal.GoalExecutionContext;
import com.torronix.maven.cache.extension.reasons.CachingDisabledReason;
import com.torronix.maven.common.logging.Logger;

public class PartialResultsReporter extends TestAccelerationListener {

    private final Logger logger;

    private final GoalExecutionContext goalExecutionContext;

    PartialResultsReporter(Logger logger, GoalExecutionContext goalExecutionContext) {
        this.logger = logger;
        this.goalExecutionContext = goalExecutionContext;
    }

    @Override
    public void onTestSelectionFinished(TestSelectionFinishedEvent event) {
        TestSelectionResult result = event.getResult();
        // A missing result leaves caching untouched, while any positive not-selected count
        // disables it; for example, one test left out of 200 is enough.
        if (result != null && result.getNotSelectedCount() > 0) {
            // Some tests were skipped by selection, so the goal's results are incomplete
            goalExecutionContext.disableCaching(CachingDisabledReason.of("partial test results are created due to Predictive Test Selection"));
        }
    }

}
