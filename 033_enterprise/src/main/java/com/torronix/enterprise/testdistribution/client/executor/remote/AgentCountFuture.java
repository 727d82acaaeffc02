/*
 * Holds an agent count that arrives asynchronously under an id and serves it as an executor
 * estimate. The count is settled once, through setAgentCount or fail. awaitAgents blocks for it,
 * up to an optional timeout, and estimate reads it, fixing it at zero if it has not arrived yet.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorEstimation;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

public class AgentCountFuture implements ExecutorEstimation {

    private final String id;
    private final CompletableFuture<Integer> agentCount = new CompletableFuture<>();

    AgentCountFuture(String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }

    void setAgentCount(int numAgents) {
        agentCount.complete(numAgents);
    }

    void fail(Throwable cause) {
        agentCount.completeExceptionally(cause);
    }

    /**
     * Waits without bound when the timeout is null. A timeout is swallowed, so the method can
     * return before the count is known. Interruption propagates.
     */
    void awaitAgents(@Nullable Duration timeout) throws InterruptedException {
        try {
            if (timeout != null) {
                agentCount.get(timeout.toMillis(), TimeUnit.MILLISECONDS);
            } else {
                agentCount.get();
            }
        } catch (ExecutionException e) {
            // rethrow the underlying exception, when it is a runtime exception
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                // Checked causes are wrapped so that the method still declares only
                // InterruptedException.
                throw new RuntimeException(cause);
            }
        } catch (TimeoutException ignored) {
        }
    }

    @Override
    public int estimate() {
        // Completing with zero fixes the value: the future is already done, so a later
        // setAgentCount or fail is ignored and the count stays zero.
        if (!agentCount.isDone()) {
            // Assume no available agents while the count is still unknown
            agentCount.complete(0);
        }
        return agentCount.join();
    }

}
