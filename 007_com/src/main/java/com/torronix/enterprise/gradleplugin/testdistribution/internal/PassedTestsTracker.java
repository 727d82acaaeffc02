/*
 * Listener that folds partition results into one verdict. It answers true only when no partition
 * ended in FAILURE, ERROR or NOT_PASSED and at least one PASSED partition reported a retry count
 * above zero.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished.TestPartitionResult;
import com.torronix.enterprise.testdistribution.obfuscated.listener.NoOpListener;

import java.util.Objects;

class PassedTestsTracker extends NoOpListener {

    private boolean allPassed = true;
    private boolean anyTestsRan;

    @Override
    public void onEvent(TestExecution execution, TestPartitionFinished event) {
        TestPartitionResult result = event.result();
        switch (result.status()) {
            case PASSED:
                // Only PASSED results can set anyTestsRan, and only when retries is positive; a
                // null retries value throws NullPointerException, and statuses not listed, such as
                // INCOMPLETE, change neither flag.
                anyTestsRan |= Objects.requireNonNull(result.retries()) > 0;
                break;
            case FAILURE:
            case ERROR:
            case NOT_PASSED:
                allPassed = false;
                break;
        }
    }

    boolean allPassedWithTests() {
        return allPassed && anyTestsRan;
    }

}
