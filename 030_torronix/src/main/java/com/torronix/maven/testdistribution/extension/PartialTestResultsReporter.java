/*
 * Listens for the end of predictive test selection and marks the goal execution's cache context as
 * not cacheable, with a reason, when any tests were deselected.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionCompletedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResult;
import com.torronix.maven.cache.extension.execution.CacheExtensionContext;
import com.torronix.maven.cache.extension.model.BuildCacheability;
import com.torronix.maven.common.logging.Log;

public class PartialTestResultsReporter extends TestAccelerationListener {

    private final Log logger;
    /**
     * The context of the single goal execution this listener was built for; it is changed from the
     * event callback.
     */
    private final CacheExtensionContext goalExecutionContext;

    PartialTestResultsReporter(Log logger, CacheExtensionContext goalExecutionContext) {
        this.logger = logger;
        this.goalExecutionContext = goalExecutionContext;
    }

    @Override
    public void onTestSelectionCompleted(TestSelectionCompletedEvent event) {
        TestSelectionResult partialResults = event.getResult();
        // A null result or zero deselected tests leaves cacheability as it was. For example, 3
        // deselected tests out of 100 make the goal not cacheable.
        if (partialResults != null && partialResults.getDeselectedTestCount() > 0) {
            goalExecutionContext.setCacheability(BuildCacheability.notCacheable("partial test results are created due to Predictive Test Selection"));
        }
    }

}
