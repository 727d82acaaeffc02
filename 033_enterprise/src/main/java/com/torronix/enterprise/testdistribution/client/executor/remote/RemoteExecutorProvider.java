/*
 * Provides test executors that run on remote agents. estimate and start return a zero estimation
 * or a no-op subscription when the request allows no remote executors. Otherwise they connect
 * lazily and hand the work to a RemoteExecutorSession, which receives the connection callbacks and
 * broker messages. ensureConnected subscribes the session to the connector only while the session
 * has no broker channel. shutdown marks the session as closing before closing the connector, so a
 * disconnect that follows is not reported to pending requests as a failure.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.AuthenticationRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.ClientRejectedException;
import com.torronix.enterprise.testdistribution.client.connector.DistributionConnector;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorEstimation;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.executor.NoopSubscription;
import com.torronix.enterprise.testdistribution.obfuscated.executor.Subscription;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ZeroExecutorEstimation;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

public class RemoteExecutorProvider implements TestExecutorProvider {

    private final DistributionConnector connector;

    /**
     * Listens for connection events and broker messages; its isConnected is the only connection
     * state this provider checks.
     */
    private final RemoteExecutorSession manager;

    public RemoteExecutorProvider(DistributionConnector connector, RemoteExecutorFactory executorFactory, Duration estimationTimeout) {
        this.connector = connector;
        this.manager = new RemoteExecutorSession(executorFactory, estimationTimeout);
    }

    @Override
    public ExecutorEstimation estimate(ExecutorsRequest executorsRequest) {
        // Objects.equals compares against a boxed 0, so a null maximum does not count as zero;
        // only an explicit 0 skips connecting.
        if (Objects.equals(0, executorsRequest.getMaxRemoteExecutors())) {
            return new ZeroExecutorEstimation();
        } else {
            return callWithConnection(() -> manager.estimateAgents(executorsRequest), ZeroExecutorEstimation::new);
        }
    }

    @Override
    public Subscription start(ExecutorsRequest executorsRequest, int maxExecutors, TestExecutorListener executorListener, ProviderListener providerListener) {
        // A maximum of zero or less returns a subscription that does nothing, and no connection is
        // made.
        if (maxExecutors < 1) {
            return new NoopSubscription();
        } else {
            return callWithConnection(() -> manager.requestExecutors(executorsRequest, maxExecutors, executorListener, providerListener), NoopSubscription::new);
        }
    }

    /**
     * On interrupt, the thread's interrupt flag is set again and the caller gets
     * interruptedFallback's value instead of an exception. The four listed exception types are
     * rethrown unchanged so callers can tell a rejection or a closed connection apart. Anything
     * else, including the ExecutionException that subscribe may throw, is wrapped in a
     * RuntimeException.
     */
    private <T> T callWithConnection(Callable<T> action, Supplier<T> interruptedFallback) {
        try {
            ensureConnected();
            return action.call();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return interruptedFallback.get();
        } catch (AuthenticationRejectedException | ClientRejectedException | BrokerConnectionClosedException | UndeliverableMessageException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Unable to connect to Gradle Enterprise server", e);
        }
    }

    /**
     * Synchronized so that concurrent estimate and start calls check the connection and subscribe
     * one at a time. The check depends on the session's brokerChannel, which is set in its
     * onConnectionSuccess callback.
     */
    private synchronized void ensureConnected() throws InterruptedException, ExecutionException {
        if (!manager.isConnected()) {
            this.connector.subscribe(manager);
        }
    }

    @Override
    public void shutdown() {
        try {
            // Set first so that if onDisconnected follows from closing the connector, it does not
            // fail the pending estimations and subscriptions.
            manager.markClosing();
            connector.close();
        } catch (Exception ignore) {
            // errors during shutdown are ignored
        }
    }
}
