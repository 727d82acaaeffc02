/*
 * Acts as a local test executor: execute schedules a task on the given Executor. That task
 * announces the partition start, hands the partition's command and fork options to the
 * TestLauncher along with a forwarding listener, and reports a finished event built from the
 * launcher's result. Launcher failures and other exceptions become failed finished events, and the
 * returned future completes when the task ends.
 */
package com.torronix.enterprise.testdistribution.obfuscated.local;

import com.torronix.enterprise.testdistribution.client.output.FragmentCollector;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestPartition;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.testexecutor.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;

import java.time.Instant;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class PartitionRunner implements TestExecutor {

    private final TestExecutorDescriptor executorId;
    private final TestLauncher launcher;
    private final Executor executor;

    PartitionRunner(String name, TestLauncher launcher, Executor executor) {
        // Each runner is described as a local executor under its given name, and that descriptor
        // is attached to every execution it reports.
        this.executorId = TestExecutorDescriptor.newLocal(name);
        this.launcher = launcher;
        this.executor = executor;
    }

    @Override
    public CompletableFuture<?> execute(TestPartition partition, ExecutionListener listener, FragmentCollector outputHandler) {
        return CompletableFuture.runAsync(
            () -> {
                // The execution identity pairs the partition number with this runner and is passed
                // along with every event of this run.
                PartitionExecution execution = PartitionExecution.of(partition.getPartitionNumber(), executorId);
                try {
                    listener.onEvent(execution, TestPartitionStarted.create(Instant.now(), partition.getExecuteTestsCommand().getTestPlan().getTestIds().size(), partition.getEstimatedDuration()));
                    RetryProgress result = launcher.execute(
                        partition.getExecuteTestsCommand(),
                        partition.getForkOptions(),
                        new PartitionEventForwarder(execution, listener)
                    );
                    // Normal completion: the pass flag and retry count come straight from the
                    // launcher's RetryProgress.
                    listener.onEvent(execution, TestPartitionFinished.create(Instant.now(), result.isPassed(), result.getRetries()));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, for example after cancel(true) from the
                    // Subscription, and sends no finished event, so the future completes normally.
                    Thread.currentThread().interrupt();
                } catch (TestExecutionFailure e) {
                    // A launcher failure is reported as a failed finish and not rethrown, so the
                    // returned future still completes normally.
                    listener.onEvent(execution, TestPartitionFinished.createFailed(Instant.now(), e));
                } catch (Exception e) {
                    listener.onEvent(execution, TestPartitionFinished.createFailed(Instant.now(), e));
                    // Any other exception is reported first and then rethrown, so the returned
                    // future completes exceptionally.
                    throw e;
                }
            }, executor);
    }

    @Override
    public void stop() {
    }

}
