/*
 * Event listener that reacts only to test selection results. When a result carries a selection
 * with at least one test not selected, it marks the build context as not cacheable and gives a
 * reason that cites predictive selection. Every other event falls through to the no-op base
 * listener.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.listener.NoOpEventListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelection;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResultEvent;
import com.torronix.maven.cache.extension.cacheability.Cacheability;
import com.torronix.maven.cache.extension.context.BuildContext;
import com.torronix.maven.common.logging.Logger2;

public class PartialResultsReporter extends NoOpEventListener {

    private final Logger2 logger;
    private final BuildContext goalExecutionContext;

    PartialResultsReporter(Logger2 logger,
                           BuildContext goalExecution) {
        this.logger = logger;
        this.goalExecutionContext = goalExecution;
    }

    @Override
    public void onTestSelectionResult(TestSelectionResultEvent event) {
        TestSelection testSelection = event.getTestSelection();
        // A null selection or a not-selected count of zero leaves the cacheability unchanged.
        if (testSelection != null && testSelection.getNotSelectedCount() > 0) {
            goalExecutionContext.setCacheability(Cacheability.notCacheable("partial test results are created due to Predictive Test Selection"));
        }
    }

}
