/*
 * Pairs a local and a remote executor estimation, so callers can read each part separately or
 * their sum.
 */
package com.torronix.enterprise.testdistribution.client.executor;

public class CompositeEstimation implements ExecutorEstimation {

    private final ExecutorEstimation localEstimation;
    private final ExecutorEstimation remoteEstimation;

    public CompositeEstimation(ExecutorEstimation localExecutorEstimation, ExecutorEstimation remoteExecutorEstimation) {
        this.localEstimation = localExecutorEstimation;
        this.remoteEstimation = remoteExecutorEstimation;
    }

    public int getLocalExecutors() {
        return localEstimation.getEstimatedExecutors();
    }

    public int getRemoteExecutors() {
        return remoteEstimation.getEstimatedExecutors();
    }

    @Override
    public int getEstimatedExecutors() {
        // The sum is recomputed from both parts on each call, so it always equals
        // getLocalExecutors() plus getRemoteExecutors(); e.g. 2 local and 3 remote give 5.
        return localEstimation.getEstimatedExecutors() + remoteEstimation.getEstimatedExecutors();
    }
}
