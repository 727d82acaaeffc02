/*
 * Serializes every listener callback on one lock. Each method is synchronized on this wrapper and
 * forwards its arguments unchanged to the wrapped CompositeListener2. Callbacks arriving from
 * different threads therefore reach the delegate one at a time and never overlap, so the delegate
 * needs no locking of its own as long as it is reached only through this wrapper. No state besides
 * the delegate is kept, and nothing is filtered, reordered or transformed.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listener;

import com.torronix.enterprise.testdistribution.client.execution.ExecutionOutcome;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionTimestamp;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.execution.PartitionEstimate;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport;
import com.torronix.enterprise.testdistribution.obfuscated.results.ExecutionStatus;
import com.torronix.enterprise.testdistribution.obfuscated.results.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.results.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.results.TestOutput;
import com.torronix.nullability.Nullable;

import java.net.URI;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class SynchronizedDelegatingListener implements CompositeListener2 {

    /**
     * The delegate is guarded by this wrapper's monitor. Code that calls the delegate directly
     * bypasses that lock, and its calls can interleave with the synchronized ones.
     */
    @GuardedBy("this")
    private final CompositeListener2 delegate;

    /**
     * The delegate is stored as given and not checked; a null delegate only fails, with a
     * NullPointerException, when a callback is forwarded.
     */
    public SynchronizedDelegatingListener(CompositeListener2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void onExclusionReport(ExclusionReport event) {delegate.onExclusionReport(event);}

    @Override
    public synchronized void onEvent(ExecutionTimestamp event) {
        // onEvent is overloaded by event type. Java picks the overload at compile time from the
        // argument's static type, so each forwarding call reaches the delegate method with the
        // same parameter type.
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onExecutionStatus(ExecutionStatus event) {
        delegate.onExecutionStatus(event);
    }

    @Override
    public synchronized void onEvent(ExecutionOutcome event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ExecutorEstimate event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(PartitionEstimate event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onExecutorAdded(ExecutorSession.ExecutorDescriptor executor) {
        // Adding and removing executors use the same lock as every other callback. The delegate
        // sees calls in the order threads acquire the lock, which need not match the order the
        // events happened on their source threads.
        delegate.onExecutorAdded(executor);
    }

    @Override
    public synchronized void onExecutorRemoved(ExecutorSession.ExecutorDescriptor executor) {
        delegate.onExecutorRemoved(executor);
    }

    @Override
    public synchronized void onExecutorEventStart(FileTransferStarted event) {
        delegate.onExecutorEventStart(event);
    }

    @Override
    public synchronized void onExecutionProgressed(FileTransferProgressed event) {
        delegate.onExecutionProgressed(event);
    }

    @Override
    public synchronized void onExecutionStarted(FileTransferFinished event) {
        delegate.onExecutionStarted(event);
    }

    @Override
    public synchronized void onTestExecutionEvent(TestExecution execution, TestPartitionStarted event) {
        delegate.onTestExecutionEvent(execution, event);
    }

    @Override
    public synchronized void onExecutorEventStop(FileTransferStarted event) {
        delegate.onExecutorEventStop(event);
    }

    @Override
    public synchronized void onExecutionProgressedStop(FileTransferProgressed event) {
        delegate.onExecutionProgressedStop(event);
    }

    @Override
    public synchronized void onExecutionStartedStop(FileTransferFinished event) {
        delegate.onExecutionStartedStop(event);
    }

    @Override
    public synchronized void onExecutionLog(TestExecution execution, TestFailure event) {
        delegate.onExecutionLog(execution, event);
    }

    @Override
    public synchronized void onExecutionMetrics(TestExecution execution, OutputEvent event) {
        delegate.onExecutionMetrics(execution, event);
    }

    @Override
    public synchronized void onExecutionFailure(TestExecution execution, TestOutput event) {
        delegate.onExecutionFailure(execution, event);
    }

    @Override
    public synchronized void onServerRetry(URI serverUrl, long failedAttempts) {
        // The delegate runs while the lock is held, so a slow or blocking delegate call stalls
        // every other thread reporting an event until it returns.
        delegate.onServerRetry(serverUrl, failedAttempts);
    }

    @Override
    public synchronized void onServerAttemptResult(URI serverUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable failure) {
        // Response and failure may each be null, and both are forwarded as they are, without
        // checking which one is set.
        delegate.onServerAttemptResult(serverUrl, attempt, response, failure);
    }

    @Override
    public synchronized void onServerConnect(URI serverUrl) {
        // Java monitors are reentrant, so a delegate that calls back into this wrapper on the same
        // thread does not deadlock on this lock.
        delegate.onServerConnect(serverUrl);
    }

    @Override
    public synchronized void onExecutorEventWithExecutor(ExecutorSession.ExecutorDescriptor executor, FileTransferStarted event) {
        delegate.onExecutorEventWithExecutor(executor, event);
    }
    @Override
    public synchronized void onExecutorStartedEvent(ExecutorSession.ExecutorDescriptor executor, FileTransferFinished event) {
        delegate.onExecutorStartedEvent(executor, event);
    }

    @Override
    public synchronized void onTestEvent(TestExecution execution, TestPartitionFinished event) {
        // An exception thrown by the delegate propagates to the caller, and the lock is released
        // as the synchronized method exits.
        delegate.onTestEvent(execution, event);
    }
}
