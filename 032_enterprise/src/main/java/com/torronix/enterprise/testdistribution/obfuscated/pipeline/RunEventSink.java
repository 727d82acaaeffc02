/*
 * Receiver for run events (test outcomes, class selections, run failures and matching-executor
 * updates) on top of what EventSource declares.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutors;

public interface RunEventSink extends EventSource {
    void onTestOutcome(TestOutcomeEvent event);
    void onClassSelection(ClassSelectionEvent event);
    void onRunFailure(RunFailure event);

    void onMatchingExecutors(MatchingExecutors event);
}
