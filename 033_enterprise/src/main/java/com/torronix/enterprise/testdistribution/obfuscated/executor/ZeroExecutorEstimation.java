/*
 * Estimation that always returns zero executors.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

public class ZeroExecutorEstimation implements ExecutorEstimation {

    @Override
    public int estimate() {
        return 0;
    }
}
