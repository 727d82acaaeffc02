/*
 * Runs test execution requests received from the build. start sets up a shared thread pool and
 * launcher, handle decodes incoming bytes and starts one asynchronous task per execute command,
 * and stop interrupts whatever is still running. Each request gets its own temporary workspace,
 * and task messages are encoded and sent back through the context's build communicator. A counter
 * of running executions drives the waiting progress message, which is shown at start and whenever
 * the last running execution ends.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecuteTestsRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.codec.MessageCodec;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteTestWorker implements Worker {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestWorker.class);

    /**
     * Number of execution tasks submitted and not yet completed; it is updated from the handling
     * thread and from task completion threads, hence atomic.
     */
    private final AtomicInteger activeExecutions = new AtomicInteger();

    private TestLauncher launcher;
    private ExecutorService executorService;
    private WorkerContext context;

    /**
     * Must run before handle or stop, since both use the fields set here.
     */
    @Override
    public void start(WorkerContext context) {
        this.context = context;
        this.executorService = Executors.newCachedThreadPool();
        this.launcher = new TestLauncher(executorService);
        reportWaiting();
    }

    @Override
    public void handle(byte[] bytes) throws Exception {
        WorkerMessage message = MessageCodec.decode(bytes);
        LOGGER.debug("Received message {}", message);
        // Other message types are decoded and logged but otherwise ignored.
        if (message instanceof ExecuteTestsRemotelyCommand) {
            onExecuteTestsRemotelyCommand((ExecuteTestsRemotelyCommand) message);
        }
    }

    private void onExecuteTestsRemotelyCommand(ExecuteTestsRemotelyCommand executeTestsRemotelyCommand) throws IOException {
        TestWorkspace workspace = new TestWorkspace(Files.createTempDirectory("distributed-test"), executeTestsRemotelyCommand.getWorkspaceOptions());
        // Incremented before submission, so a task that finishes at once cannot bring the count to
        // zero ahead of the increment.
        activeExecutions.incrementAndGet();
        CompletableFuture.runAsync(new TestExecutionTask(
            executeTestsRemotelyCommand,
            workspace,
            launcher,
            context,
            this::send
        ), executorService).whenComplete((r, t) -> {
            // Runs on success or failure; only the completion that brings the count back to zero
            // reports waiting, so overlapping executions report it once.
            if (activeExecutions.decrementAndGet() == 0) {
                reportWaiting();
            }
        });
    }

    private void reportWaiting() {
        context.getProgressListener().onWorkerProgress(() -> "Waiting for test execution requests");
    }

    private void send(WorkerMessage message) {
        LOGGER.debug("Sending message {}", message);
        context.getBuildCommunicator().sendMessage(MessageCodec.encode(message));
    }

    @Override
    public void stop() {
        // shutdownNow interrupts running tasks, and an InterruptedException raised inside a task
        // is handled there as an abort. The wait is bounded at one minute, and an interrupt during
        // the wait is restored on the current thread.
        executorService.shutdownNow();
        try {
            boolean terminated = executorService.awaitTermination(1, TimeUnit.MINUTES);
            if (!terminated) {
                LOGGER.error("Test execution was not properly terminated");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
