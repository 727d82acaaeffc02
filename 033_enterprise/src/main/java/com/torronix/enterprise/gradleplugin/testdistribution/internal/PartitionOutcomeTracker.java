/*
 * Accumulates the outcomes of finished partitions so that passedWithRetries can report a run that
 * passed overall but needed at least one retry.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;

class PartitionOutcomeTracker implements TestEventListener {

    private boolean allPassed = true;
    private boolean anyRetried;

    @Override
    public void onEvent(PartitionExecution execution, TestPartitionFinished event) {
        // A partition passes only with no error and isPassed true. Two passed partitions, one with
        // 2 retries, give true, while zero partitions give false because anyRetried stays false.
        allPassed &= event.getError() == null && event.isPassed();
        anyRetried |= event.getRetries() > 0;
    }

    boolean passedWithRetries() {
        return allPassed && anyRetried;
    }
}
