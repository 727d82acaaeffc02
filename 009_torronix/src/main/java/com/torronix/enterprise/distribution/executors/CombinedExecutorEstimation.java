/*
 * Pairs a local and a remote executor estimate. The total is their sum, and the separate getters
 * let a caller give each provider its own share.
 */
package com.torronix.enterprise.distribution.executors;

public class CombinedExecutorEstimation implements ExecutorEstimation {

    private final ExecutorEstimation localEstimation;
    private final ExecutorEstimation remoteEstimation;

    public CombinedExecutorEstimation(ExecutorEstimation localEstimation, ExecutorEstimation remoteEstimation) {
        this.localEstimation = localEstimation;
        this.remoteEstimation = remoteEstimation;
    }

    public int getLocalEstimate() {
        return this.localEstimation.getEstimatedExecutors();
    }

    public int getRemoteEstimate() {
        return this.remoteEstimation.getEstimatedExecutors();
    }

    @Override
    public int getEstimatedExecutors() {
        // Both estimates are read again on each call, so 4 local and 6 remote give 10.
        return localEstimation.getEstimatedExecutors() + remoteEstimation.getEstimatedExecutors();
    }

}
