/*
 * Adds up a local and a remote executor estimate while keeping each side readable on its own.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

public class CombinedExecutorEstimation implements ExecutorEstimation {

    private final ExecutorEstimation localEstimation;
    private final ExecutorEstimation remoteEstimation;

    public CombinedExecutorEstimation(ExecutorEstimation localExecutorEstimation, ExecutorEstimation remoteExecutorEstimation) {
        this.localEstimation = localExecutorEstimation;
        this.remoteEstimation = remoteExecutorEstimation;
    }

    /**
     * Calls the wrapped estimation again on every call, so the value can change if that estimation
     * changes.
     */
    public int getLocalEstimation() {
        return localEstimation.estimate();
    }

    public int getRemoteEstimation() {
        return remoteEstimation.estimate();
    }

    @Override
    public int estimate() {
        // Sums both sides each time it is called, so a local estimate of 2 and a remote estimate
        // of 3 give 5.
        return localEstimation.estimate() + remoteEstimation.estimate();
    }

}
